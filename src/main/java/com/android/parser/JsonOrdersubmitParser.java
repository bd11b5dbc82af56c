/*
 * Parses the server's order-submission reply into a JsonOrdersubmitResponce, which is stored in a
 * field that each call replaces and is also returned.
 */
package com.android.parser;

import com.android.beans.JsonOrdersubmitResponce;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contain all method to parse the JSONObject of JsonOrdersubmitResponce.
 */
public class JsonOrdersubmitParser {
    JsonOrdersubmitResponce jsonOrdersubmitResponce;

    /**
     * public method to parse the response from the server.
     *
     * @param responseString
     *            from given server.
     * @return Object of JsonOrdersubmitResponce
     * @throws JSONException
     */
    public JsonOrdersubmitResponce parseJsonResponce(String responseString)
            throws JSONException
    {
        // Malformed JSON throws here, outside the try, and is the only failure that reaches the
        // caller. Later failures are logged and a partly filled result is returned.
        JSONObject job = new JSONObject(responseString);

        jsonOrdersubmitResponce =new JsonOrdersubmitResponce();
        try{
            jsonOrdersubmitResponce.setSuccess(job.optBoolean("success"));

           try{
               if(!job.optBoolean("success")){
                   // On failure the top-level message becomes the detail, but an error object, if
                   // present, overwrites it below.
                   jsonOrdersubmitResponce.setDetail(job.optString("message"));
               }
           }catch(Exception ex)
           {
               ex.printStackTrace();
           }

            jsonOrdersubmitResponce.setAuth(job.optString("auth"));

            JSONObject jdata = job.optJSONObject("data");
            if (jdata != null) {
                jsonOrdersubmitResponce.setOrder(jdata.optString("order"));
                jsonOrdersubmitResponce.setCartId(jdata.optString("cartId"));
            }
            // getString throws when application is missing. That skips the error block, so the
            // detail then holds only the message value.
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
