/*
 * Groups the settings for one oemCode as plain string fields with a getter and setter each, plus a
 * list of per-language records. None of the accessors parse, validate or default anything, so
 * numeric-looking and flag-looking settings arrive as raw text and callers must convert them.
 * Unlike the calendar beans, the class has no Gson annotations and does not implement
 * Serializable.
 */
package com.android.beans.oem;

import java.util.ArrayList;

public class OemDataBean {

    /**
     * Every scalar field stays null until its setter runs, because no constructor fills them.
     */
    private String oemCode;
    private String defaultLanguage;
    /**
     * Text form of the languages, kept separate from oemLanguagesArrayList. No code here keeps the
     * two in step, so setting one leaves the other unchanged.
     */
    private String oemLanguages;
    /**
     * Day counts and limits, such as this one, cartDeletionDays and the two retaining limits, are
     * held as text. A caller doing arithmetic must parse them, and a value like "30 " with a
     * trailing space would fail Integer.parseInt.
     */
    private String reorderDays;
    private String autoVerify;
    private String cartDeletionDays;
    private String deliverableBadgeUrl;
    private String timezone;
    private String reportNotificationEmail;
    private String currencyPosition;
    private String currencySymbol;
    private String currencySeperator;
    private String expressRegistration;
    private String multipleAddress;
    private String paymentOptions;
    private String projectRetainingLimit;
    private String orderRetainingLimit;
    private String exifFilter;

    /**
     * The only field with a non-null starting value, so getOemLanguagesArrayList returns an empty
     * list on a new bean; setOemLanguagesArrayList can still replace it with null.
     */
    private ArrayList<OemLanguagesBean> oemLanguagesArrayList = new ArrayList<>();

    public String getOemCode() {
        return oemCode;
    }

    public void setOemCode(String oemCode) {
        this.oemCode = oemCode;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public String getReorderDays() {
        return reorderDays;
    }

    public void setReorderDays(String reorderDays) {
        this.reorderDays = reorderDays;
    }

    public String getAutoVerify() {
        return autoVerify;
    }

    public void setAutoVerify(String autoVerify) {
        this.autoVerify = autoVerify;
    }

    public String getCartDeletionDays() {
        return cartDeletionDays;
    }

    public void setCartDeletionDays(String cartDeletionDays) {
        this.cartDeletionDays = cartDeletionDays;
    }

    public String getDeliverableBadgeUrl() {
        return deliverableBadgeUrl;
    }

    public void setDeliverableBadgeUrl(String deliverableBadgeUrl) {
        this.deliverableBadgeUrl = deliverableBadgeUrl;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getReportNotificationEmail() {
        return reportNotificationEmail;
    }

    public void setReportNotificationEmail(String reportNotificationEmail) {
        this.reportNotificationEmail = reportNotificationEmail;
    }

    public String getCurrencyPosition() {
        return currencyPosition;
    }

    public void setCurrencyPosition(String currencyPosition) {
        this.currencyPosition = currencyPosition;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencySeperator() {
        return currencySeperator;
    }

    public void setCurrencySeperator(String currencySeperator) {
        this.currencySeperator = currencySeperator;
    }

    public String getExpressRegistration() {
        return expressRegistration;
    }

    public void setExpressRegistration(String expressRegistration) {
        this.expressRegistration = expressRegistration;
    }

    public String getMultipleAddress() {
        return multipleAddress;
    }

    public void setMultipleAddress(String multipleAddress) {
        this.multipleAddress = multipleAddress;
    }

    public String getPaymentOptions() {
        return paymentOptions;
    }

    public void setPaymentOptions(String paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public String getProjectRetainingLimit() {
        return projectRetainingLimit;
    }

    public void setProjectRetainingLimit(String projectRetainingLimit) {
        this.projectRetainingLimit = projectRetainingLimit;
    }

    public String getOrderRetainingLimit() {
        return orderRetainingLimit;
    }

    public void setOrderRetainingLimit(String orderRetainingLimit) {
        this.orderRetainingLimit = orderRetainingLimit;
    }

    /**
     * Returns the live list, so adding to it changes this bean's state without going through the
     * setter.
     */
    public ArrayList<OemLanguagesBean> getOemLanguagesArrayList() {
        return oemLanguagesArrayList;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to that
     * list show up here.
     */
    public void setOemLanguagesArrayList(ArrayList<OemLanguagesBean> oemLanguagesArrayList) {
        this.oemLanguagesArrayList = oemLanguagesArrayList;
    }

    public String getOemLanguages() {
        return oemLanguages;
    }

    public void setOemLanguages(String oemLanguages) {
        this.oemLanguages = oemLanguages;
    }

    public String getExifFilter() {
        return exifFilter;
    }

    public void setExifFilter(String exifFilter) {
        this.exifFilter = exifFilter;
    }
}
