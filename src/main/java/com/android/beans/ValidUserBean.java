/*
 * Two flags, each set on its own and read back as a boolean; both start false, so a bean whose
 * setters were never called reports that neither value exists.
 */
package com.android.beans;

/**
 * Whether the e-mail address and the user name checked at registration already exist.
 */
public class ValidUserBean {

	private boolean emailExists;
	private boolean usernameExists;

	public void setEmailExists(boolean emailExists) {
		this.emailExists = emailExists;
	}

	public void setUsernameExists(boolean usernameExists) {
		this.usernameExists = usernameExists;
	}

	public boolean isEmailExists() {
		return emailExists;
	}

	public boolean isUsernameExists() {
		return usernameExists;
	}
}
