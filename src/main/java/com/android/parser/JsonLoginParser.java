/*
 * Turns server JSON responses into beans for login results, forgot-password results, email and
 * username availability, and user profile data. Each method builds its own JSONObject from the
 * response string and keeps no state, so the methods can be called in any order. They differ in
 * how they fail. The login and user-data parsers let JSONException reach the caller. The
 * forgot-password parser catches everything and may return null or a partly filled bean. The
 * availability parser creates its bean before parsing, so a JSON failure still returns it.
 * Optional keys are read with optString, which yields an empty string for an absent key.
 */
package com.android.parser;

import com.android.beans.ForgotPasswordBean;
import com.android.beans.JsonLoginResponce;
import com.android.beans.UserDataBean;
import com.android.beans.ValidUserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonLoginParser
{
    /**
     * The "success" flag picks the branch: true reads application, cos_status, auth and the data
     * block, and false reads errorcode and the error block.
     */
    public JsonLoginResponce parseJsonResponce(String responseString)
            throws JSONException
    {
        JSONObject job = new JSONObject(responseString);
        JsonLoginResponce jsonLoginResponce = new JsonLoginResponce();

        // getBoolean throws JSONException when "success" is missing or cannot be read as a
        // boolean, so such a response never produces a bean.
        jsonLoginResponce.setSuccess(job.getBoolean("success"));

        if (jsonLoginResponce.isSuccess()) {
            jsonLoginResponce.setApplication(job.optString("application"));

            // A missing or non-object cos_status sets the status code to an empty string, so on
            // the success path that field is never null.
            JSONObject cos = job.optJSONObject("cos_status");
            if(cos!=null){
                jsonLoginResponce.setCos_status_code(cos.optString("code"));
            }else{
                jsonLoginResponce.setCos_status_code("");
            }
            // auth is required on success, and getString throws when it is absent.
            jsonLoginResponce.setAuth(job.getString("auth"));

            // Without a data object, only success, application, the cos status code and auth are
            // set by this method.
            JSONObject jdataobj = job.optJSONObject("data");

            if (jdataobj != null) {
                // Inside data, isLogined and ID are required and throw if missing. Every other
                // profile field falls back to an empty string.
                jsonLoginResponce.setLogined(jdataobj.getBoolean("isLogined"));
                jsonLoginResponce.setID(jdataobj.getString("ID"));
                jsonLoginResponce.setUsername(jdataobj
                        .optString("Username"));
                jsonLoginResponce
                        .setFirstName(jdataobj.optString("FirstName"));
                jsonLoginResponce.setLastName(jdataobj.optString("LastName"));
                jsonLoginResponce.setFullName(jdataobj.optString("FullName"));
                jsonLoginResponce.setRecAddDate(jdataobj
                        .optString("RecAddDate"));
                jsonLoginResponce
                        .setIsMemoUser(jdataobj.optString("isMemoUser"));
                jsonLoginResponce.setUserLoginKey(jdataobj
                        .optString("userLoginKey"));
                jsonLoginResponce.setLoginAttempt(jdataobj
                        .optString("loginAttempt"));
                jsonLoginResponce.setLogin_status(jdataobj
                        .optString("login_status"));

                jsonLoginResponce.setCity(jdataobj.optString("City"));
                jsonLoginResponce.setCountry(jdataobj.optString("Country"));
                jsonLoginResponce.setPhone(jdataobj.optString("Phone"));
                jsonLoginResponce.setDob(jdataobj.optString("Dateofbirth"));
                jsonLoginResponce.setHouseNum(jdataobj
                        .optString("HouseNumber"));
                jsonLoginResponce.setNewsLetter(jdataobj
                        .optString("Newsletter"));
                jsonLoginResponce.setSalutation(jdataobj
                        .optString("Salutation"));
                jsonLoginResponce.setStreet(jdataobj.optString("Street"));
                jsonLoginResponce.setTitle(jdataobj.optString("Title"));
                jsonLoginResponce.setZipCode(jdataobj.optString("Zipcode"));
                jsonLoginResponce.setSubTitle(jdataobj.optString("subTitle"));
                jsonLoginResponce.setEmail(jdataobj.optString("Email"));
                jsonLoginResponce.setRecAddDate(jdataobj.optString("RecAddDate"));

            }
        } else {
            try {
                jsonLoginResponce.setErrorcode(job.optString("errorcode"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Unlike the optional reads on the success path, getJSONObject throws JSONException
            // when "error" is absent or not an object, so a failure response without it reaches
            // the caller.
            JSONObject jerror = job.getJSONObject("error");
            if (jerror != null) {
                jsonLoginResponce.setDetail(jerror.optString("detail"));
                jsonLoginResponce.setSessioncode(jerror
                        .optString("sessioncode"));
                jsonLoginResponce.setCode(jerror.optString("code"));
            }

        }
        return jsonLoginResponce;
    }

    /**
     * Every exception is caught here. An unparsable string returns null, because the bean is
     * created only after the JSONObject. A later failure, such as a missing success, auth or error
     * key, returns the bean filled up to that point.
     */
    public ForgotPasswordBean parseForgotPasswordResponce(String responseString)
            throws JSONException
    {
        JSONObject job = null;
        ForgotPasswordBean forgotPasswordBean = null;
        try{
            job =new JSONObject(responseString);
            forgotPasswordBean = new ForgotPasswordBean();
            forgotPasswordBean.setSuccess(job.getBoolean("success"));
            if (forgotPasswordBean.isSuccess()) {
                forgotPasswordBean.setApplication(job.optString("application"));
                forgotPasswordBean.setAuth(job.getString("auth"));
                JSONObject jdataobj = job.optJSONObject("data");
                 // On success only data.message is kept, and on failure only error.detail.
                 if (jdataobj != null) {
                     forgotPasswordBean.setMessage(jdataobj.optString("message"));
                 }
            }
            else {
                JSONObject jerror = job.getJSONObject("error");
                if (jerror!=null)
                    forgotPasswordBean.setDetail(jerror.optString("detail"));

            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return forgotPasswordBean;
    }

    public ValidUserBean parseValidUserBean(String responseString)
    {
        ValidUserBean validUserBean = null;
        try{
            // Because the bean exists before parsing, malformed JSON still returns an empty bean.
            // optBoolean reads a missing flag as false, so a response without data reports both
            // flags as false.
            validUserBean = new ValidUserBean();

            JSONObject job = new JSONObject(responseString);

            JSONObject jdata = job.optJSONObject("data");

            if(jdata!= null)
            {
                validUserBean.setEmailExists(jdata.optBoolean("email_exists"));
                validUserBean.setUsernameExists(jdata.optBoolean("username_exists"));
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }
        return validUserBean;
    }

    /*
     * Parses the user data from the "data" object of the response.
     */
    public UserDataBean parseUserDataJsonResponce(String responseString)
            throws JSONException
    {
        // No success flag is checked; only the data object is read. Malformed JSON, or a data
        // object lacking isLogined or ID, throws JSONException to the caller.
        JSONObject job = new JSONObject(responseString);
        UserDataBean userDataBean = new UserDataBean();

        JSONObject jdataobj = job.optJSONObject("data");
        if(jdataobj!=null)
        {
            userDataBean.setLogined(jdataobj.getBoolean("isLogined"));
            userDataBean.setID(jdataobj.getString("ID"));
            userDataBean.setUsername(jdataobj.optString("Username"));
            userDataBean.setFirstName(jdataobj.optString("FirstName"));
            userDataBean.setLastName(jdataobj.optString("LastName"));
            userDataBean.setFullName(jdataobj.optString("FullName"));
            userDataBean.setRecAddDate(jdataobj.optString("RecAddDate"));
            userDataBean.setIsMemoUser(jdataobj.optString("isMemoUser"));
            userDataBean.setUserLoginKey(jdataobj.optString("userLoginKey"));
            userDataBean.setLoginAttempt(jdataobj.optString("loginAttempt"));
            userDataBean.setLogin_status(jdataobj.optString("login_status"));
            userDataBean.setCity(jdataobj.optString("City"));
            userDataBean.setCountry(jdataobj.optString("Country"));
            userDataBean.setPhone(jdataobj.optString("Phone"));
            userDataBean.setDob(jdataobj.optString("Dateofbirth"));
            userDataBean.setHouseNum(jdataobj.optString("HouseNumber"));
            userDataBean.setNewsLetter(jdataobj.optString("Newsletter"));
            userDataBean.setSalutation(jdataobj.optString("Salutation"));
            userDataBean.setStreet(jdataobj.optString("Street"));
            userDataBean.setTitle(jdataobj.optString("Title"));
            userDataBean.setZipCode(jdataobj.optString("Zipcode"));
            try{
                // Address2, Companyname, State and Gender are read only by this parser, not by the
                // login parser, and default to empty strings.
                userDataBean.setAddress2(jdataobj.optString("Address2"));
                userDataBean.setCompanyname(jdataobj.optString("Companyname"));
                userDataBean.setState(jdataobj.optString("State"));
                userDataBean.setGender(jdataobj.optString("Gender"));
            }catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        return userDataBean;
    }

}
