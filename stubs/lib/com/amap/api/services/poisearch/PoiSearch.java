// Stand-in for AMap search SDK's PoiSearch: keyword search over pois.json, result on the UI thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {

	private Query mQuery;
	private OnPoiSearchListener mListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public PoiSearch(Context context, Query query) {
		mQuery = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		mListener = listener;
	}

	/** 名称或地址包含关键字的地点，按 pageSize/pageNum（从0起）分页，在主线程回调 rCode 0。 */
	public void searchPOIAsyn() {
		final Query query = mQuery;
		List<PoiItem> matches = new ArrayList<PoiItem>();
		if (query.mCity.length() == 0 || query.mCity.equals(PoiStore.cityCode())
				|| query.mCity.equals(PoiStore.cityName())) {
			for (PoiItem item : PoiStore.all()) {
				// The query's category plays no part here; only the keyword is matched, by
				// containment in name or address, while AMap's search also narrows results to the
				// category's POI type.
				if (item.getTitle().contains(query.mKeyword) || item.getSnippet().contains(query.mKeyword)) {
					matches.add(item);
				}
			}
		}
		int from = Math.min(query.mPageNum * query.mPageSize, matches.size());
		int to = Math.min(from + query.mPageSize, matches.size());
		final PoiResult result = new PoiResult(query, new ArrayList<PoiItem>(matches.subList(from, to)));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onPoiSearched(result, 0);
			}
		});
	}

	public static class Query {

		private String mKeyword;
		private String mCategory;
		private String mCity;
		private int mPageSize = 20;
		private int mPageNum = 0;

		public Query(String keyword, String category, String city) {
			mKeyword = keyword;
			mCategory = category;
			mCity = city;
		}

		public void setPageSize(int pageSize) {
			mPageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			mPageNum = pageNum;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Query)) {
				return false;
			}
			Query q = (Query) o;
			return key().equals(q.key());
		}

		@Override
		public int hashCode() {
			return key().hashCode();
		}

		private List<Object> key() {
			return Arrays.<Object> asList(mKeyword, mCategory, mCity, mPageSize, mPageNum);
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}
}
