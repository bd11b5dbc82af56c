/*
 * Holder for the cart save reply; only success and detail can be read back.
 */
package com.android.beans;

import java.io.Serializable;

/**
 * The save response of the cart. Serializable because PaymentNew keeps it in its saved instance
 * state.
 */
public class JsonSaveResponce implements Serializable {

	/**
	 * Fixed, so a saved instance state still reads back after unrelated edits to this class.
	 */
	private static final long serialVersionUID = 1L;

	private boolean success;
	private String application;
	private String auth;
	private String detail;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
