/*
 * Holds a login result as plain mutable fields that are filled through setters, none of which
 * checks or converts its value. Only six values can be read back: the success flag, auth token,
 * status code, first name, full name and error detail. Every String field stays null until its
 * setter runs, and both booleans start as false.
 */
package com.android.beans;

/**
 * The login response (JsonLoginParser.parseJsonResponce): the success flag, the auth token and,
 * on success, the user's "data" fields; on failure the "error" detail, session code and code.
 */
public class JsonLoginResponce {

	/**
	 * Starts false, so isSuccess reports failure for any object whose setSuccess(true) was never
	 * called.
	 */
	private boolean success;
	private String application;
	private String auth;
	/**
	 * Kept as text with no numeric parsing, so callers that compare it must compare strings.
	 */
	private String cos_status_code;
	/**
	 * Set independently of success, and no setter keeps the two flags consistent with each other.
	 */
	private boolean logined;
	private String ID;
	private String username;
	private String firstName;
	private String lastName;
	private String fullName;
	private String recAddDate;
	private String isMemoUser;
	private String userLoginKey;
	private String loginAttempt;
	private String login_status;
	private String city;
	private String country;
	private String phone;
	private String dob;
	private String houseNum;
	private String newsLetter;
	private String salutation;
	private String street;
	private String title;
	private String zipCode;
	private String subTitle;
	private String email;
	/**
	 * errorcode, sessioncode and code are stored separately, and setting one leaves the others
	 * untouched.
	 */
	private String errorcode;
	private String detail;
	private String sessioncode;
	private String code;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	/**
	 * Returns null when setAuth was never called, for example on a failed login.
	 */
	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	/**
	 * Returns exactly the string passed to setCos_status_code, or null if it was never set.
	 */
	public String getCos_status_code() {
		return cos_status_code;
	}

	public void setCos_status_code(String cos_status_code) {
		this.cos_status_code = cos_status_code;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setRecAddDate(String recAddDate) {
		this.recAddDate = recAddDate;
	}

	public void setIsMemoUser(String isMemoUser) {
		this.isMemoUser = isMemoUser;
	}

	public void setUserLoginKey(String userLoginKey) {
		this.userLoginKey = userLoginKey;
	}

	public void setLoginAttempt(String loginAttempt) {
		this.loginAttempt = loginAttempt;
	}

	public void setLogin_status(String login_status) {
		this.login_status = login_status;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public void setHouseNum(String houseNum) {
		this.houseNum = houseNum;
	}

	public void setNewsLetter(String newsLetter) {
		this.newsLetter = newsLetter;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	/**
	 * Returns null unless setDetail ran, which is usually only after a failed login.
	 */
	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setSessioncode(String sessioncode) {
		this.sessioncode = sessioncode;
	}

	/**
	 * Writes only the code field, so errorcode keeps its own value.
	 */
	public void setCode(String code) {
		this.code = code;
	}
}
