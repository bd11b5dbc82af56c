package com.android.CustomViews;

/**
 * Checked exception for a scroller that has no child layout to fill.
 */
public class ZeroChildException extends Exception {
	private static final long serialVersionUID = 1L;

	public ZeroChildException() {    
		super();    
	}    

	public ZeroChildException(String message) {    
		super(message);   
	} 
}
