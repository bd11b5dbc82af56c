/*
 * Wraps a list of JsonProductInfoResponce items so the whole list can travel in an Android Parcel
 * or through Java serialization. The Parcel form packs the list into a Bundle under the key "list"
 * and reads it back from that same key.
 */
package com.android.beans;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JsonResponceBean implements Parcelable,Serializable {

	private List<JsonProductInfoResponce> jsonProductInfoResponce = new ArrayList<JsonProductInfoResponce>();

	public JsonResponceBean() {
		jsonProductInfoResponce = new ArrayList<JsonProductInfoResponce>();
	}


	public List<JsonProductInfoResponce> getJsonProductInfoResponce() {
		return jsonProductInfoResponce;
	}

	public void setJsonProductInfoResponce(
			List<JsonProductInfoResponce> jsonProductInfoResponce) {
		this.jsonProductInfoResponce = jsonProductInfoResponce;
	}
	public static Creator<JsonResponceBean> CREATOR = new Creator<JsonResponceBean>() {

		@Override
		public JsonResponceBean createFromParcel(Parcel source) {
			return new JsonResponceBean(source);
		}

		@Override
		public JsonResponceBean[] newArray(int size) {
			return new JsonResponceBean[size];
		}
	};

	public JsonResponceBean(Parcel source) {

		// readBundle uses this class loader to rebuild the list items; here it is taken from
		// JsonProductInfo_ZoneCountriesPojo rather than from the item class.
		Bundle bundle = source
				.readBundle(JsonProductInfo_ZoneCountriesPojo.class
						.getClassLoader());
		jsonProductInfoResponce = bundle
				.getParcelableArrayList("list");

	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		// The cast requires the held list to be an ArrayList, as both constructors create; a list
		// of another type given to the setter fails here with ClassCastException.
		bundle.putParcelableArrayList("list", (ArrayList<JsonProductInfoResponce>) jsonProductInfoResponce);

		dest.writeBundle(bundle);
	}

}
