/*
 * Lets a passenger book a single point-to-point ride by choosing a ride time, a start point and an
 * end point, then shows a fare estimate and submits the order. The start point comes either from a
 * network location fix, which is turned into an address by reverse geocoding, or from a search
 * screen; the end point always comes from that search screen. Once time, start and end are all
 * filled, a driving route search runs. The distance and duration of its first path, together with
 * the first price strategy fetched from the server, feed the estimate shown in a bottom menu.
 * Coordinates, labels and areaUrl are shared fields that both the estimate and the submit request
 * read.
 */
package com.lorvetia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.welvavo.lorvetia.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorvetia.data.UserLoginEntry;
import com.lorvetia.entity.CommonPriceStrategyInfo;
import com.lorvetia.entity.PriceStrategyInfo;
import com.lorvetia.info.Appointment;
import com.lorvetia.timewidget.DatePickerAdapter;
import com.lorvetia.timewidget.MinutePickerAdapter;
import com.lorvetia.timewidget.NumericTimePickerAdapter;
import com.lorvetia.timewidget.TimePickerWidgetView;
import com.lorvetia.util.ConstantlyUtil;
import com.lorvetia.util.HttpUtil;
import com.lorvetia.util.MyUtils;
import com.lorvetia.util.PrintUtil;
import com.lorvetia.view.BottomMenu;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 点到点预约
 * 
 */
