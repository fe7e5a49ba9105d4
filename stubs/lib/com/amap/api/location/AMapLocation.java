// Stand-in for AMap location SDK's AMapLocation: an Android Location with an adcode and an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private String mAdCode;
	private ErrorInfo mErrorInfo;

	AMapLocation(Location location, String adCode, int errorCode) {
		super(location);
		mAdCode = adCode;
		mErrorInfo = new ErrorInfo(errorCode);
	}

	public String getAdCode() {
		return mAdCode;
	}

	/** 定位结果的错误信息，getErrorCode() 为 0 表示定位成功。 */
	public ErrorInfo getAMapException() {
		return mErrorInfo;
	}

	public static class ErrorInfo {

		private int mErrorCode;

		ErrorInfo(int errorCode) {
			mErrorCode = errorCode;
		}

		public int getErrorCode() {
			return mErrorCode;
		}
	}
}
