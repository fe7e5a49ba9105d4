/*
 * Runs one order submission off the UI thread. onPreExecute shows a waiting dialog. doInBackground
 * copies thirteen positional params into fields, builds a JSON body from them and posts it to the
 * area URL plus "pinche/order". onPostExecute maps the reply onto a listener status code and then
 * dismisses the dialog. The fields carry state from doInBackground into getRequestPackets, and
 * mDialog carries it from onPreExecute into onPostExecute, so the AsyncTask call order is what
 * makes this work.
 */
package com.lorvetia.requestor;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorvetia.net.GetDataListener;
import com.lorvetia.net.HttpHelper;
import com.lorvetia.util.ConstantlyUtil;
import com.lorvetia.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyRentRequest extends AsyncTask<Object, Integer, Object>{

	private Context mContext;
	
	private Dialog mDialog;
	
	private GetDataListener mListener;
	
	private HttpHelper mHelper;
	
	/**
	 * Caller-chosen tag, passed back unchanged in every listener callback so one listener can tell
	 * its requests apart.
	 */
	private int mAction;
	
	private String mActionCode; // 用户的行为码（用来区分 是登陆还是注册还是其他）
	
	private String mSign; // 用户的 sign
	
	private String mUserID; // 用户的 ID
	
	private String mUserName; // 用户名
	
	private String mUserPhone; // 用户号码
	
	private String mStartPoint; // 起点
	
	private String mEndPoint; // 终点
	
	private String mStartCoordinate; // 起点的坐标
	
	private String mEndCoordinate; // 终点的坐标
	
	private String mCreateTime; // 预约时间
	
	private String mCarType; // 车类型
	
	private int mOrderType; // 订单类型 
	
	private String areaUrl;
	
	public DailyRentRequest(Context context, GetDataListener listener, String url) {
		mContext = context;
		mListener = listener;
		areaUrl = url;
		mHelper = new HttpHelper();
	}
	
	/**
	 * Params must come in this order: action tag, user id, actioncode, sign, user name, phone,
	 * start, end, start coordinate, end coordinate, appointment time, car type, order type. Index
	 * 0 and index 12 must be integer text or parseInt throws, and fewer than thirteen params
	 * throws an index error.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		mAction = Integer.parseInt(params[0].toString());
		mUserID = params[1].toString();
		mActionCode = params[2].toString();
		mSign = params[3].toString();
		mUserName = params[4].toString();
		mUserPhone = params[5].toString();
		mStartPoint = params[6].toString();
		mEndPoint = params[7].toString();
		mStartCoordinate = params[8].toString();
		mEndCoordinate = params[9].toString();
		mCreateTime = params[10].toString();
		mCarType = params[11].toString();
		mOrderType = Integer.parseInt(params[12].toString());
		
		// areaUrl is joined with no separator added, so the base must already end in "/" to yield
		// ".../pinche/order".
		String mUrl = areaUrl + "pinche/order";
		
		HttpUtil mHttpUtil = new HttpUtil(mUrl);
		mUrl = mHttpUtil.getRequestURL();
		String result = mHelper.performPostOfJson(mUrl, getRequestPackets());
		return result;
	}
	
	/**
	 * 构建 json 请求包
	 * @return 请求报文
	 */
	private String getRequestPackets() {
		String mJson = null;
		JSONObject mObject = new JSONObject();
		try{
			mObject.put("actioncode", mActionCode);
			mObject.put("sign", mSign);
			// userId is sent as a JSON number, so mUserID must hold integer text here.
			mObject.put("userId", Integer.parseInt(mUserID));
			mObject.put("origin", mStartPoint);
			mObject.put("goal", mEndPoint);
			mObject.put("origin_coordinate", mStartCoordinate);
			mObject.put("goal_coordinate", mEndCoordinate);
			mObject.put("userName",mUserName);
			mObject.put("userPhone", mUserPhone);
			mObject.put("appointmentTime", mCreateTime);
			mObject.put("cartype", mCarType);
			mObject.put("ordertype", mOrderType);
			
			mJson = mObject.toString();
		}catch(JSONException e) {
			e.printStackTrace();
		}
		// Stays null if any put fails, because mJson is only assigned after every key has been
		// added.
		return mJson;
	}

	/**
	 * Listener status codes: 0 with the parsed object when respcode is "00"; 1 for the HTTP error
	 * marker or for any other or missing respcode; 3 when the body is not JSON. For example,
	 * {"respcode":"02"} gives 1.
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		Log.i("AirportMiniBusPassenger", "result ( DailyRentRequest 10-27 14:44 ) = " + result.toString());
		if ("HTTP_RESPONSE_ERROR".equals(result.toString())) {
			mListener.getData(1, mAction, null);
		} else {
			try{
				JSONObject mObject = new JSONObject(result.toString());
				if (mObject.has("respcode") && mObject.getString("respcode").equals("00")) {
					mListener.getData(0, mAction, mObject);
				} else {
					mListener.getData(1, mAction, null);
				}
			}catch(JSONException e) {
				e.printStackTrace();
				mListener.getData(3, mAction, null);
			}
		}
		// Closes the dialog created in onPreExecute on every path, after the listener has already
		// run.
		mDialog.dismiss();
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		initDialog();
	}

	/**
	 * 初始化加载对话框
	 */
	private void initDialog() {
		mDialog = ConstantlyUtil.createWaitingDialog(mContext, "加载中，请稍候...");
		mDialog.show();
	}
}
