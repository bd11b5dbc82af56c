package com.android.beans;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders PostalShippingPojo entries either by country name, ignoring case, or by their sort
 * letters through the given Collator. setSORT_BY picks the mode, and sort letters is the default.
 */
public class PinyinComparator implements Comparator<PostalShippingPojo> {
	
	Collator usCollator;
	
	public final byte SORT_BY_COUNTRY_NAME = 1;
	public final byte SORT_BY_SORT_LETTETS = 2;
	
	/**
	 * Zero matches neither constant, so compare uses sort letters until setSORT_BY is called with
	 * 1.
	 */
	private byte SORT_BY = 0; 
	
	public PinyinComparator(Collator usCollator) {
		this.usCollator = usCollator;
	}
	

	public void setSORT_BY(byte sORT_BY) {
		SORT_BY = sORT_BY;
	}

	@Override
	public int compare(PostalShippingPojo o1, PostalShippingPojo o2) {
		if(SORT_BY == SORT_BY_SORT_LETTETS){
			return sortBySortLetters(o1,o2);
		}else if(SORT_BY == SORT_BY_COUNTRY_NAME){
			return sortByCountryName(o1,o2);
		}else{
			return sortBySortLetters(o1,o2);
		}
	}
	
	private int sortByCountryName(PostalShippingPojo o1, PostalShippingPojo o2){
		return o1.getCountryName().compareToIgnoreCase(o2.getCountryName());
	}
	private int sortBySortLetters(PostalShippingPojo o1, PostalShippingPojo o2){
		try {
			return usCollator.compare(o1.getSortLetters(), o2.getSortLetters());
		}catch (Exception e) {
			if (o2.getSortLetters().equals("#"))
				return -1;
			if (o1.getSortLetters().equals("#"))
				return 1;
			return o1.getSortLetters().compareTo(o2.getSortLetters());   	
		}
	}
	
}
