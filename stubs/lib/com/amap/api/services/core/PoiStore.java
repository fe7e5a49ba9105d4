// Stand-in helper (no AMap counterpart): the places of pois.json that the AMap stand-ins search in.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PoiStore {

	private static List<PoiItem> sPois;
	private static String sCityCode;
	private static String sCityName;

	private PoiStore() {
	}

	/** 数据文件里的全部地点（只读一次）。 */
	public static synchronized List<PoiItem> all() {
		if (sPois == null) {
			try {
				InputStream in = PoiStore.class.getResourceAsStream("pois.json");
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;) {
					buf.write(b, 0, n);
				}
				in.close();
				JSONObject root = new JSONObject(buf.toString("UTF-8"));
				JSONArray array = root.getJSONArray("pois");
				List<PoiItem> pois = new ArrayList<PoiItem>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					pois.add(new PoiItem(o.getString("name"),
							new LatLonPoint(o.getDouble("lat"), o.getDouble("lon")),
							o.getString("address"), o.getString("adname"), o.getString("adcode")));
				}
				sCityCode = root.getString("citycode");
				sCityName = root.getString("cityname");
				sPois = pois;
			} catch (Exception e) {
				throw new RuntimeException("pois.json", e);
			}
		}
		return sPois;
	}

	/** 数据文件的城市编码，如 "010"。 */
	public static String cityCode() {
		all();
		return sCityCode;
	}

	/** 数据文件的城市名，如 "北京市"。 */
	public static String cityName() {
		all();
		return sCityName;
	}

	/** 离该点最近的地点。 */
	public static PoiItem nearest(LatLonPoint point) {
		PoiItem best = null;
		for (PoiItem item : all()) {
			if (best == null || distance(point, item.getLatLonPoint()) < distance(point, best.getLatLonPoint())) {
				best = item;
			}
		}
		return best;
	}

	/** 两点间的球面直线距离，单位米。 */
	public static double distance(LatLonPoint a, LatLonPoint b) {
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
