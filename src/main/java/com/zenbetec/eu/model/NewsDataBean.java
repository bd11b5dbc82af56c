/*
 * Holds one news response for Gson, with the JSON keys named in SerializedName: a success flag,
 * auth and application strings and a list of News items. It also passes that response between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must keep the
 * same order of success, auth, application and then the list, or every later field is read from
 * the wrong place.
 */
package com.zenbetec.eu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsDataBean implements Parcelable{

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("auth")
    @Expose
    private String auth;
    @SerializedName("application")
    @Expose
    private String application;
    @SerializedName("news")
    @Expose
    private List<News> news = null;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue boxes the flag with a type tag, which readValue uses to return it as a
        // Boolean.
        parcel.writeValue(success);
        parcel.writeValue(auth);
        parcel.writeValue(application);
        // writeList writes the element count, then each element through writeValue, so News must
        // be a type Parcel can write, such as a Parcelable.
        parcel.writeList(news);
    }

    public static final Parcelable.Creator<NewsDataBean> CREATOR = new Parcelable.Creator<NewsDataBean>() {

        @SuppressWarnings({
                "unchecked"
        })
        public NewsDataBean createFromParcel(Parcel in) {
            NewsDataBean instance = new NewsDataBean();
            // The returned Boolean is unboxed into the primitive field.
            instance.success = ((boolean) in.readValue((boolean.class.getClassLoader())));
            instance.auth = ((String) in.readValue((String.class.getClassLoader())));
            instance.application = ((String) in.readValue((String.class.getClassLoader())));
            // readList fills an existing list, so one must be there
            instance.news = new ArrayList<News>();
            in.readList(instance.news, (News.class.getClassLoader()));
            return instance;
        }

        // Parcel calls this when reading arrays of this type; slots start null.
        public NewsDataBean[] newArray(int size) {
            return (new NewsDataBean[size]);
        }

    };
}
