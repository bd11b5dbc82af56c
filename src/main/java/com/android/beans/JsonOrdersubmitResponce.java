/*
 * Holder for the submit reply. application and auth are set but have no getter.
 */
package com.android.beans;

/**
 * The order submit response: the order number and cart id on success, the error detail otherwise.
 */
public class JsonOrdersubmitResponce {

	private boolean success;
	private String application;
	private String auth;
	/**
	 * A field that was never set stays null, so check isSuccess before reading order, cartId or
	 * detail.
	 */
	private String order;
	private String cartId;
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

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
