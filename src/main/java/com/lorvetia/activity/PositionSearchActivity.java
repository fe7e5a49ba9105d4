/*
 * Acts as the middle step of place picking. It takes a keyword and opens
 * PositionSearchNextActivity with it under request code 0. When that screen returns RESULT_OK,
 * this screen hands the result Intent unchanged to its own caller and closes. The caller therefore
 * reads the chosen PoiItem from the extras that the next screen wrote.
 */
package com.lorvetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvavo.lorvetia.R;
import com.lorvetia.util.PrintUtil;

/**
 * 地点搜索，输入关键字后到搜索结果界面选择，所选的poi原样返回。
 * 
 */
public class PositionSearchActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout title_left; // 后退布局。
	private TextView mTitle; // 标题。
	private AutoCompleteTextView mPositionName; // 关键字。
	private Button mSearch; // 搜索。

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将所有activity保存在一个栈中
		MyApplication.getInstance().insertActivity(this);
		setContentView(R.layout.activity_position_search);

		initView();
		registerListener();
		showView();
	}

	// 初始化view。
	private void initView() {
		title_left = (RelativeLayout) findViewById(R.id.title_left);
		mTitle = (TextView) findViewById(R.id.text_title);
		mPositionName = (AutoCompleteTextView) findViewById(R.id.auto_text_position_search);
		mSearch = (Button) findViewById(R.id.btn_poi_search);
	}

	// 注册监听器。
	private void registerListener() {
		title_left.setOnClickListener(this);
		mSearch.setOnClickListener(this);
	}

	// 显示view。
	private void showView() {
		mTitle.setText("搜索地点");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.btn_poi_search:
			// The keyword is trimmed first, so input made only of spaces gets a toast instead of
			// starting a search.
			String mKeyword = mPositionName.getText().toString().trim();
			if (TextUtils.isEmpty(mKeyword)) {
				PrintUtil.toast(this, "请输入地点");
			} else {
				Intent mIntent = new Intent(this, PositionSearchNextActivity.class);
				mIntent.putExtra("mPositionName", mKeyword);
				startActivityForResult(mIntent, 0);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 将所选的poi返回给调用界面
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// Any other outcome, such as backing out of the result list, keeps this screen open so
			// the user can search again.
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
