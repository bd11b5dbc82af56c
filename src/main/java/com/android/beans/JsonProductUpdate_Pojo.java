/*
 * Holder for the parsed product update. application and lastUpdate are set but are not read back
 * here.
 */
package com.android.beans;

import java.util.List;

/**
 * The product update response: success flag, application, last update date and one
 * JsonProductUpdate_DataPojo per product of "data".
 */
public class JsonProductUpdate_Pojo {

	private boolean success;
	private String application;
	private String lastUpdate;
	/**
	 * Null until set. The list is stored by reference, so later changes the caller makes to it
	 * show through the getter.
	 */
	private List<JsonProductUpdate_DataPojo> jsonProductUpdate_DataPojo;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public List<JsonProductUpdate_DataPojo> getJsonProductUpdate_DataPojo() {
		return jsonProductUpdate_DataPojo;
	}

	public void setJsonProductUpdate_DataPojo(List<JsonProductUpdate_DataPojo> jsonProductUpdate_DataPojo) {
		this.jsonProductUpdate_DataPojo = jsonProductUpdate_DataPojo;
	}
}
