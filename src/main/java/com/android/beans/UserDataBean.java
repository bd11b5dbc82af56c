/*
 * Plain holder for one user's profile: each field is written through its setter and read back
 * through its getter, with no checks or conversion. Apart from the logged-in flag, every value is
 * kept as the string it was set with, so flag-like values such as isMemoUser, newsLetter and
 * login_status, the count loginAttempt and the dates recAddDate and dob are never parsed here. A
 * field that was never set stays null.
 */
package com.android.beans;

/**
 * The stored user profile, filled from the "data" object of the user data response
 * (JsonLoginParser.parseUserDataJsonResponce).
 */
public class UserDataBean {

	/**
	 * Starts false for a new bean and changes only through setLogined; it is the one field that is
	 * not a string.
	 */
	private boolean logined;
	/**
	 * Held as a string, not a number, so two IDs must be compared with equals rather than ==.
	 */
	private String ID;
	private String username;
	private String firstName;
	private String lastName;
	private String fullName;
	private String recAddDate;
	/**
	 * Kept as the given text; nothing in the bean turns it into a boolean, so callers compare the
	 * string themselves.
	 */
	private String isMemoUser;
	/**
	 * Stored as given and never cleared by the bean; it keeps its value until setUserLoginKey is
	 * called again.
	 */
	private String userLoginKey;
	/**
	 * A count kept as a string; any arithmetic on it means the caller must parse it and handle
	 * null or non-numeric text.
	 */
	private String loginAttempt;
	private String login_status;
	private String city;
	private String country;
	private String phone;
	/**
	 * Date of birth as the given text, in whatever format the setter received; no date parsing or
	 * validation happens here.
	 */
	private String dob;
	private String houseNum;
	private String newsLetter;
	private String salutation;
	private String street;
	private String title;
	private String zipCode;
	private String address2;
	private String companyname;
	private String state;
	private String gender;

	public boolean isLogined() {
		return logined;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getUsername() {
		return username;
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

	public String getLastName() {
		return lastName;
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

	public String getRecAddDate() {
		return recAddDate;
	}

	public void setRecAddDate(String recAddDate) {
		this.recAddDate = recAddDate;
	}

	public String getIsMemoUser() {
		return isMemoUser;
	}

	public void setIsMemoUser(String isMemoUser) {
		this.isMemoUser = isMemoUser;
	}

	public String getUserLoginKey() {
		return userLoginKey;
	}

	public void setUserLoginKey(String userLoginKey) {
		this.userLoginKey = userLoginKey;
	}

	public String getLoginAttempt() {
		return loginAttempt;
	}

	public void setLoginAttempt(String loginAttempt) {
		this.loginAttempt = loginAttempt;
	}

	public String getLogin_status() {
		return login_status;
	}

	public void setLogin_status(String login_status) {
		this.login_status = login_status;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getHouseNum() {
		return houseNum;
	}

	public void setHouseNum(String houseNum) {
		this.houseNum = houseNum;
	}

	public String getNewsLetter() {
		return newsLetter;
	}

	public void setNewsLetter(String newsLetter) {
		this.newsLetter = newsLetter;
	}

	public String getSalutation() {
		return salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
