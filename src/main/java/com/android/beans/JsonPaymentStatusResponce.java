/*
 * Holder for the payment status reply. Only the success flag and detail can be read back; the
 * order code, method, status and transaction id are set but have no getter here.
 */
package com.android.beans;

/**
 * The payment status response of an order: order code, payment method, payment status and
 * transaction id on success, the error detail otherwise.
 */
public class JsonPaymentStatusResponce {

	private boolean success;
	private String application;
	private String auth;
	private String orderCode;
	private String paymentMethod;
	private String paymentStatus;
	private String transID;
	/**
	 * Null unless the parser sets it; read it after isSuccess returns false.
	 */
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

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public void setTransID(String transID) {
		this.transID = transID;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
