// Stand-in for AMap location SDK's LocationManagerProxy: hands on Android's last known fix on the UI thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiStore;

public class LocationManagerProxy {

	/** 没有可用的定位结果（无定位或无定位权限） */
	static final int ERROR_NO_FIX = 1;

	private LocationManager mLocationManager;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private LocationManagerProxy(Context context) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	// 只读系统已有的定位结果，不开关GPS
	public void setGpsEnable(boolean enable) {
	}

	/**
	 * 取系统各定位源中最新的上次定位，区编码取数据文件中最近的地点，在主线程回调一次；
	 * 没有定位结果时回调错误码不为 0 的 AMapLocation。minTime、minDistance 不起作用。
	 */
	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		Location fix = null;
		try {
			for (String name : mLocationManager.getAllProviders()) {
				Location l = mLocationManager.getLastKnownLocation(name);
				if (l != null && (fix == null || l.getTime() > fix.getTime())) {
					fix = l;
				}
			}
		} catch (SecurityException e) {
			fix = null;
		}
		final AMapLocation location;
		if (fix != null) {
			LatLonPoint point = new LatLonPoint(fix.getLatitude(), fix.getLongitude());
			// Coordinates go on as Android reports them, in WGS-84, while AMap's location SDK
			// reports GCJ-02 in mainland China, so a point may sit a few hundred metres from where
			// AMap would put it.
			location = new AMapLocation(fix, PoiStore.nearest(point).getAdCode(), 0);
		} else {
			location = new AMapLocation(new Location(provider), null, ERROR_NO_FIX);
		}
		mHandler.postAtTime(new Runnable() {
			@Override
			public void run() {
				listener.onLocationChanged(location);
			}
		}, listener, SystemClock.uptimeMillis());
	}

	public void removeUpdates(AMapLocationListener listener) {
		mHandler.removeCallbacksAndMessages(listener);
	}

	public void destory() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
