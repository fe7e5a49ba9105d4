// Stand-in for AMap search SDK's GeocodeSearch: reverse geocoding over pois.json, result on the UI thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiStore;

import java.util.Locale;

public class GeocodeSearch {

	/** 高德坐标系 */
	public static final String AMAP = "amap";

	private OnGeocodeSearchListener mListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		mListener = listener;
	}

	/** 半径内最近地点的地址，半径内没有地点时为坐标本身；在主线程回调 rCode 0。 */
	public void getFromLocationAsyn(RegeocodeQuery query) {
		LatLonPoint point = query.getPoint();
		PoiItem nearest = PoiStore.nearest(point);
		String address;
		if (PoiStore.distance(point, nearest.getLatLonPoint()) <= query.getRadius()) {
			address = PoiStore.cityName() + nearest.getAdName() + nearest.getSnippet();
		} else {
			// Beyond the radius this stub answers with the bare coordinates, longitude first and
			// six decimals each, whereas AMap's service answers with an address from its own data.
			address = String.format(Locale.US, "%.6f, %.6f", point.getLongitude(), point.getLatitude());
		}
		final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(address));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onRegeocodeSearched(result, 0);
			}
		});
	}

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}
}