@ContentView(R.layout.activity_appointment)
public class PointToPointAppointmentActivity extends Activity implements
		AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener,
		RouteSearch.OnRouteSearchListener {
	
	/**
	 * Fields marked with ViewInject are filled by ViewUtils.inject in onCreate, so they stay null
	 * until that call has run.
	 */
	@ViewInject(R.id.text_title)
	private TextView mTitle;
	@ViewInject(R.id.title_left)
	private RelativeLayout title_left;
	@ViewInject(R.id.text_car_type_value)
	private TextView mCarTypeValue;
	@ViewInject(R.id.text_use_car_time_value)
	private TextView mUseCarTimeValue;
	@ViewInject(R.id.text_start_point_value)
	private TextView mStartPointValue;
	@ViewInject(R.id.text_end_point_value)
	private TextView mEndPointValue;
	@ViewInject(R.id.text_estimated_cost_value)
	private TextView mEstimatedCostValue;
	@ViewInject(R.id.btn_submit)
	private Button mSubmit;

	// 预估价格
	@ViewInject(R.id.tv_checkprice)
	private TextView tv_checkprice;
	/**
	 * Slide-up panel holding the fare breakdown; tv_checkprice and taps on its background toggle
	 * it.
	 */
	private BottomMenu mBotomMenu;
	private MapView mapView;
	private TextView pricedetail_estimate, pricedetail_base, pricedetail_more,
			pricedetail_time, pricedetail_night, pricedetail_busy,
			pricedetail_explain, pricedetail_empty, pricedetail_total;
	private RelativeLayout pricedetail_time_ll, pricedetail_night_ll,
			pricedetail_busy_ll, pricedetail_empty_ll;
	private LinearLayout pricedetail_ll;

	// 高德
	private LocationManagerProxy mLocationManagerProxy;
	private GeocodeSearch mGeocodeSearch;
	private RouteSearch mRouteSearch;

	private Dialog mDialog;

	// app
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Replaced by the parsed response of each order submission.
	 */
	private Appointment mAppointment = new Appointment();
	private UserLoginEntry mLoginEntry;
	// 服务器地址
	private String areaUrl;
	

	// 坐标点
	private double mStartPointLatitude = 0.0;
	/**
	 * Start and end coordinates stay 0.0 until a location fix or a search result fills them;
	 * searchRoute reads these four values.
	 */
	private double mStartPointLongitude = 0.0;
	private double mEndPointLatitude = 0.0;
	private double mEndPointLongitude = 0.0;

	/**
	 * Stored as "longitude; latitude", for example "116.4; 39.9", and sent as originCoordinate and
	 * goalCoordinate.
	 */
	private String mStartPointCoordinate;
	private String mEndPointCoordinate;

	// 获取当前的经纬度
	private LatLonPoint mStartLatLonPoint = new LatLonPoint(0.0, 0.0);

	// 区域名称
	private String areaAddress = null;

	// 用车时间
	private String timeMillis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ViewUtils.inject must run before initView and showView, because both use the injected
		// views, such as mTitle.
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().insertActivity(this);
		ViewUtils.inject(this);
		initView();
		init();
		showView();

	}

	/**
	 * 初始化UI界面
	 */
	private void initView() {
		// 初始化网络请求
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// Timeout in milliseconds for the order request and the price request.
		mAbHttpUtil.setTimeout(10000);
		// 预计费用
		mBotomMenu = (BottomMenu) findViewById(R.id.bottommenu);
		mBotomMenu.setCanceledOnTouchOutside(true);
		mapView = (MapView) findViewById(R.id.map);
		// The map view is in the layout but never shown on this screen.
		mapView.setVisibility(View.GONE);
		View view = LayoutInflater.from(this)
				.inflate(R.layout.pricedetail, null);
		mBotomMenu.setContentView(view);
		pricedetail_estimate = (TextView) view
				.findViewById(R.id.pricedetail_estimate);
		pricedetail_time_ll = (RelativeLayout) view
				.findViewById(R.id.pricedetail_time_ll);
		pricedetail_night_ll = (RelativeLayout) view
				.findViewById(R.id.pricedetail_night_ll);
		pricedetail_busy_ll = (RelativeLayout) view
				.findViewById(R.id.pricedetail_busy_ll);
		pricedetail_empty_ll = (RelativeLayout) view
				.findViewById(R.id.pricedetail_empty_ll);
		pricedetail_base = (TextView) view.findViewById(R.id.pricedetail_base);
		pricedetail_more = (TextView) view.findViewById(R.id.pricedetail_more);
		pricedetail_time = (TextView) view.findViewById(R.id.pricedetail_time);
		pricedetail_night = (TextView) view
				.findViewById(R.id.pricedetail_night);
		pricedetail_busy = (TextView) view.findViewById(R.id.pricedetail_busy);
		pricedetail_empty = (TextView) findViewById(R.id.pricedetail_empty);
		pricedetail_total = (TextView) view
				.findViewById(R.id.pricedetail_total);
		pricedetail_explain = (TextView) view
				.findViewById(R.id.pricedetail_explain);
		// Opens the price explanation page with the current areaUrl, which stays null until a
		// search result has come back.
		pricedetail_explain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PointToPointAppointmentActivity.this, PriceExplainActivity.class);
				intent.putExtra("url", areaUrl);
				startActivity(intent);
			}
		});
		pricedetail_ll = (LinearLayout) view.findViewById(R.id.pricedetail_ll);
		// 点击空白处取消
		pricedetail_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBotomMenu.toggle();
			}
		});
		// 控制加载界面
		mDialog = ConstantlyUtil.createWaitingDialog(this, "正在加载，请稍候...");
		// The waiting dialog is shown only while an order is being submitted, and a tap outside it
		// cannot close it.
		mDialog.setCanceledOnTouchOutside(false);
		// 高德
		mRouteSearch = new RouteSearch(this);
		// 获取用户信息
		mLoginEntry = (UserLoginEntry) getIntent().getSerializableExtra(
				"mLoginEntry");
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// 开始定位
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// 关闭GPS定位
		mLocationManagerProxy.setGpsEnable(false);
		// Network-only fixes with a minimum interval of 10000 ms and a minimum distance of 15 m.
		// The listener keeps running until stopLocation removes it. Without a network connection,
		// no fix is requested and the start point must come from the search screen.
		if (HttpUtil.isNetworking(this)) {
			mLocationManagerProxy.requestLocationData(
					"lbs", 10000, 15, this);
		} else {
			PrintUtil.toastNetworkFailed(this);
		}
		// 初始化Geocoder解析地址.用于逆向地理编码（即根据地理坐标位置获取地址描述）
		mGeocodeSearch = new GeocodeSearch(this);
		// 设置监听器
		mGeocodeSearch.setOnGeocodeSearchListener(this);
	}

	private void showView() {
		mTitle.setText("预约叫车");// 标题
		mCarTypeValue.setText("经济车型");// 车型
	}

	/**
	 * One handler serves every clickable view; the branches follow the view id.
	 */
	@OnClick({ R.id.title_left, R.id.text_use_car_time_value,
			R.id.text_start_point_value, R.id.text_end_point_value,
			R.id.btn_submit, R.id.tv_checkprice })
	private void onInjectClick(View view) {
		// 返回
		if (view.getId() == R.id.title_left) {
			finish();
		} else if (view.getId() == R.id.text_use_car_time_value) {
			selectUseCarTime();// 用车时间
		} else if (view.getId() == R.id.text_start_point_value) {// 起点
			Intent intent = new Intent(this, PositionSearchActivity.class);
			// Request code 0 marks a start-point result in onActivityResult; request code 1 marks
			// an end-point result.
			startActivityForResult(intent, 0);
		} else if (view.getId() == R.id.text_end_point_value) {// 终点
			// The end point can only be picked after a time and a start point are set. This order
			// lets doEstimatedPrice rely on a non-empty time string when the route result arrives.
			if (mUseCarTimeValue.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请先选择用车时间", Toast.LENGTH_SHORT).show();
			} else if (mStartPointValue.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请先输入起点", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, PositionSearchActivity.class);
				startActivityForResult(intent, 1);
			}
		} else if (view.getId() == R.id.btn_submit) {
			// isEmpty returns true and shows a toast when a field is missing, so submission only
			// goes ahead when time, start and end are all filled.
			if (!isEmpty()) {
				if (HttpUtil.isNetworking(this)) {
					doAppointmentSubmit(areaUrl);
				} else {
					PrintUtil.toastNetworkFailed(this);
				}
			}
		} else if (view.getId() == R.id.tv_checkprice) {
			// 查看预估价
			if (mEstimatedCostValue.getText().toString().trim().equals("")) {
				Toast.makeText(PointToPointAppointmentActivity.this, "暂无预估价格",
						Toast.LENGTH_SHORT).show();
			} else {
				mBotomMenu.toggle();
			}
		}
	}

	// 提交预约
	private void doAppointmentSubmit(String Url) {
		// Most values sent here are fixed: one passenger, a single booking, cityId 1, car type 1,
		// no delivery and order type 6. Only the time, the user data, the coordinates and the
		// address labels vary.
		String mUrl = Url + "pinche/order";
		AbRequestParams mParams = new AbRequestParams();
		mParams.put("actioncode", "1102");
		mParams.put("appointType", String.valueOf(1));// 预约用车
		mParams.put("appointmentTime", mUseCarTimeValue.getText().toString());
		mParams.put("cityId", String.valueOf(1));
		mParams.put("passengerNum", String.valueOf(1));// 预约人数 默认1
		mParams.put("ridingType", String.valueOf(1));// 单次预约
		mParams.put("sid", mLoginEntry.sid);
		mParams.put("sign", getAppointmentSign());
		mParams.put("userId", mLoginEntry.userid);
		mParams.put("ordertype", String.valueOf(6));// 预约独 立订单
		mParams.put("userName", mLoginEntry.nickname);
		mParams.put("userPhone", mLoginEntry.phone);
		mParams.put("originCoordinate", mStartPointCoordinate);
		mParams.put("goalCoordinate", mEndPointCoordinate);
		mParams.put("origin", mStartPointValue.getText().toString());
		mParams.put("goal", mEndPointValue.getText().toString());

		// 配送订单 默认为 无配送
		mParams.put("sendType", String.valueOf(0));
		// 车型 1 经济型轿车 2 商务车
		mParams.put("cartype", String.valueOf(1));

		// 是否和大巴结合 0 是 1 否
		mParams.put("mellige", String.valueOf(0));

		doPostAppointment(mUrl, mParams);
		Log.e("", "乘客端下单");

	}

	private String getAppointmentSign() {
		// The sign is derived from the same action code "1102" sent in the order request and from
		// the user id.
		return ConstantlyUtil.getSign("1102", mLoginEntry.userid);
	}

	private void doPostAppointment(String mUrl, AbRequestParams mParams) {
		mAbHttpUtil.post(mUrl, mParams, new AbStringHttpResponseListener() {
			// 开始执行前
			@Override
			public void onStart() {
				// The blocking dialog stays up from the start of the request until it finishes or
				// fails.
				mDialog.show();
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				mDialog.dismiss();
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				mDialog.dismiss();
			}

			// 成功时调用
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					mAppointment = new Gson().fromJson(content,
							Appointment.class);
					// Only respcode "00" counts as success. Any other code, and any malformed JSON
					// caught below, shows the same failure toast, and the user stays on the
					// screen.
					if (mAppointment.getRespcode().equals("00")) {
						PrintUtil
								.toast(PointToPointAppointmentActivity.this,
										"您的订单已提交成功，请注意查收订单确认短信。");
						// 跳转
						jumpToUsersOrderUI();
					} else {
						PrintUtil.toast(PointToPointAppointmentActivity.this, "订单提交失败，请稍后重试");
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					PrintUtil.toast(PointToPointAppointmentActivity.this, "订单提交失败，请稍后重试");
				}
			}
		});
	}

	/**
	 * 跳转到用户中心预约订单界面
	 */
	private void jumpToUsersOrderUI() {
		Intent mIntent = new Intent(this, UserOrdersActivity.class);
		// Passes the login data under the key "UserLoginEntry", while this screen reads it from
		// the key "mLoginEntry".
		mIntent.putExtra("UserLoginEntry", mLoginEntry);
		// 将返回的值返回给跳转界面
		mIntent.putExtra("url", areaUrl);
		startActivity(mIntent);
		// 结束当前界面
		setResult(Activity.RESULT_OK);
		finish();
	}
	

	private void selectUseCarTime() {
		TimePickerDialog dialog = new TimePickerDialog(this);
		dialog.show();
	}

	/**
	 * Builds a query from the start and end coordinate fields with driving mode 0 and no
	 * waypoints, avoid-areas or avoid-roads. The result arrives later in onDriveRouteSearched.
	 */
	private void searchRoute() {
		// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		LatLonPoint mStartPointLatLon = new LatLonPoint(mStartPointLatitude,
				mStartPointLongitude);
		LatLonPoint mEndPointLatLon = new LatLonPoint(mEndPointLatitude,
				mEndPointLongitude);
		RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(mStartPointLatLon, mEndPointLatLon);
		RouteSearch.DriveRouteQuery mQuery = new RouteSearch.DriveRouteQuery(mFromAndTo, 0, null, null,
				"");
		mRouteSearch.calculateDriveRouteAsyn(mQuery);

		mRouteSearch.setRouteSearchListener(this);
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation mAMapLocation) {
		if (mAMapLocation != null) {
			// An error code of 0 marks a successful fix. The start fields are overwritten on each
			// such fix until onRegeocodeSearched or a search result calls stopLocation.
			if (mAMapLocation.getAMapException().getErrorCode() == 0) {
				// 定位成功回调
				mStartPointLatitude = mAMapLocation.getLatitude();
				mStartPointLongitude = mAMapLocation.getLongitude();
				mStartPointCoordinate = String.valueOf(mStartPointLongitude)
						+ "; " + String.valueOf(mStartPointLatitude);
				mStartLatLonPoint = new LatLonPoint(mStartPointLatitude,
						mStartPointLongitude);
				// 保存城市编号
				ConstantlyUtil.putDefaultDistrict(this,
						mAMapLocation.getAdCode());
				// 获取地址
				showStartPointValue();
			}
		}
	}

	private void showStartPointValue() {
		// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		RegeocodeQuery mQuery = new RegeocodeQuery(mStartLatLonPoint, 10,
				GeocodeSearch.AMAP);
		mGeocodeSearch.getFromLocationAsyn(mQuery);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				mStartPointValue.setText(result.getRegeocodeAddress()
						.getFormatAddress());
				// Location stops after the first address is resolved, so later fixes cannot
				// replace the start point the user sees.
				stopLocation();
			} else {
				PrintUtil.toast(this, "对不起，没有定位到您的位置！");
			}
		} else if (rCode == 27) {
			PrintUtil.toast(this, "定位失败，请检查网络连接！");
		} else if (rCode == 32) {
			PrintUtil.toast(this, "对不起，KEY 验证无效！");
		} else {
			PrintUtil.toast(this, "未知错误，请稍后重试！错误码为 " + rCode);
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					final DrivePath mDrivePath = result.getPaths().get(0);
					float mDistance = mDrivePath.getDistance();
					float mDuration = mDrivePath.getDuration();
					// Distance comes in metres. Dividing by 1000 and rounding gives whole
					// kilometres, so 12600 m becomes 12.6 and rounds to 13. The duration stays in
					// seconds here and is converted to minutes in doEstimatedPrice.
					double mLength = Math.round(mDistance / 1000);
					// 预计用车价格
					doCallAreaImpl(areaUrl, mLength, mDuration);
				}
			}
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

	}

	// 计算预估价格
	private CommonPriceStrategyInfo entity = null;
	/**
	 * Holds the first entry of the last price list received; both it and entity are replaced on
	 * every successful price response.
	 */
	public PriceStrategyInfo priceInfo = null;
	private void doCallAreaImpl(String url, final double mLength,
			final float mDuration) {
		// The price request sends only the action code "0304"; the route values travel through the
		// callback instead of being sent to the server.
		String mUrl = url + "pinche/price";
		AbRequestParams mParams = new AbRequestParams();
		mParams.put("actioncode", "0304");
		doPostAreaImpl(mUrl, mParams, mLength, mDuration);
	}

	private void doPostAreaImpl(String mUrl, AbRequestParams mParams,
			final double mLength, final float mDuration) {

		mAbHttpUtil.post(mUrl, mParams, new AbStringHttpResponseListener() {
			// 开始执行前
			@Override
			public void onStart() {

			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {

			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Only failures show a toast. A successful response with a respcode other than
				// "00", an empty price list or bad JSON leaves the previous estimate in place.
				Toast.makeText(PointToPointAppointmentActivity.this,
						"服务器异常，预估价格计算异常", Toast.LENGTH_SHORT).show();
			}

			// 成功时调用
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					entity = new Gson().fromJson(content,
							CommonPriceStrategyInfo.class);
					if (entity != null && entity.getRespcode().equals("00")) {
						if (entity.getPricelist().size() > 0) {
							priceInfo = entity.getPricelist().get(0);
							doEstimatedPrice(mLength, mDuration, priceInfo);
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void doEstimatedPrice(double mLength, float mDurationSeconds, PriceStrategyInfo priceInfo) {
		// Converts seconds to fractional minutes, so 1500 s gives 25.0 minutes, which is then
		// compared with the base minutes.
		double mDuration = (double) mDurationSeconds / 60;
		double mBasePrice = priceInfo.getBaseprice();
		int mBaseMinutes = priceInfo.getBaseminites();
		int mLengthKm = priceInfo.getLengthkm();
		double mExcLength = priceInfo.getExclength();
		double mOverMinutes = priceInfo.getOverminites();
		double peakPrice = priceInfo.getPeakprice();
		String mstart = priceInfo.getPeakhour_mstart();
		String mend = priceInfo.getPeakhour_mend();
		String estart = priceInfo.getPeakhour_estart();
		String eend = priceInfo.getPeakhour_eend();
		String nightadd_start = priceInfo.getNightadd_start();
		String nightadd_end = priceInfo.getNightadd_end();
		double  nightprice = priceInfo.getNightprice();
		int emptyrun = priceInfo.getEmptyrun();
		double emptyrun_price = priceInfo.getEmptyrun_price();
		boolean isIncludeM = false;
		boolean isIncludeE = false;
		boolean isIncludeYe = false;
		// The time text has the form "yyyy-MM-dd HH:mm:00". Its last 8 characters, such as
		// "08:15:00", are checked against the morning and evening peak windows and the night
		// window. A window is only checked when both of its ends are non-empty. The night window
		// is checked with getIncludeE instead of getInclude.
		String orderTime = mUseCarTimeValue.getText().toString().trim();
		
		if (!TextUtils.isEmpty(mstart) && !TextUtils.isEmpty(mend)) {
		// 计算出时间段
		isIncludeM = MyUtils.getInclude(mstart, mend, orderTime.substring(orderTime.length()-8, orderTime.length()));
		}
		if (!TextUtils.isEmpty(estart)&& !TextUtils.isEmpty(eend)) {
			isIncludeE = MyUtils.getInclude(estart, eend, orderTime.substring(orderTime.length()-8, orderTime.length()));
		}
		
		if (!TextUtils.isEmpty(nightadd_start)&& !TextUtils.isEmpty(nightadd_end)) {
			isIncludeYe = MyUtils.getIncludeE(nightadd_start, nightadd_end, orderTime.substring(orderTime.length()-8, orderTime.length()));
		}
		
		DecimalFormat df = new DecimalFormat("##.#");
		double mEstimatedPrice = 0.0;
		pricedetail_estimate.setText("预估里程" + mLength + "公里，预估时间" + mDuration
				+ "分钟");
		pricedetail_base.setText(mBasePrice + "元");
		if (mDuration > mBaseMinutes) {
			pricedetail_time_ll.setVisibility(View.VISIBLE);
		} else {
			pricedetail_time_ll.setVisibility(View.GONE);
		}
		String more = null;
		// The base price always applies. Extra distance and extra time are each added only when
		// they exceed the strategy's base kilometres and base minutes. Example with base 10, base
		// 3 km at 2 per km and 10 minutes at 0.5 per minute: a 13 km, 25 minute route gives 10 +
		// 10*2 + 15*0.5 = 37.5.
		if (mLength > mLengthKm && mDuration > mBaseMinutes) {
			mEstimatedPrice = mBasePrice + (mLength - mLengthKm) * mExcLength
					+ (mDuration - mBaseMinutes) * mOverMinutes;
			// Only the time charge is rounded to one decimal for display. The distance charge and
			// the total are shown as raw doubles, and the total itself is not rounded.
			more = df.format((mDuration - mBaseMinutes) * mOverMinutes);
			pricedetail_more.setText((mLength - mLengthKm) * mExcLength + "元");
			pricedetail_time.setText(more + "元");
		} else if (mLength > mLengthKm && mDuration <= mBaseMinutes) {
			mEstimatedPrice = mBasePrice + (mLength - mLengthKm) * mExcLength;
			pricedetail_more.setText((mLength - mLengthKm) * mExcLength + "元");
			pricedetail_time.setText("0元");
		} else if (mLength <= mLengthKm && mDuration > mBaseMinutes) {
			mEstimatedPrice = mBasePrice + (mDuration - mBaseMinutes)
					* mOverMinutes;
			more = df.format((mDuration - mBaseMinutes) * mOverMinutes);
			pricedetail_more.setText("0元");
			pricedetail_time.setText(more + "元");
		} else {
			mEstimatedPrice = mBasePrice;
			pricedetail_more.setText("0元");
			pricedetail_time.setText("0元");
		}
		// 高峰计价
		if (isIncludeM || isIncludeE) {
			pricedetail_busy_ll.setVisibility(View.VISIBLE);
			mEstimatedPrice += peakPrice;
			pricedetail_busy.setText(peakPrice + "元");
		} else {
			pricedetail_busy_ll.setVisibility(View.GONE);
			pricedetail_busy.setText("0元");
		}
		
		//夜间计价
		if (isIncludeYe) {
			pricedetail_night_ll.setVisibility(View.VISIBLE);
			mEstimatedPrice += nightprice;
			pricedetail_night.setText(nightprice + "元");
		} else {
			pricedetail_night_ll.setVisibility(View.GONE);
			pricedetail_night.setText("0元");
		}
		
		//空驶计价
		if (mLength > emptyrun ) {
			pricedetail_empty_ll.setVisibility(View.VISIBLE);
			mEstimatedPrice += (mLength - emptyrun)*emptyrun_price;
			pricedetail_empty.setText((mLength - emptyrun)*emptyrun_price + "元");
		} else {
			pricedetail_empty_ll.setVisibility(View.GONE);
			pricedetail_empty.setText("0元");
		}
		
		mEstimatedCostValue.setText(mEstimatedPrice + "元");
		pricedetail_total.setText("总计：" + mEstimatedPrice + "元");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 sets the start point. It stops location so that a late fix cannot
		// overwrite the chosen point, and it saves the area code of the chosen place.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			PoiItem mPoiItem = data.getParcelableExtra("mPoiItem");
			mStartPointLatitude = mPoiItem.getLatLonPoint().getLatitude();
			mStartPointLongitude = mPoiItem.getLatLonPoint().getLongitude();
			mStartPointCoordinate = String.valueOf(mStartPointLongitude) + "; "
					+ String.valueOf(mStartPointLatitude);
			// 点击的区域
			areaAddress = mPoiItem.getAdName();
			mStartPointValue.setText(mPoiItem.getTitle());
			// 已选起点，停止定位，以免定位结果覆盖
			stopLocation();
			// 保存城市编号
			ConstantlyUtil.putDefaultDistrict(this, mPoiItem.getAdCode());
			// The route search only runs once time, start and end are all filled. It is
			// asynchronous, so areaUrl, set just below, is available by the time the price request
			// reads it.
			startSearchRoute();
			areaUrl = getString(R.string.server_url);// 服务器地址
		}

		// Request code 1 sets the end point and re-runs the route search with the current start
		// point.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			PoiItem mPoiItem = data.getParcelableExtra("mPoiItem");
			mEndPointLatitude = mPoiItem.getLatLonPoint().getLatitude();
			mEndPointLongitude = mPoiItem.getLatLonPoint().getLongitude();
			mEndPointCoordinate = String.valueOf(mEndPointLongitude) + "; "
					+ String.valueOf(mEndPointLatitude);
			mEndPointValue.setText(mPoiItem.getTitle());
			startSearchRoute();
			areaUrl = getString(R.string.server_url);// 服务器地址
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLocation();
	}

	/**
	 * 高德地图，停止定位
	 */
	private void stopLocation() {
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destory();
		}
		// The field is nulled even when it was already null, so every call after the first does
		// nothing. onRegeocodeSearched, onActivityResult and onDestroy can therefore each call it.
		mLocationManagerProxy = null;
	}

	/**
	 * 开始搜索路径
	 */
	private void startSearchRoute() {
		// Silently does nothing until time, start and end are all non-empty. Choosing a time alone
		// never starts a search.
		if (TextUtils.isEmpty(mUseCarTimeValue.getText().toString())) {

		} else if (TextUtils.isEmpty(mStartPointValue.getText().toString())) {

		} else if (TextUtils.isEmpty(mEndPointValue.getText().toString())) {

		} else {
			searchRoute();
		}
	}

	/**
	 * Returns true when a field is missing, after showing a toast for the first missing field in
	 * the order time, start, end. It returns false only when all three are filled.
	 */
	private boolean isEmpty() {
		if (TextUtils.isEmpty(mUseCarTimeValue.getText().toString())) {
			PrintUtil.toast(this, "请选择用车时间");// 时间
		} else if (TextUtils.isEmpty(mStartPointValue.getText().toString())) {
			PrintUtil.toast(this, "请输入起始地点");// 出发
		} else if (TextUtils.isEmpty(mEndPointValue.getText().toString())) {
			PrintUtil.toast(this, "请输入目的地点");// 终点
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Modal wheel picker for day, hour and quarter-hour. It enforces a ride time at least 30
	 * minutes ahead and writes the choice into mUseCarTimeValue and timeMillis.
	 */
	private class TimePickerDialog extends Dialog implements View.OnClickListener {

		private TimePickerWidgetView mWvDay;
		private TimePickerWidgetView mWvHour;
		private TimePickerWidgetView mWvMinute;
		private Context mContext;
		private Date mDefaultDate;
		/**
		 * mMinhour is the earliest allowed hour, mMinMinute is the earliest allowed quarter slot
		 * (0 to 3), and mMinDay is 1 when that earliest time falls on the next day.
		 */
		private int mMinhour;
		private int mMinMinute;
		private int mMinDay;

		public TimePickerDialog(Context context) {
			super(context, R.style.custom_dlg);
			this.mContext = context;
			
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.timerpicker_dialog_layout);

			Calendar calendar = Calendar.getInstance();
			if (null == mDefaultDate) {
				mDefaultDate = new Date(System.currentTimeMillis());
			}
			calendar.setTime(mDefaultDate);
			int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			int currentMinute = calendar.get(Calendar.MINUTE);

			// Adds 30 minutes and rounds up to the next quarter. At 14:40: the hour becomes 15,
			// the minute is (40+30)%60 = 10, and 10/15+1 gives slot 1, so the earliest time is
			// 15:15. At 14:20: the minute is 50, which is above 45, so the hour becomes 15; slot
			// 50/15+1 = 4 wraps to 0, giving 15:00.
			mMinhour = currentMinute >= 30 ? currentHour + 1 : currentHour;
			mMinhour %= 24;// 避免刚好在23.30分
			mMinMinute = (currentMinute + 30) % 60;
			
			if (mMinMinute > 45) {
				mMinhour++;//mMinhour最定上限为24
				mMinhour %= 24;// 避免刚好在23.46分
			}

			// When the current minute is already a multiple of 15, mMinMinute is a multiple of 15
			// too, so it divides evenly without rounding up. At 14:30 this gives 15:00.
			mMinMinute = currentMinute % 15 == 0 ? mMinMinute / 15 : mMinMinute / 15 + 1;
			mMinMinute %= 4;// 最大为4，因为现在格式为：30->00,01->15,16->30,31->45,45以上：hour++
			// Only an evening past 22:00 whose earliest hour wraps to 0 moves the earliest day to
			// tomorrow.
			mMinDay = ((currentHour == 23 || currentHour == 22) && mMinhour == 0) ? 1
					: 0;

			mWvDay = (TimePickerWidgetView) findViewById(R.id.day);
			mWvDay.setVisibleItems(6);
			mWvDay.setCyclic(false);
			// The day adapter spans mMinDay to mMinDay + 3, and item 1 is the default selection.
			// The day listener below moves any selection of item 0 back to item 1.
			DatePickerAdapter mDateAdapter = new DatePickerAdapter(mMinDay, mMinDay + 3, null,"PickUp");
			mWvDay.setAdapter(mDateAdapter);
			mWvDay.setCurrentItem(1); // 设置成3天，所以就默认为第2项
	
			NumericTimePickerAdapter mHourAdapter = new NumericTimePickerAdapter(0, 23,"%02d");
			mWvHour = (TimePickerWidgetView) findViewById(R.id.hour);
			mWvHour.setVisibleItems(6);
			mWvHour.setAdapter(mHourAdapter);
			// The hour wheel is cyclic unless the earliest hour is within 3 of 23.
			if ((23 - mMinhour) < 3)
				mWvHour.setCyclic(false); // 最大项-当前项<3
			else
				mWvHour.setCyclic(true);
			mWvHour.setCurrentItem(mMinhour);
			mWvHour.setOnItemChangedListener(new TimePickerWidgetView.OnItemChangedListener() {

				@Override
				public void onItemChanged(int paramInt) {
					// On day item 1, scrolling the hour below mMinhour snaps back to it. The item
					// text equals the index because the adapter covers 0 to 23.
					if (1 == mWvDay.getCurrentItem()) {// 天为当天
						if (Integer.parseInt(mHourAdapter.getItem(paramInt)) < mMinhour) {
							mWvHour.setCurrentItem(mMinhour);
						}
					}
				}
			});

			// 每次只能选择小时后的时间（即：当前时间+30min以后的时间）
			MinutePickerAdapter mMinuteAdapter = new MinutePickerAdapter(0, 3,"%02d");
			mWvMinute = (TimePickerWidgetView) findViewById(R.id.mins);
			mWvMinute.setVisibleItems(6);
			mWvMinute.setAdapter(mMinuteAdapter);
			mWvMinute.setCyclic(true);
			mWvMinute.setCurrentItem(mMinMinute);
			mWvMinute.setOnItemChangedListener(new TimePickerWidgetView.OnItemChangedListener() {
				@Override
				public void onItemChanged(int paramInt) {
					if (1 == mWvDay.getCurrentItem()){
						// On day item 1, a minute slot whose value is below mMinMinute * 15 snaps
						// back to the earliest slot.
						if ((Integer.parseInt(mMinuteAdapter.getItem(paramInt)) < (mMinMinute * 15))){
							mWvMinute.setCurrentItem(mMinMinute);
						}
					}
				}

			});

			// 18 units scaled by screen density. getScreenDensity returns 0 without a context,
			// which would make the text size 0.
			int currTextSize = (int) (18 * getScreenDensity());
			mWvDay.TEXT_SIZE = currTextSize;
			mWvHour.TEXT_SIZE = currTextSize;
			mWvMinute.TEXT_SIZE = currTextSize;

			findViewById(R.id.btn_datetime_sure).setOnClickListener(this);
			findViewById(R.id.btn_datetime_cancel).setOnClickListener(this);
			
			// The hour and minute wheels stay hidden until the day wheel first changes.
			mWvMinute.setVisibility(View.GONE);
			mWvHour.setVisibility(View.GONE);

			mWvDay.setOnItemChangedListener(new TimePickerWidgetView.OnItemChangedListener() {
				@Override
				public void onItemChanged(int paramInt) {
					if (paramInt == 0) {
						mWvMinute.setVisibility(View.VISIBLE);
						mWvHour.setVisibility(View.VISIBLE);
						mWvDay.setCurrentItem(1);
					} else {
						mWvMinute.setVisibility(View.VISIBLE);
						mWvHour.setVisibility(View.VISIBLE);
					}
				}

			});
		}

		float getScreenDensity() {
			if (mContext == null)
				return 0;
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			return dm.density;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_datetime_cancel:
				dismiss();
				break;
			case R.id.btn_datetime_sure:
				try {
					boolean hourEqualMin = false;
					// Rejects an earlier hour, or the same hour with an earlier quarter, but only
					// on day item 1. The break leaves the dialog open so the user can adjust the
					// wheels.
					if (1 == mWvDay.getCurrentItem()  && mWvHour.getCurrentItem() < mMinhour || 1 == mWvDay.getCurrentItem()
							&& mWvHour.getCurrentItem() == mMinhour && mWvMinute.getCurrentItem() < mMinMinute) {
						Toast.makeText(PointToPointAppointmentActivity.this,"只能预约30分钟以后的车", Toast.LENGTH_SHORT).show();
						// 时间无效时不关闭对话框
						break;
					} else {
						StringBuilder sbr = new StringBuilder();

						Calendar calendar = Calendar.getInstance();
						// The day offset from today is item + mMinDay - 1. So item 1 is today when
						// mMinDay is 0, and tomorrow when mMinDay is 1.
						calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + (mWvDay.getCurrentItem() + mMinDay - 1));

						SimpleDateFormat sdfCurrent = new SimpleDateFormat("yyyy-MM-dd");
						sbr.append(sdfCurrent.format(calendar.getTime()))
								.append(" ");

						// hourEqualMin is false here, so the wheel values are always used.
						sbr.append(hourEqualMin ? mMinhour : mWvHour.getCurrentItem()).append(":");
						sbr.append(hourEqualMin ? (mMinMinute * 15) : (mWvMinute.getCurrentItem() * 15));
						SimpleDateFormat sdfSelectDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						// Parsing and reformatting pads the unpadded "9:15" to "09:15". The
						// seconds ":00" are then appended to give the 19-character string that
						// doEstimatedPrice slices.
						Date selectDate = sdfSelectDate.parse(sbr.toString());

						timeMillis = sdfSelectDate.format(selectDate) + ":00";
						mUseCarTimeValue.setText(timeMillis);
					}

				} catch (Exception e) {
					// Any parse failure is only logged; the dialog still closes below and the
					// previous time stays unchanged.
					e.printStackTrace();
				}
				dismiss();
				break;
			}
		}
	}
}
