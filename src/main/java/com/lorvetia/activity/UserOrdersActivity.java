/*
 * Shows a signed-in user's orders in a paged list with pull-to-refresh, and lets the user delete
 * an order by long-pressing it. Every server reply comes back through getData. There the action
 * number decides between two paths: parse the JSON, append it to the shared mUserOrders list and
 * rebuild the adapter, or remove the row saved in mDeletePosition. Refresh clears the list and
 * resets paging, load-more moves to the next page, and a matching result from another screen
 * reloads the list. initView must have set the views and login entry before any request is sent.
 */
package com.lorvetia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvavo.lorvetia.R;
import com.lorvetia.adapter.UserOrdersAdapter;
import com.lorvetia.data.UserLoginEntry;
import com.lorvetia.info.UserOrder;
import com.lorvetia.net.GetDataListener;
import com.lorvetia.requestor.UpdateUserOrderRequest;
import com.lorvetia.requestor.UserOrderRequest;
import com.lorvetia.util.ConstantlyUtil;
import com.lorvetia.util.HttpUtil;
import com.lorvetia.util.PrintUtil;
import com.lorvetia.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOrdersActivity extends Activity implements GetDataListener, XListView.IXListViewListener,
		AdapterView.OnItemLongClickListener, View.OnClickListener{
	
	private RelativeLayout title_left;
	private TextView mTitle;
	private XListView mOrdersView;
	private List<UserOrder> mUserOrders;
	private UserLoginEntry mLoginEntry;
	private UserOrdersAdapter mOrderAdapter;
	private UserOrderRequest mOrderRequest;
	private UpdateUserOrderRequest mUpdateRequest;
	private UserOrder mUserOrder;
	
	/**
	 * Page number sent with each list request: it starts at 1, onRefresh sets it back to 1 and
	 * onLoadMore adds 1.
	 */
	private int mStartPage = 1;
	private int mPageSize = 10;
	private int mTypeID = 1;
	/**
	 * Index into mUserOrders, not the list view position, of the order waiting to be deleted;
	 * getData reads it when the update reply arrives.
	 */
	private int mDeletePosition = 0;
	/**
	 * List size before a load, so the view scrolls to the first newly added row; with 10 orders
	 * loaded, load-more sets it to 10.
	 */
	private int mCurrentSelection = 0;
	// 最近一次加载的订单数
	private int mJsonSize = 0;
	private String areaUrl = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().insertActivity(this);
		setContentView(R.layout.activity_user_orders);

		areaUrl = getString(R.string.server_url);
		// Views, listeners and the login entry are set up only when the device is networked;
		// otherwise only a toast is shown.
		if (HttpUtil.isNetworking(this)) {
			initView();
			initXListView();
			requestUserOrders();
		} else {
			PrintUtil.toastNetworkFailed(this);
		}
	}

	private void initView() {
		title_left = (RelativeLayout)findViewById(R.id.title_left);
		mTitle = (TextView)findViewById(R.id.text_title);
		mTitle.setText("\u6211\u7684\u8ba2\u5355");
		// The login entry comes from the launching intent, and getUserID and the adapter both read
		// from it.
		mLoginEntry = (UserLoginEntry)getIntent().getSerializableExtra("UserLoginEntry");
		mOrdersView = (XListView)findViewById(R.id.list_user_orders);
		mUserOrders = new ArrayList<UserOrder>();
		mCurrentSelection = mUserOrders.size();
		title_left.setOnClickListener(this);
	}
	
	private void initXListView() {
		mOrdersView.setRefreshTime("\u672a\u66f4\u65b0");
		mOrdersView.setXListViewListener(this);
		mOrdersView.setOnItemLongClickListener(this);
	}
	
	private void requestUserOrders() {
		mOrderRequest = new UserOrderRequest(this, this, areaUrl);
		// The reply is handled in getData, which matches its action argument against
		// getOrdersAction().
		mOrderRequest.execute(getOrdersAction(),
						   	  getUserID(),
						   	  getOrdersActionCode(),
						   	  getOrdersSign(),
						   	  mStartPage,
						   	  mPageSize,
						   	  mTypeID,
						   	  getIMEI());
	}

	private int getOrdersAction() {
		return 2014;
	}

	private String getUserID() {
		return mLoginEntry.userid;
	}
	
	private String getOrdersActionCode() {
		return "1101";
	}
	
	private String getOrdersSign() {
		// The sign is built from the same action code and user id that the request carries.
		return ConstantlyUtil.getSign(getOrdersActionCode(), getUserID());
	}
	
	private String getIMEI() {
		return ConstantlyUtil.getDeviceIMEI(this);
	}

	@Override
	public void getData(int flag, int action, Object object) {
		// Null replies are ignored, and the action number tells a list reply from a delete reply.
		if (object != null) {
			if (action == getOrdersAction()) {
				splitData(object);
				showUserOrdersView();
			} else if (action == getUpdateAction()) {
				// Removes the row recorded by deleteUserOrder and keeps the view positioned at
				// that index.
				mUserOrders.remove(mDeletePosition);
				mOrderAdapter.notifyDataSetChanged();
				mOrdersView.setSelection(mDeletePosition);
			}
		}
	}
	
	/**
	 * Appends to mUserOrders and never clears it, so callers clear the list first when they want a
	 * fresh set. A missing key throws JSONException and ends the loop; orders parsed before it
	 * stay in the list.
	 */
	private void splitData(Object mObject) {
		try {
			JSONObject mJsonObject = new JSONObject(mObject.toString());
			JSONArray mJsonArray = mJsonObject.getJSONArray("orderList");
			// Records how many orders this page held, which showUserOrdersView uses to judge
			// whether another page may exist.
			mJsonSize = mJsonArray.length();
			for (int i = 0; i < mJsonSize; i++) {
				mUserOrder = new UserOrder();
				JSONObject mItemObject = mJsonArray.getJSONObject(i);
				mUserOrder.setOrderID(mItemObject.getInt("orderId"));
				mUserOrder.setAppointType(mItemObject.getInt("appointType"));
				mUserOrder.setPayStatus(mItemObject.getInt("payStatus"));
				mUserOrder.setPayType(mItemObject.getInt("payType"));
				mUserOrder.setCreateTime(mItemObject.getString("createTime"));
				mUserOrder.setAppointmentTime(mItemObject.getString("appointmentTime"));
				mUserOrder.setStartPoint(mItemObject.getString("origin"));
				mUserOrder.setEndPoint(mItemObject.getString("goal"));
				mUserOrder.setStartPointCoordinate(mItemObject.getString("originCoordinate"));
				mUserOrder.setRidingType(mItemObject.getInt("ridingType"));
				mUserOrder.setCarpoolNumber(mItemObject.getInt("passengerNum"));
				mUserOrder.setActualFee(mItemObject.getInt("actualFee"));
				mUserOrder.setTotalFee(mItemObject.getInt("totalFee"));
				mUserOrder.setOrderStatus(mItemObject.getInt("orderStatus"));
				mUserOrder.setOrderType(mItemObject.getInt("ordertype"));
				mUserOrder.setPlateNumber(mItemObject.getString("plateNumber"));
				mUserOrder.setDriverName(mItemObject.getString("driverName"));
				mUserOrder.setDriverPhone(mItemObject.getString("terminalPhone"));
				mUserOrders.add(mUserOrder);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void showUserOrdersView() {
		// When the list is empty, only a toast is shown and no adapter is set.
		if (mUserOrders.size() == 0) {
			Toast.makeText(this, "\u6682\u65f6\u6ca1\u6709\u8ba2\u5355", Toast.LENGTH_LONG).show();
		} else {
			// A new adapter is built on every load, over the same shared list.
			mOrderAdapter = new UserOrdersAdapter(this, mUserOrders, mLoginEntry.sid, mLoginEntry, areaUrl);
			mOrdersView.setAdapter(mOrderAdapter);
			mOrdersView.setSelection(mCurrentSelection);
			// A full page, such as 10 of 10, enables load-more; a short page, such as 7, removes
			// the footer because no further page is expected.
			if (mJsonSize >= mPageSize) {
				mOrdersView.resetFooterView(this);
				mOrdersView.setPullLoadEnable(true);
			} else {
				mOrdersView.removeFooterView();
				mOrdersView.setPullLoadEnable(false);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Drops all rows and returns to the first page, so mCurrentSelection becomes 0.
		mUserOrders.clear();
		mCurrentSelection = mUserOrders.size();
		mStartPage = 1;
		requestUserOrders();
		mOrderAdapter.notifyDataSetChanged();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		mCurrentSelection = mUserOrders.size();
		mStartPage++;
		requestUserOrders();
		mOrderAdapter.notifyDataSetChanged();
		onLoad();
	}
	
	/**
	 * Stops both the refresh and the load-more indicators and stamps the header with the current
	 * time.
	 */
	private void onLoad() {
		mOrdersView.stopRefresh();
		mOrdersView.stopLoadMore();
		mOrdersView.setRefreshTime(getFormatTime());
	}
	
	/**
	 * Builds "year-MM-dd HH:mm:ss" by zero-padding each field to two digits; for example, day 5
	 * becomes "05" and minute 7 becomes "07".
	 */
	private String getFormatTime() {
		Time time = new Time();  
		time.setToNow();  
		String yearTime = String.valueOf(time.year);
		
		// Time.month is zero-based
		String monthTime;  
		// The test is against 9 because 1 is added afterwards: month 8 becomes "09", while month 9
		// becomes "10" with no padding.
		if (time.month < 9) {
			monthTime = "0" + (time.month + 1);
		} else {
			monthTime = String.valueOf(time.month + 1);
		}
		
		String monthDayTime;  
		if (time.monthDay < 10) {
			monthDayTime = "0" + time.monthDay;
		} else {
			monthDayTime = String.valueOf(time.monthDay);
		}
		
		String hourTime;  
		if (time.hour < 10){  
			hourTime = "0" + time.hour; 
		} else { 
			hourTime = String.valueOf(time.hour); 
		}
		
		String minuteTime;  
		if (time.minute < 10) {
			minuteTime = "0" + time.minute;
		} else { 
			minuteTime = String.valueOf(time.minute);
		}
		
		String second;  
		if (time.second < 10) {
			second = "0" + time.second;
		} else { 
			second = String.valueOf(time.second);
		}
		
		String formatTime = yearTime + "-" + monthTime + "-" + 
							monthDayTime + " " + hourTime + ":" + 
							minuteTime + ":" + second; 
		return formatTime;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		createDeleteDialog(position);
		// Returning false leaves the event unconsumed, so the list's normal click handling may
		// also run.
		return false;
	}
	
	private void createDeleteDialog(final int position) {
		AlertDialog mDialog = new AlertDialog.Builder(this)
			.setTitle("\u63d0\u793a")
	        .setMessage("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u672c\u6761\u8ba2\u5355\u5417\uff1f")
	        .setPositiveButton("\u786e\u5b9a",
	            new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int which) {
					// Confirming goes on to deleteUserOrder with the tapped view position.
					deleteUserOrder(position);
	        	}
			})
	        .setNegativeButton("\u53d6\u6d88", 
	        	new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            }
	        }).create();		
	    mDialog.show();
	}
	
	private void deleteUserOrder(int position) {
		// list positions are offset by the XListView header
		UserOrder mUserOrder = mUserOrders.get(position - 1);
		mDeletePosition = position - 1;
		// Only orders with status 2 or 3 are sent for update; any other status just shows a toast.
		if (mUserOrder.getOrderStatus() == 2 || mUserOrder.getOrderStatus() == 3) {
			mUpdateRequest = new UpdateUserOrderRequest(this, this, areaUrl);
			mUpdateRequest.execute(getUpdateAction(), 
							   	   getUpdateActionCode(),
							   	   getUpdateSign(mUserOrder.getOrderID()),
							   	   mUserOrder.getOrderID(),
							   	   0,
							   	   2,
							   	   mLoginEntry.sid);
		} else {
			Toast.makeText(this, "\u8bf7\u5148\u53d6\u6d88\u8ba2\u5355\u6216\u5148\u884c\u652f\u4ed8", Toast.LENGTH_LONG).show();
		}	
	}
	
	private int getUpdateAction() {
		return 2015;
	}
	
	private String getUpdateActionCode() {
		return "1103";
	}
	
	private String getUpdateSign(int mOrderID) {
		// The sign is built from the update action code and the order id, the same id sent in the
		// request.
		return ConstantlyUtil.getSign(getUpdateActionCode(), String.valueOf(mOrderID));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left:
				finish();
				break;
			default:break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the orders only when request code 1008 comes back with RESULT_OK.
		if (requestCode == 1008) {
			if (resultCode == Activity.RESULT_OK) {
				notifyUserOrders();
			}
		}
	}
	
	private void notifyUserOrders() {
		// Clears the list and requests again with the current mStartPage, which is not reset to 1.
		mUserOrders.clear();
		requestUserOrders();
		mOrderAdapter.notifyDataSetChanged();
	}

}
