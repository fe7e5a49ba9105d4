/*
 * Binds a list of user orders to list rows, showing each order's trip, price, driver and payment
 * state, and offers cancel, pay and dial actions. getView reuses recycled rows through a
 * ViewHolder and rewrites the state-dependent views on every call, because a recycled row still
 * carries the previous order's visibility and text. Clicks on the cancel and pay buttons go
 * through MyOnClickListener. Pay starts PayActivity. Cancel asks for confirmation and sends an
 * update request. When that request returns a non-null result through getData, the order is marked
 * status 2 and the list redraws.
 */
package com.lorvetia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvavo.lorvetia.R;
import com.lorvetia.activity.PayActivity;
import com.lorvetia.data.UserLoginEntry;
import com.lorvetia.info.UserOrder;
import com.lorvetia.net.GetDataListener;
import com.lorvetia.requestor.UpdateUserOrderRequest;
import com.lorvetia.util.ConstantlyUtil;
import com.lorvetia.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class UserOrdersAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Held by reference rather than copied, so the caller's list and this adapter see the same
	 * orders, and the local status change after a cancel edits that shared object.
	 */
	private List<UserOrder> mUserOrders;

	/**
	 * Passed as the last argument of the cancel request.
	 */
	private String mSID;
	/**
	 * mLoginEntry and url are forwarded unchanged to PayActivity; url is also the address given to
	 * the cancel request.
	 */
	private UserLoginEntry mLoginEntry;
	private String url;
	
	public UserOrdersAdapter(Context mContext, List<UserOrder> mUserOrders,
			String mSID, UserLoginEntry mLoginEntry,String url) {

		this.mContext = mContext;
		setInfos(mUserOrders);
		mInflater = LayoutInflater.from(mContext);

		this.mSID = mSID;
		this.mLoginEntry = mLoginEntry;
		this.url=url;
	}

	private void setInfos(List<UserOrder> mUserOrders) {

		// A null list becomes an empty one, so getCount returns 0 and the list shows no rows
		// instead of failing.
		if (mUserOrders == null) {
			this.mUserOrders = new ArrayList<UserOrder>(); // when not obtain
															// data
		} else {
			this.mUserOrders = mUserOrders;
		}
	}

	@Override
	public int getCount() {
		return mUserOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A fresh row is inflated and its views are looked up once, then cached in the tag; later
		// calls only read the holder back.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_list_orders, null);
			holder = new ViewHolder();
			holder.mOrderReserve = (ImageView) convertView
					.findViewById(R.id.img_orders_order_reserve);
			holder.mPayStatus = (ImageView) convertView
					.findViewById(R.id.img_orders_pay_status);
			holder.mOrderTime = (TextView) convertView
					.findViewById(R.id.text_orders_order_time);
			holder.mStartPoint = (TextView) convertView
					.findViewById(R.id.text_orders_start_point);
			holder.mEndPoint = (TextView) convertView
					.findViewById(R.id.text_orders_end_point);
			holder.mCarpoolNumber = (TextView) convertView
					.findViewById(R.id.text_orders_carpool_number);
			holder.mOrderPrice = (TextView) convertView
					.findViewById(R.id.text_orders_order_price);
			holder.mShowOperate = (TextView) convertView
					.findViewById(R.id.text_orders_show_operate);
			holder.mCancelOrder = (Button) convertView
					.findViewById(R.id.btn_orders_cancel_order);
			holder.mPayOrder = (Button) convertView
					.findViewById(R.id.btn_orders_pay_order);
			holder.mPlateNumber = (TextView) convertView
					.findViewById(R.id.text_orders_plate_number);
			holder.mDriverName = (TextView) convertView
					.findViewById(R.id.text_orders_driver_name);
			holder.mDriverPhone = (TextView) convertView
					.findViewById(R.id.text_orders_driver_phone);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		UserOrder mUserOrder = mUserOrders.get(position);

		// show reserve icon
		if (mUserOrder.getAppointType() == 1) {
			holder.mOrderReserve.setVisibility(View.VISIBLE);
			holder.mOrderReserve.setImageResource(R.drawable.reserve_icon);
		} else {
			holder.mOrderReserve.setVisibility(View.GONE);
		}
		//支付
		if (mUserOrder.getPayStatus() == 0) {// not pay

			// In the unpaid branch the pay button is shown first, and then the status checks below
			// hide it again for cancelled orders.
			holder.mPayStatus.setVisibility(View.GONE);
			holder.mPayOrder.setVisibility(View.VISIBLE);
			// orderStatus=2 已取消
			if (mUserOrder.getOrderStatus() == 2) {
				holder.mShowOperate.setVisibility(View.VISIBLE);
				holder.mShowOperate.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_cancel), null, null, null);
				holder.mShowOperate.setText("已取消");
				holder.mCancelOrder.setVisibility(View.GONE);
				holder.mPayOrder.setVisibility(View.GONE);
				holder.mPlateNumber.setText(mUserOrder.getPlateNumber());
			}else{
				holder.mPayOrder.setVisibility(View.VISIBLE);
				holder.mShowOperate.setVisibility(View.GONE);
				holder.mCancelOrder.setVisibility(View.VISIBLE);
				holder.mCancelOrder.setText("取消订单");
				holder.mPlateNumber.setText(mUserOrder.getPlateNumber());
				holder.mCancelOrder.setOnClickListener(new MyOnClickListener(mUserOrder));

				// A zero actual fee leaves the pay button unclickable with a waiting label; only a
				// non-zero fee gets the click listener that opens the payment screen.
				if (mUserOrder.getActualFee() == 0) {
					holder.mPayOrder.setText("请上车以后再付款");
					holder.mPayOrder.setBackgroundColor(Color.parseColor("#FFDFDFDF"));
					holder.mPayOrder.setTextColor(Color.parseColor("#FF7A7777"));
					holder.mPayOrder.setClickable(false);
				} else {// 去付款
					holder.mPayOrder.setText("去付款");
					holder.mPayOrder.setBackgroundColor(Color
							.parseColor("#FF006400"));
					holder.mPayOrder.setTextColor(Color.parseColor("#FFFFFFFF"));
					holder.mPayOrder.setClickable(true);
					holder.mPayOrder.setOnClickListener(new MyOnClickListener(
							mUserOrder));
				}
			}
		} else {// already pay

			// Paid rows never offer cancel or pay; the operate text instead shows the total fee,
			// next to an icon picked by pay type 1, 2 or 3.
			holder.mShowOperate.setVisibility(View.VISIBLE);
			holder.mPayStatus.setVisibility(View.VISIBLE);
			holder.mPayStatus.setImageResource(R.drawable.flag_payed);
			holder.mCancelOrder.setVisibility(View.GONE);
			holder.mPayOrder.setVisibility(View.GONE);
			holder.mPlateNumber.setText(mUserOrder.getPlateNumber());
			// pay type
			if (mUserOrder.getPayType() == 1) {

				holder.mShowOperate.setCompoundDrawablesWithIntrinsicBounds(
						mContext.getResources().getDrawable(
								R.drawable.icon_alipay_pay), null, null, null);
			} else if (mUserOrder.getPayType() == 2) {

				holder.mShowOperate.setCompoundDrawablesWithIntrinsicBounds(
						mContext.getResources()
								.getDrawable(R.drawable.icon_wx_pay), null,
						null, null);
			} else if (mUserOrder.getPayType() == 3) {

				holder.mShowOperate.setCompoundDrawablesWithIntrinsicBounds(
						mContext.getResources().getDrawable(
								R.drawable.icon_cash_pay), null, null, null);
			}

			holder.mShowOperate.setText(String.valueOf(mUserOrder
					.getTotalFee()));
		}
        //5 违约
		if (mUserOrder.getOrderStatus() == 5) {
			// This runs after the payment branch: status 5 shows the broken-promise icon; any other
			// status keeps a paid order's paid flag and hides the icon of an unpaid one.
			holder.mPayStatus.setVisibility(View.VISIBLE);
			holder.mPayStatus.setImageResource(R.drawable.broken_promise_icon);
		} else if (mUserOrder.getPayStatus() == 0) {
			holder.mPayStatus.setVisibility(View.GONE);
		}

		// These fields are set for every row whatever the payment state, so recycled rows never
		// keep an old order's time, places or price.
		holder.mOrderTime.setText(mUserOrder.getAppointmentTime());
		holder.mStartPoint.setText(mUserOrder.getStartPoint());
		// Order types 1 and 2 have no destination, so the end point is replaced by a fixed
		// placeholder.
		if (mUserOrder.getOrderType() == 1 || mUserOrder.getOrderType() == 2) {
			holder.mEndPoint.setText("无");
		} else {
			holder.mEndPoint.setText(mUserOrder.getEndPoint());
		}
		//0:接送机 1:半日租 2:日租 6:点对点 其他:热门线路
		if (mUserOrder.getOrderType() == 0) {
			holder.mCarpoolNumber.setText("接送机");
		} else if (mUserOrder.getOrderType() == 1) {
			holder.mCarpoolNumber.setText("半日租");
		} else if (mUserOrder.getOrderType() == 2) {
			holder.mCarpoolNumber.setText("日租");
		} else if (mUserOrder.getOrderType() == 6) {
			holder.mCarpoolNumber.setText("点对点");
		} else {
			holder.mCarpoolNumber.setText("热门线路");
		}

		holder.mOrderPrice.setText(String.valueOf(mUserOrder.getActualFee()));

		// Only the first character of the driver's name is shown, followed by a fixed suffix. An
		// empty name shows nothing.
		holder.mDriverName
				.setText(mUserOrder.getDriverName().equals("") ? "" : mUserOrder
						.getDriverName().substring(0, 1) + "师傅");

		holder.mDriverName.setOnClickListener(new MyDriverScoreListener(
				mUserOrder));

		// The phone icon appears only when a driver name is present, matching the empty phone text
		// set below for rows without a driver.
		holder.mDriverPhone
				.setCompoundDrawablesWithIntrinsicBounds(
						mUserOrder.getDriverName().equals("") ? null
								: mContext.getResources().getDrawable(
										R.drawable.img_personal_phone_icon),
						null, null, null);
		if (mUserOrder.getDriverName().equals("")) {
			holder.mDriverPhone.setText("");
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(mUserOrder.getDriverPhone());
			if (mUserOrder.getDriverPhone() == null
					|| mUserOrder.getDriverPhone().equals("")) {
				holder.mDriverPhone.setText("无");
			} else {
				// Keeps the first three and the last four characters and replaces the middle with
				// four asterisks, so "12345678901" shows as "123****8901".
				holder.mDriverPhone.setText(sb.replace(3, sb.length() - 4, "****"));
			}
		}

		// Runs after the payment branch, so statuses 3 and 4 hide the cancel button even when that
		// branch made it visible.
		if (mUserOrder.getOrderStatus() == 3||mUserOrder.getOrderStatus() == 4) {
			holder.mCancelOrder.setVisibility(View.GONE);
		}

		// The dial listener gets the raw number, not the masked text, so the call uses the full
		// number.
		holder.mDriverPhone.setOnClickListener(new MyDialClickListener(
				mUserOrder.getDriverPhone()));

		return convertView;
	}

	/**
	 * One class serves both buttons: onClick branches on the clicked view's id. It also receives
	 * the cancel request's result through getData.
	 */
	private class MyOnClickListener implements View.OnClickListener,
			GetDataListener {

		private UserOrder mUserOrder;

		public MyOnClickListener(UserOrder mUserOrder) {
			this.mUserOrder = mUserOrder;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_orders_cancel_order:
				createCancelDialog();
				break;
			case R.id.btn_orders_pay_order:
				jumpToPayActivity(mUserOrder);
				break;
			default:
				break;
			}
		}

		/**
		 * jump to PayActivity
		 * 
		 * @param mUserOrder
		 */
		private void jumpToPayActivity(UserOrder mUserOrder) {
			
			// Casting mContext to Activity means this adapter must be built with an Activity
			// context. The result comes back to that activity's onActivityResult with request code
			// 1008.
			Intent mIntent = new Intent(mContext, PayActivity.class);
			mIntent.putExtra("mUserLoginEntry", mLoginEntry);
			mIntent.putExtra("mUserOrder", mUserOrder);
			mIntent.putExtra("url", url);
			((Activity) mContext).startActivityForResult(mIntent,
					1008);
		}

		private void createCancelDialog() {

			AlertDialog mDialog = new AlertDialog.Builder(mContext)
					.setTitle("提示").setMessage("您确定要取消本条订单吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The order is only cancelled after the user confirms; the negative
							// button just closes the dialog.
							cancelUserOrder();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
						}
					}).create();
			mDialog.show();
		}

		private void cancelUserOrder() {

			// The request object lives in an adapter-wide field, so each cancel replaces the
			// reference left by the previous one.
			mUpdateRequest = new UpdateUserOrderRequest(mContext, this,UserOrdersAdapter.this.url);
			mUpdateRequest.execute(getUpdateAction(), getUpdateActionCode(),
					getUpdateSign(), mUserOrder.getOrderID(),
					0, 1, mSID);
		}

		// 取消订单
		private int getUpdateAction() {

			return 2015;
		}

		private String getUpdateActionCode() {

			return "1103";
		}

		private String getUpdateSign() {

			// The sign is built from the same action code and order id that cancelUserOrder sends,
			// so those values must stay in step.
			return ConstantlyUtil.getSign(getUpdateActionCode(),
					String.valueOf(mUserOrder.getOrderID()));
		}

		@Override
		public void getData(int flag, int action, Object object) {

			// Any non-null result is taken as success. The status is set to 2 locally and
			// notifyDataSetChanged redraws the row as cancelled without reloading the list.
			if (object != null) {

				mUserOrder.setOrderStatus(2);
				notifyDataSetChanged();
			} else {

				Toast.makeText(mContext,mContext.getResources().getString(R.string.network_fail_prompt), Toast.LENGTH_LONG).show();
			}
		}

	}

	private class MyDialClickListener implements View.OnClickListener {

		private String mPhoneNumber;

		public MyDialClickListener(String mPhoneNumber) {
			this.mPhoneNumber = mPhoneNumber;
		}

		@Override
		public void onClick(View v) {

			PhoneUtil.gotoCall(mContext, mPhoneNumber);
		}
	}

	private class MyDriverScoreListener implements View.OnClickListener {

		private UserOrder mUserOrder;

		public MyDriverScoreListener(UserOrder mUserOrder) {
			this.mUserOrder = mUserOrder;
		}

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * Caches a row's views in its tag so getView avoids repeated findViewById lookups when a row
	 * is reused.
	 */
	private class ViewHolder {
		private TextView mPlateNumber;
		private TextView mDriverName;
		private TextView mDriverPhone;

		private ImageView mOrderReserve;
		private ImageView mPayStatus;
		private TextView mOrderTime;
		private TextView mStartPoint;
		private TextView mEndPoint;
		private TextView mCarpoolNumber;
		private TextView mOrderPrice;
		private TextView mShowOperate;
		private Button mCancelOrder;
		private Button mPayOrder;
	}

	private UpdateUserOrderRequest mUpdateRequest;
}
