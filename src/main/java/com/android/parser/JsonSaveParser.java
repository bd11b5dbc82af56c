/*
 * Parses a save response into JsonSaveResponce: success, auth, application and, when an "error"
 * object is present, its detail. Malformed JSON throws to the caller; other failures are printed.
 */
package com.android.parser;

import com.android.beans.JsonSaveResponce;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonSaveParser {
	
	JsonSaveResponce jsonSaveResponce;

	public JsonSaveResponce parseJsonResponce(String string) throws JSONException {
		JSONObject jobEvent = new JSONObject(string);
		this.jsonSaveResponce = new JsonSaveResponce();
		try {
			
			// getBoolean throws when "success" is missing, skipping every field after it.
			jsonSaveResponce.setSuccess(jobEvent.getBoolean("success"));
			jsonSaveResponce.setAuth(jobEvent.optString("auth"));
			jsonSaveResponce.setApplication(jobEvent.getString("application"));
			
			JSONObject projectArray = jobEvent.optJSONObject("error");
			if(projectArray != null){
				jsonSaveResponce.setDetail(projectArray.getString("detail"));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonSaveResponce;

	}

}
