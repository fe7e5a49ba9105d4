// Stand-in for AMap search SDK's PoiItem: one place of pois.json, Parcelable for intent extras.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {

	private String mTitle;
	private LatLonPoint mLatLonPoint;
	private String mSnippet; // 地址
	private String mAdName; // 区名
	private String mAdCode; // 区编码

	/**
	 * AMap's constructor takes POI id, point, title and snippet; this stub takes title, point,
	 * snippet, district name and code, and keeps no id.
	 */
	public PoiItem(String title, LatLonPoint point, String snippet, String adName, String adCode) {
		mTitle = title;
		mLatLonPoint = point;
		mSnippet = snippet;
		mAdName = adName;
		mAdCode = adCode;
	}

	public String getTitle() {
		return mTitle;
	}

	public LatLonPoint getLatLonPoint() {
		return mLatLonPoint;
	}

	public String getSnippet() {
		return mSnippet;
	}

	public String getAdName() {
		return mAdName;
	}

	public String getAdCode() {
		return mAdCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mTitle);
		dest.writeDouble(mLatLonPoint.getLatitude());
		dest.writeDouble(mLatLonPoint.getLongitude());
		dest.writeString(mSnippet);
		dest.writeString(mAdName);
		dest.writeString(mAdCode);
	}

	public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
		@Override
		public PoiItem createFromParcel(Parcel in) {
			String title = in.readString();
			LatLonPoint point = new LatLonPoint(in.readDouble(), in.readDouble());
			return new PoiItem(title, point, in.readString(), in.readString(), in.readString());
		}

		@Override
		public PoiItem[] newArray(int size) {
			return new PoiItem[size];
		}
	};
}
