/*
 * Main screen: login, an SMS code for a password reset, choice of start and end points, and
 * hailing or cancelling a car. Picks return through onActivityResult under request codes 0 and 1.
 * They fill the visible place names and the coordinate strings that doCallCar sends. Hailing takes
 * two requests on one requestor: doCallCar gets the trip ids mTid and mHid, and only its success
 * starts doPublishPush, which shows the driver. doCancelOrder sends those ids and clears them.
 * mLoginEntry comes from the login cache at start or from a successful login, and hailing,
 * appointments and the order list all require it.
 */
package com.lorvetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.welvavo.lorvetia.R;
import com.lorvetia.cache.UserLoginCacheMgr;
import com.lorvetia.cache.UserLoginItem;
import com.lorvetia.data.SmsEntry;
import com.lorvetia.data.UserCancleOrderEntry;
import com.lorvetia.data.UserCreatePushEntry;
import com.lorvetia.data.UserLoginEntry;
import com.lorvetia.datacenter.SmsResult;
import com.lorvetia.datacenter.UserCancleOrderResult;
import com.lorvetia.datacenter.UserCreatePushResult;
import com.lorvetia.datacenter.UserLoginResult;
import com.lorvetia.manager.ManagerFactory;
import com.lorvetia.requestor.SmsRequestor;
import com.lorvetia.requestor.UserCancleOrderRequestor;
import com.lorvetia.requestor.UserCreatePushRequestor;
import com.lorvetia.requestor.UserLoginRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.SmsResponser;
import com.lorvetia.responser.UserCancleOrderResponser;
import com.lorvetia.responser.UserCreatePushResponser;
import com.lorvetia.responser.UserLoginResponser;
import com.lorvetia.util.ConstantlyUtil;
import com.lorvetia.util.HttpUtil;
import com.lorvetia.util.PrintUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 首页：登录、点到点立即叫车，以及预约叫车、我的订单、忘记密码的入口。
 * 
 */
