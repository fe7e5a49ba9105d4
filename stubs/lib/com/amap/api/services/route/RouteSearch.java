// Stand-in for AMap search SDK's RouteSearch: a drive route is the straight line at a fixed speed, result on the UI thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiStore;

import java.util.List;

public class RouteSearch {

	/** 估算用的车速：30 公里/小时，单位米/秒 */
	private static final float SPEED = 30 * 1000f / 3600;

	private OnRouteSearchListener mListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		mListener = listener;
	}

	/** 起终点的直线距离（米）和按固定车速的时间（秒），在主线程回调 rCode 0（回调时才取监听器）。 */
	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		float distance = (float) PoiStore.distance(query.mFromAndTo.mFrom, query.mFromAndTo.mTo);
		// SPEED is 30000/3600 ≈ 8.33 m/s, so a 5000 m straight line gives a 600 s duration, while
		// AMap's route search answers with road distance and its own travel-time estimate.
		final DriveRouteResult result = new DriveRouteResult(new DrivePath(distance, distance / SPEED));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onDriveRouteSearched(result, 0);
			}
		});
	}

	public static class FromAndTo {

		private LatLonPoint mFrom;
		private LatLonPoint mTo;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			mFrom = from;
			mTo = to;
		}
	}

	public static class DriveRouteQuery {

		private FromAndTo mFromAndTo;

		// 驾车模式、途经点、避让区域、避让道路在直线估算里不起作用
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			mFromAndTo = fromAndTo;
		}
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}
}
