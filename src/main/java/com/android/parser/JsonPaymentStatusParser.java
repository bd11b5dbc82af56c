/*
 * Parses a payment status reply into a JsonPaymentStatusResponce, kept in a field that each call
 * replaces. The order and payment details sit two levels deep, under data.data.
 */
package com.android.parser;

import com.android.beans.JsonPaymentStatusResponce;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contain all method to parse the JSONObject of JsonPaymentStatusResponce.
 */
public class JsonPaymentStatusParser {
    JsonPaymentStatusResponce jsonOrdersubmitResponce;

    /**
     * public method to parse the response from the server.
     *
     * @param responseString
     *            from given server.
     * @return Object of JsonPaymentStatusResponce
     * @throws JSONException
     */
    public JsonPaymentStatusResponce parseJsonResponce(String responseString)
            throws JSONException
    {
        // Only malformed JSON escapes to the caller. Every later exception is logged and the
        // partly filled result is returned.
        JSONObject job = new JSONObject(responseString);

        jsonOrdersubmitResponce =new JsonPaymentStatusResponce();
        try{
            jsonOrdersubmitResponce.setSuccess(job.optBoolean("success"));

            jsonOrdersubmitResponce.setAuth(job.optString("auth"));

            JSONObject jdata = job.optJSONObject("data");
            if (jdata != null) {
                // application is first taken from data, then replaced by the top-level value. If
                // the top-level key is missing, getString throws, the nested value survives, and
                // error.detail is never read.
                jsonOrdersubmitResponce.setApplication(jdata.optString("application"));
                // A missing inner data object leaves orderCode, paymentStatus, paymentMethod and
                // transID unset by this method.
                JSONObject jdatadata = jdata.optJSONObject("data");
                if(jdatadata != null){
                    jsonOrdersubmitResponce.setOrderCode(jdatadata.optString("orderCode"));
                    jsonOrdersubmitResponce.setPaymentStatus(jdatadata.optString("paymentStatus"));
                    jsonOrdersubmitResponce.setPaymentMethod(jdatadata.optString("paymentMethod"));
                    jsonOrdersubmitResponce.setTransID(jdatadata.optString("transID"));
                }
            }
            jsonOrdersubmitResponce.setApplication(job.getString("application"));

            JSONObject jerror = job.optJSONObject("error");
            if(jerror!=null){
                jsonOrdersubmitResponce.setDetail(jerror.optString("detail"));
            }

        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return jsonOrdersubmitResponce;
    }
}