public class PointToPointCallCarSubmitActivity extends Activity implements
		View.OnClickListener {

	private TextView mTitle; // 标题。
	private EditText mPhoneNumber; // 手机号码。
	private EditText mPassword; // 密码。
	private Button mLogin; // 登录。
	private TextView mForgetPassword; // 忘记密码。
	private TextView mUserInfo; // 当前登录用户。
	private TextView mStartPointValue; // 起点。
	private TextView mEndPointValue; // 终点。
	private Button mCallCar; // 立即叫车。
	private Button mCancelOrder; // 取消叫车。
	private TextView mDriverName; // 司机姓名。
	private TextView mDriverPlateNumber; // 车牌号。
	private TextView mDriverPhone; // 司机电话。
	private TextView mDistance; // 距离。
	private TextView mNeedTime; // 预计时间。
	private Button mAppointment; // 预约叫车。
	private TextView mMyOrder; // 我的订单。

	private UserLoginEntry mLoginEntry; // 登录用户信息。
	/**
	 * Kept as a field because doPublishPush reuses the instance that doCallCar built and filled,
	 * so doCallCar must have run first.
	 */
	private UserCreatePushRequestor mPushRequestor; // 叫车请求。

	// 坐标点，格式为 "经度; 纬度"
	private String mStartPointCoordinate;
	/**
	 * Both stay null until a place is picked. isCallCarEmpty checks only the text views, so these
	 * rely on the texts being filled together with them in onActivityResult.
	 */
	private String mEndPointCoordinate;

	// 行程编号
	private long mTid = 0;
	/**
	 * Zero means there is no open trip. The cancel button refuses while mTid is 0. A successful
	 * first push reply sets both values, and a successful cancel resets both to 0.
	 */
	private long mHid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将所有activity保存在一个栈中
		MyApplication.getInstance().insertActivity(this);
		setContentView(R.layout.activity_point_to_point_call_car_submit);

		initView();
		registerListener();
		showView();
	}

	// 初始化view。
	private void initView() {
		mTitle = (TextView) findViewById(R.id.text_title);
		mPhoneNumber = (EditText) findViewById(R.id.edit_phone_number);
		mPassword = (EditText) findViewById(R.id.edit_password);
		mLogin = (Button) findViewById(R.id.button_login);
		mForgetPassword = (TextView) findViewById(R.id.text_forget_password);
		mUserInfo = (TextView) findViewById(R.id.text_user_info);
		mStartPointValue = (TextView) findViewById(R.id.text_start_point_value);
		mEndPointValue = (TextView) findViewById(R.id.text_end_point_value);
		mCallCar = (Button) findViewById(R.id.btn_call_car);
		mCancelOrder = (Button) findViewById(R.id.btn_cancel);
		mDriverName = (TextView) findViewById(R.id.text_driver_name);
		mDriverPlateNumber = (TextView) findViewById(R.id.text_driver_plate_number);
		mDriverPhone = (TextView) findViewById(R.id.text_driver_phone);
		mDistance = (TextView) findViewById(R.id.distance);
		mNeedTime = (TextView) findViewById(R.id.delayTv);
		mAppointment = (Button) findViewById(R.id.btn_point_to_point);
		mMyOrder = (TextView) findViewById(R.id.text_my_order);
		// 最近一次登录的用户视为已登录
		UserLoginItem[] mItems = new UserLoginCacheMgr(this).getUserLoginEntryList();
		// The cache may return an empty array or a null first slot; either leaves mLoginEntry
		// null, so the screen starts as logged out.
		if (mItems.length > 0 && mItems[0] != null) {
			mLoginEntry = (UserLoginEntry) mItems[0].object;
		}
	}

	// 注册监听器。
	private void registerListener() {
		mLogin.setOnClickListener(this);
		mForgetPassword.setOnClickListener(this);
		mStartPointValue.setOnClickListener(this);
		mEndPointValue.setOnClickListener(this);
		mCallCar.setOnClickListener(this);
		mCancelOrder.setOnClickListener(this);
		mAppointment.setOnClickListener(this);
		mMyOrder.setOnClickListener(this);
	}

	// 显示view。
	private void showView() {
		mTitle.setText("点到点叫车");
		showUserInfo();
	}

	// 显示当前登录用户。
	private void showUserInfo() {
		if (mLoginEntry == null) {
			mUserInfo.setText("未登录");
		} else {
			mUserInfo.setText("已登录：" + mLoginEntry.nickname + "（"
					+ mLoginEntry.phone + "）");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_login:// 登录
			// The local checks run first and show their own toast, so the network check and the
			// request happen only when both fields are filled.
			if (!isLoginEmpty()) {
				if (HttpUtil.isNetworking(this)) {
					doLogin();
				} else {
					PrintUtil.toastNetworkFailed(this);
				}
			}
			break;
		case R.id.text_forget_password:// 忘记密码
			// Only the phone number is needed to request the code; the password field is ignored
			// here.
			if (TextUtils.isEmpty(mPhoneNumber.getText().toString().trim())) {
				PrintUtil.toast(this, "请输入手机号码");
			} else if (HttpUtil.isNetworking(this)) {
				doSms();
			} else {
				PrintUtil.toastNetworkFailed(this);
			}
			break;
		case R.id.text_start_point_value:// 起点
			// Request code 0 marks the start point and 1 the end point; onActivityResult tells the
			// two replies apart by this code.
			startActivityForResult(new Intent(this, PositionSearchActivity.class), 0);
			break;
		case R.id.text_end_point_value:// 终点
			startActivityForResult(new Intent(this, PositionSearchActivity.class), 1);
			break;
		case R.id.btn_call_car:// 立即叫车
			if (!isCallCarEmpty()) {
				if (HttpUtil.isNetworking(this)) {
					doCallCar();
				} else {
					PrintUtil.toastNetworkFailed(this);
				}
			}
			break;
		case R.id.btn_cancel:// 取消叫车
			if (mTid == 0) {
				PrintUtil.toast(this, "当前没有叫车订单");
			} else if (HttpUtil.isNetworking(this)) {
				doCancelOrder();
			} else {
				PrintUtil.toastNetworkFailed(this);
			}
			break;
		case R.id.btn_point_to_point:// 预约叫车
			if (mLoginEntry == null) {
				PrintUtil.toast(this, "请先登录");
			} else {
				// Extra key names differ by target: the appointment screen gets the login as
				// "mLoginEntry", while the orders screen gets it as "UserLoginEntry" along with
				// the server url. A rename must match the receiving screen.
				Intent mIntent = new Intent(this, PointToPointAppointmentActivity.class);
				mIntent.putExtra("mLoginEntry", mLoginEntry);
				startActivity(mIntent);
			}
			break;
		case R.id.text_my_order:// 我的订单
			if (mLoginEntry == null) {
				PrintUtil.toast(this, "请先登录");
			} else {
				Intent mIntent = new Intent(this, UserOrdersActivity.class);
				mIntent.putExtra("UserLoginEntry", mLoginEntry);
				mIntent.putExtra("url", getString(R.string.server_url));
				startActivity(mIntent);
			}
			break;
		}
	}

	// 登录输入是否为空。
	private boolean isLoginEmpty() {
		if (TextUtils.isEmpty(mPhoneNumber.getText().toString().trim())) {
			PrintUtil.toast(this, "请输入手机号码");
		} else if (TextUtils.isEmpty(mPassword.getText().toString())) {
			PrintUtil.toast(this, "请输入密码");
		} else {
			return false;
		}
		return true;
	}

	// 叫车输入是否为空。
	private boolean isCallCarEmpty() {
		if (mLoginEntry == null) {
			PrintUtil.toast(this, "请先登录");
		} else if (TextUtils.isEmpty(mStartPointValue.getText().toString())) {
			PrintUtil.toast(this, "请输入起始地点");// 出发
		} else if (TextUtils.isEmpty(mEndPointValue.getText().toString())) {
			PrintUtil.toast(this, "请输入目的地点");// 终点
		} else {
			return false;
		}
		return true;
	}

	// 登录。
	private void doLogin() {
		UserLoginRequestor mRequestor = new UserLoginRequestor();
		mRequestor.setContext(this);
		mRequestor.setPhone(mPhoneNumber.getText().toString().trim());
		mRequestor.setPassword(mPassword.getText().toString());
		ManagerFactory.getUserManager(this).doLogin(new UserLoginResult(),
				new OnTaskEventListener<UserLoginResponser>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish(UserLoginResponser responser) {
					}

					@Override
					public void onUICallback(UserLoginResponser responser) {
						UserLoginEntry mEntry = responser.iResult.getUserLoginEntry();
						// A null parsed entry is reported as a timeout. respcode 0 means success,
						// and the responser turns any other code into a message.
						if (mEntry == null) {
							PrintUtil.toastNetWorkTimeOut(PointToPointCallCarSubmitActivity.this);
						} else if (mEntry.respcode == 0) {
							// 保存登录信息，下次启动时直接登录
							UserLoginItem mItem = new UserLoginItem();
							mItem.object = mEntry;
							new UserLoginCacheMgr(PointToPointCallCarSubmitActivity.this)
									.saveUserLoginCacheToDisk(mItem);
							mLoginEntry = mEntry;
							showUserInfo();
							PrintUtil.toast(PointToPointCallCarSubmitActivity.this, "登录成功");
						} else {
							PrintUtil.toast(PointToPointCallCarSubmitActivity.this,
									responser.getErrorCodeDesc(mEntry.respcode));
						}
					}
				}, mRequestor);
	}

	// 获取短信验证码，成功后进入重置密码界面。
	private void doSms() {
		// Captured once before the request, so the reset screen gets the number that was sent even
		// if the field is edited while waiting.
		final String mPhone = mPhoneNumber.getText().toString().trim();
		SmsRequestor mRequestor = new SmsRequestor();
		mRequestor.setContext(this);
		mRequestor.setPhone(mPhone);
		ManagerFactory.getUserManager(this).doSms(new SmsResult(),
				new OnTaskEventListener<SmsResponser>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish(SmsResponser responser) {
					}

					@Override
					public void onUICallback(SmsResponser responser) {
						SmsEntry mEntry = responser.iResult.getSmsEntry();
						if (mEntry == null) {
							PrintUtil.toastNetWorkTimeOut(PointToPointCallCarSubmitActivity.this);
						} else if (mEntry.respcode == 0) {
							Intent mIntent = new Intent(PointToPointCallCarSubmitActivity.this,
									ResetPasswordActivity.class);
							mIntent.putExtra("mPhoneNumber", mPhone);
							// The reply's identifycode is handed on as text, e.g. 123456 becomes
							// "123456".
							mIntent.putExtra("mVerificationCode", String.valueOf(mEntry.identifycode));
							startActivity(mIntent);
						} else {
							PrintUtil.toast(PointToPointCallCarSubmitActivity.this,
									responser.getErrorCodeDesc(mEntry.respcode));
						}
					}
				}, mRequestor);
	}

	// 立即叫车：先获取行程编号(1201)，再发布行程(1206)。
	private void doCallCar() {
		// The hail time comes from the device clock in its default time zone.
		String mTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		mPushRequestor = new UserCreatePushRequestor();
		// userid is stored as a string and must parse as a decimal int, otherwise Integer.parseInt
		// throws NumberFormatException; the same holds in doPublishPush and doCancelOrder.
		mPushRequestor.setPushParam(this, null, Integer.parseInt(mLoginEntry.userid),
				0, mTime, 1, 1, 1, mLoginEntry.sid, mLoginEntry.nickname,
				mLoginEntry.phone, mStartPointCoordinate, mEndPointCoordinate,
				mStartPointValue.getText().toString(),
				mEndPointValue.getText().toString(), 0, 0);
		ManagerFactory.getOrderManager(this).doBuilderUserPush(new UserCreatePushResult(),
				new OnTaskEventListener<UserCreatePushResponser>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish(UserCreatePushResponser responser) {
					}

					@Override
					public void onUICallback(UserCreatePushResponser responser) {
						UserCreatePushEntry mEntry = responser.iResult.getOrderEntry();
						if (mEntry == null) {
							PrintUtil.toastNetWorkTimeOut(PointToPointCallCarSubmitActivity.this);
						} else if (mEntry.respcode == 0) {
							// The ids are stored before publishing, so the trip can still be
							// cancelled even if the publish request fails.
							mTid = mEntry.tid;
							mHid = mEntry.hid;
							// Publishing starts only from this success branch; a failed first
							// request leaves mTid and mHid at their previous values.
							doPublishPush();
						} else {
							PrintUtil.toast(PointToPointCallCarSubmitActivity.this,
									responser.getErrorCodeDesc(mEntry.respcode));
						}
					}
				}, mPushRequestor);
	}

	// 发布行程，显示派到的司机。
	private void doPublishPush() {
		// This overload takes only the trip ids and the user id, and it is called on the requestor
		// that doCallCar built rather than on a new one.
		mPushRequestor.setPushParam(mTid, mHid, Integer.parseInt(mLoginEntry.userid));
		ManagerFactory.getOrderManager(this).doBuilderUserPush(new UserCreatePushResult(),
				new OnTaskEventListener<UserCreatePushResponser>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish(UserCreatePushResponser responser) {
					}

					@Override
					public void onUICallback(UserCreatePushResponser responser) {
						UserCreatePushEntry mEntry = responser.iResult.getOrderEntry();
						if (mEntry == null) {
							PrintUtil.toastNetWorkTimeOut(PointToPointCallCarSubmitActivity.this);
						} else if (mEntry.respcode == 0) {
							mDriverName.setText(mEntry.driverName);
							mDriverPlateNumber.setText(mEntry.plateNumber);
							mDriverPhone.setText(mEntry.terminalPhone);
							// Distance is shown in kilometres and time in minutes, e.g. values 3.5
							// and 12 read "3.5公里" and "12分钟".
							mDistance.setText(mEntry.distance + "公里");
							mNeedTime.setText(mEntry.needTime + "分钟");
						} else {
							PrintUtil.toast(PointToPointCallCarSubmitActivity.this,
									responser.getErrorCodeDesc(mEntry.respcode));
						}
					}
				}, mPushRequestor);
	}

	// 取消叫车(1202)。
	private void doCancelOrder() {
		UserCancleOrderRequestor mRequestor = new UserCancleOrderRequestor();
		// The stored mTid and mHid identify the trip, and the request also carries the session id
		// and the device IMEI.
		mRequestor.setParam(this, Integer.parseInt(mLoginEntry.userid), mLoginEntry.sid,
				ConstantlyUtil.getDeviceIMEI(this), mTid, mHid);
		ManagerFactory.getOrderManager(this).doCancleUserOrder(new UserCancleOrderResult(),
				new OnTaskEventListener<UserCancleOrderResponser>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish(UserCancleOrderResponser responser) {
					}

					@Override
					public void onUICallback(UserCancleOrderResponser responser) {
						UserCancleOrderEntry mEntry = responser.iResult.getOrderEntry();
						if (mEntry == null) {
							PrintUtil.toastNetWorkTimeOut(PointToPointCallCarSubmitActivity.this);
						} else if (mEntry.respcode == 0) {
							// Resetting to 0 makes the cancel button report no order again; the
							// lines below clear every driver field that doPublishPush filled.
							mTid = 0;
							mHid = 0;
							mDriverName.setText("");
							mDriverPlateNumber.setText("");
							mDriverPhone.setText("");
							mDistance.setText("");
							mNeedTime.setText("");
							PrintUtil.toast(PointToPointCallCarSubmitActivity.this, "已取消叫车");
						} else {
							PrintUtil.toast(PointToPointCallCarSubmitActivity.this,
									responser.getErrorCodeDesc(mEntry.respcode));
						}
					}
				}, mRequestor);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch requires RESULT_OK, so a cancelled search leaves the previous point and its
		// coordinate untouched.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			PoiItem mPoiItem = data.getParcelableExtra("mPoiItem");
			// Longitude comes first, e.g. a point at longitude 116.4 and latitude 39.9 becomes
			// "116.4; 39.9".
			mStartPointCoordinate = String.valueOf(mPoiItem.getLatLonPoint().getLongitude())
					+ "; " + String.valueOf(mPoiItem.getLatLonPoint().getLatitude());
			mStartPointValue.setText(mPoiItem.getTitle());
			// 保存城市编号
			ConstantlyUtil.putDefaultDistrict(this, mPoiItem.getAdCode());
		}

		if (requestCode == 1 && resultCode == RESULT_OK) {
			PoiItem mPoiItem = data.getParcelableExtra("mPoiItem");
			mEndPointCoordinate = String.valueOf(mPoiItem.getLatLonPoint().getLongitude())
					+ "; " + String.valueOf(mPoiItem.getLatLonPoint().getLatitude());
			mEndPointValue.setText(mPoiItem.getTitle());
		}
	}
}
