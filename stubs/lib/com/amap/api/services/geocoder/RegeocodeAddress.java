// Stand-in for AMap search SDK's RegeocodeAddress: the formatted address of a reverse geocoding.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

	private String mFormatAddress;

	RegeocodeAddress(String formatAddress) {
		mFormatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return mFormatAddress;
	}
}
