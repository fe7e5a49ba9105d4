/*
 * Shows an order passed in the launching Intent and charges it through BillingService when the pay
 * button is pressed. onCreate finds the views, attaches listeners and only then fills them,
 * because showView reads the order that initView loads. The launching Intent must therefore carry
 * a "mUserOrder" extra. A successful charge ends the screen with RESULT_OK. Backing out ends it
 * without setting a result, which the caller receives as RESULT_CANCELED.
 */
package com.lorvetia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvavo.lorvetia.R;
import com.lorvetia.data.UserLoginEntry;
import com.lorvetia.info.UserOrder;
import com.lorvetia.util.PrintUtil;

import billing.BillingService;

/**
 * 订单支付。
 * 
 */
public class PayActivity extends Activity implements View.OnClickListener {
	private RelativeLayout title_left; // 后退布局。
	private TextView mTitle; // 标题。
	private TextView mStartPoint; // 起点。
	private TextView mEndPoint; // 终点。
	private TextView mOrderTime; // 用车时间。
	private TextView mOrderPrice; // 金额。
	private TextView mPayResult; // 支付结果。
	private Button mPay; // 支付。

	private UserLoginEntry mUserLoginEntry; // 登录用户信息。
	private UserOrder mUserOrder; // 待支付的订单。
	private String areaUrl; // 服务器地址。

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将所有activity保存在一个栈中
		MyApplication.getInstance().insertActivity(this);
		setContentView(R.layout.activity_pay);

		initView();
		registerListener();
		showView();
	}

	// 初始化view。
	private void initView() {
		title_left = (RelativeLayout) findViewById(R.id.title_left);
		mTitle = (TextView) findViewById(R.id.text_title);
		mStartPoint = (TextView) findViewById(R.id.text_pay_start_point);
		mEndPoint = (TextView) findViewById(R.id.text_pay_end_point);
		mOrderTime = (TextView) findViewById(R.id.text_pay_order_time);
		mOrderPrice = (TextView) findViewById(R.id.text_pay_order_price);
		mPayResult = (TextView) findViewById(R.id.tv_pay_result);
		mPay = (Button) findViewById(R.id.btn_pay_pay);
		mUserLoginEntry = (UserLoginEntry) getIntent().getSerializableExtra("mUserLoginEntry");
		mUserOrder = (UserOrder) getIntent().getSerializableExtra("mUserOrder");
		areaUrl = getIntent().getStringExtra("url");
	}

	// 注册监听器。
	private void registerListener() {
		title_left.setOnClickListener(this);
		mPay.setOnClickListener(this);
	}

	// 显示view。
	private void showView() {
		mTitle.setText("订单支付");
		mStartPoint.setText(mUserOrder.getStartPoint());
		mEndPoint.setText(mUserOrder.getEndPoint());
		mOrderTime.setText(mUserOrder.getAppointmentTime());
		// The fee is printed as a plain number with the yuan suffix, e.g. a totalFee of 25 shows
		// "25元".
		mOrderPrice.setText(String.valueOf(mUserOrder.getTotalFee()) + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.btn_pay_pay:
			doPay();
			break;
		}
	}

	// 支付，只有支付成功才返回RESULT_OK。
	private void doPay() {
		// The order id is sent as its decimal string, e.g. id 1024 becomes "1024", and the order's
		// total fee is the amount.
		boolean mPaid = BillingService.getInstance().pay(
				String.valueOf(mUserOrder.getOrderID()), mUserOrder.getTotalFee());
		if (mPaid) {
			setResult(RESULT_OK);
			finish();
		} else {
			// On failure the screen stays open and shows the message both on screen and in a
			// toast, so the user can press pay again.
			mPayResult.setText("未支付，未扣款");
			PrintUtil.toast(this, "未支付，未扣款");
		}
	}
}
