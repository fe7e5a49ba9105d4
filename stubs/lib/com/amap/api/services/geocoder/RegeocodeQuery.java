// Stand-in for AMap search SDK's RegeocodeQuery: a point, a radius in metres and a coordinate type.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

	private LatLonPoint mPoint;
	private float mRadius;

	// 坐标系只有一种（数据文件的坐标），latLonType 不起作用
	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		mPoint = point;
		mRadius = radius;
	}

	LatLonPoint getPoint() {
		return mPoint;
	}

	float getRadius() {
		return mRadius;
	}
}
