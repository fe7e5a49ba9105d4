/*
 * Runs an asynchronous POI keyword search for the place name passed in the starting intent, lists
 * the titles of the returned POIs, and hands the chosen POI back to the caller as the activity
 * result. onCreate builds the views and starts the search only when a network is available.
 * onPoiSearched fills mPositionNames from mPoiItems and rebuilds the list adapter. The list rows
 * and mPoiItems stay aligned because titles are added in item order, so onItemClick can return
 * mPoiItems.get(position) under the extra "mPoiItem".
 */
package com.lorvetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welvavo.lorvetia.R;
import com.lorvetia.adapter.PoiSearchAdapter;
import com.lorvetia.info.PositionSearch;
import com.lorvetia.util.HttpUtil;
import com.lorvetia.util.PrintUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索结果，选择后返回所选的poi。
 * 
 */
public class PositionSearchNextActivity extends Activity implements
		AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener,
		View.OnClickListener {
	private RelativeLayout title_left; // 后退布局。
	private TextView mTitle; // 标题。
	private ListView mPoiNamesView; // 联想关键字view。
	private List<PositionSearch> mPositionNames; // 位置名称集合。
	private PositionSearch mPositionName; // 位置名称对象。
	private PoiSearchAdapter mPoiSearchAdapter; // 显示联想词的适配器。
	private PoiSearch mPoiSearch; // 搜索框架。
	private PoiSearch.Query mQuery; // 查询条件。
	private PoiResult mPoiResult; // 结果对象。
	private List<PoiItem> mPoiItems; // poi数据。
	/**
	 * Page index sent with the query; doSearchQuery resets it to 0, so every search asks only for
	 * the first page.
	 */
	private int mCurrentPage = 0; // 当前页面，从0开始计数。
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将所有activity保存在一个栈中
		MyApplication.getInstance().insertActivity(this);
		setContentView(R.layout.activity_position_search_next);
		
		initView();
		registerListener();
		showView();
		// 有网络时才进行搜索。
		if (HttpUtil.isNetworking(PositionSearchNextActivity.this)) {
			doSearchQuery();	
		} else {
			PrintUtil.toastNetworkFailed(PositionSearchNextActivity.this);
		}
	}
	
	@Override
	// 友盟用户体验调查：页面开始时调用。
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(PositionSearchNextActivity.this);
	}
	
	@Override
	// 友盟用户体验调查：页面结束时调用。
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(PositionSearchNextActivity.this);
	}

	// 初始化view。
	private void initView() {
		title_left = (RelativeLayout) findViewById(R.id.title_left);
		mTitle = (TextView) findViewById(R.id.text_title);
		mPoiNamesView = (ListView) findViewById(R.id.listView_position_result);
		mPositionNames = new ArrayList<PositionSearch>();
		mPoiItems = new ArrayList<PoiItem>();
	}

	// 注册监听器。
	private void registerListener() {
		title_left.setOnClickListener(this);
		mPoiNamesView.setOnItemClickListener(this);
	}

	//显示view。
	private void showView() {
		mTitle.setText("请选择地点");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent();
		// Row position equals the index into mPoiItems because onPoiSearched adds one title per
		// POI in the same order; the caller reads the chosen POI from the extra "mPoiItem".
		mIntent.putExtra("mPoiItem", mPoiItems.get(position));
		setResult(RESULT_OK, mIntent);
		finish();
	}
	
	// 显示搜索结果列表。
	private void showPositionSearchView() {
		// A fresh adapter is built for each result, so the list always shows the newly filled
		// mPositionNames.
		mPoiSearchAdapter = new PoiSearchAdapter(PositionSearchNextActivity.this, mPositionNames);
		mPoiNamesView.setAdapter(mPoiSearchAdapter);
		mPoiSearchAdapter.notifyDataSetChanged();
	}

	// 开始进行poi搜索。
	private void doSearchQuery() {
		mCurrentPage = 0;
		// The keyword comes from the intent extra "mPositionName" set by the starting activity;
		// the empty second argument leaves the category open.
		mQuery = new PoiSearch.Query(this.getIntent().getStringExtra("mPositionName"), "", "010");// 查询条件。
		// With 10 per page and only page 0 requested, at most ten POIs are ever listed.
		mQuery.setPageSize(10);// 设置每页最多返回多少条poiitem。
		mQuery.setPageNum(mCurrentPage);// 设置查第一页。
		mPoiSearch = new PoiSearch(this, mQuery);
		mPoiSearch.setOnPoiSearchListener(this);
		// Returns at once; the result arrives later in onPoiSearched, registered as listener on
		// the line above.
		mPoiSearch.searchPOIAsyn(); // 异步搜索。
	}
	
	@Override
	// 查询完成之后得到的结果。
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 0) {
			// Cleared on every successful callback, before the query match is checked.
			mPositionNames.clear();
			if (result != null && result.getQuery() != null) {// 搜索poi的结果。
				// Ignores results that belong to any query other than the latest mQuery.
				if (result.getQuery().equals(mQuery)) { // 是否是同一条。
					mPoiResult = result;
					mPoiItems = mPoiResult.getPois(); // 取得第一页的poiitem数据。
					if (mPoiItems != null) {
						int mSize = mPoiItems.size();
						for (int i = 0; i < mSize; i++) {
							mPositionName = new PositionSearch();
							mPositionName.setPositionName(mPoiItems.get(i).getTitle());
							mPositionNames.add(mPositionName);
						}
						showPositionSearchView();
					}
				} 
			} 
		} else {
			// Any nonzero rCode counts as failure and is shown to the user together with the code.
			PrintUtil.toast(this, "搜索失败，请稍后重试！错误码为 " + rCode);
		}
	}
	
	// poi详情信息回调。
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		}
	}
}
