/*
 * Maps an already parsed OEM settings object, passed to the constructor, into an OemDataBean.
 * parseOemData copies each top-level setting as a string. It then passes the oemLanguages array to
 * parseOemLangData, which builds one OemLanguagesBean per element. The parser holds only the
 * source object, so parseOemData can run repeatedly and returns a fresh bean each time.
 */
package com.android.parser;

import com.android.beans.oem.OemDataBean;
import com.android.beans.oem.OemLanguagesBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonOemParser
{
    private JSONObject oemDataJson;

    public JsonOemParser(JSONObject oemDataJson)
    {
        this.oemDataJson = oemDataJson;
    }

    public OemDataBean parseOemData()
    {
        OemDataBean bean = new OemDataBean();
        bean.setOemCode(this.oemDataJson.optString("oemCode"));
        bean.setDefaultLanguage(this.oemDataJson.optString("defaultLanguage"));
        bean.setReorderDays(this.oemDataJson.optString("reorderDays"));
        bean.setAutoVerify(this.oemDataJson.optString("autoVerify"));
        bean.setCartDeletionDays(this.oemDataJson.optString("cartDeletionDays"));
        bean.setDeliverableBadgeUrl(this.oemDataJson
                .optString("deliverableBadgeUrl"));
        bean.setTimezone(this.oemDataJson.optString("timezone"));
        bean.setReportNotificationEmail(this.oemDataJson
                .optString("reportNotificationEmail"));
        bean.setCurrencyPosition(this.oemDataJson.optString("currencyPosition"));
        bean.setCurrencySymbol(this.oemDataJson.optString("currencySymbol"));
        bean.setCurrencySeperator(this.oemDataJson.optString("currencySeperator"));
        bean.setExpressRegistration(this.oemDataJson.optString("expressRegistration"));
        bean.setMultipleAddress(this.oemDataJson.optString("multipleAddress"));
        bean.setPaymentOptions(this.oemDataJson.optString("paymentOptions"));
        bean.setProjectRetainingLimit(this.oemDataJson.optString("projectRetainingLimit"));
        bean.setOrderRetainingLimit(this.oemDataJson.optString("orderRetainingLimit"));
        bean.setExifFilter(this.oemDataJson.optString("isExifFilter"));
        // oemLanguages is stored twice: here as its raw JSON text through optString, and below as
        // a parsed list.
        bean.setOemLanguages(this.oemDataJson.optString("oemLanguages"));

        ArrayList<OemLanguagesBean> langDataArr = new ArrayList();
        // optJSONArray returns null when oemLanguages is absent or not an array, and
        // parseOemLangData calls length() on its argument, so the key must be present as an array.
        langDataArr = parseOemLangData(this.oemDataJson.optJSONArray("oemLanguages"));
        bean.setOemLanguagesArrayList(langDataArr);
        return bean;
    }

    private ArrayList<OemLanguagesBean> parseOemLangData(JSONArray jsonArray)
    {
        ArrayList<OemLanguagesBean> langDataList = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            OemLanguagesBean oemLangobj = new OemLanguagesBean();
            try {
                // Each element is re-parsed from its string form. An element that is not an object
                // throws, is logged, and still adds an empty bean, so the list length always
                // equals the array length.
                JSONObject json = new JSONObject(jsonArray.get(i).toString());
                oemLangobj.setOemCode(json.optString("oemCode"));
                oemLangobj.setLangCode(json.optString("langCode"));
                oemLangobj.setSelledToOem(json.optString("selledToOem"));
                oemLangobj.setStatus(json.optString("status"));
                oemLangobj.setSequence(json.optString("sequence"));
                oemLangobj.setRecAddDate(json.optString("RecAddDate"));
                oemLangobj.setRecUpdateDate(json.optString("RecUpdateDate"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            langDataList.add(oemLangobj);
        }
        return langDataList;
    }
}
