/*
 * Holder for the parsed reply. application and auth are set but are not read back here.
 */
package com.android.beans;

/**
 * The forgot password response: the success flag, then either the "data" message or the "error"
 * detail.
 */
public class ForgotPasswordBean {

	private boolean success;
	private String application;
	private String auth;
	/**
	 * A field that was never set stays null, so check isSuccess before reading message or detail.
	 */
	private String message;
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

	public void setMessage(String message) {
		this.message = message;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getMessage() {
		return message;
	}

	public String getDetail() {
		return detail;
	}
}
