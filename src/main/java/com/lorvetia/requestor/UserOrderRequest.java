/*
 * Runs the order-list request on a background thread and reports the result to a GetDataListener
 * on the UI thread, with a waiting dialog shown in between. onPreExecute shows the dialog.
 * doInBackground reads eight positional params, builds the JSON body and POSTs it. onPostExecute
 * maps the reply to flag 0, 1 or 3 and then dismisses the dialog.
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

public class UserOrderRequest extends AsyncTask<Object, Integer, Object> {

	private Context mContext;

	private Dialog mDialog;

	private GetDataListener mListener;

	private HttpHelper mHelper;

	private int mAction;

	private String mActionCode, url; // 用户的行为码（用来区分 是登陆还是注册还是其他）

	private String mSign; // 用户的 sign

	private String mUserID; // 用户的 ID

	private int mStartPage; // 页码，从1开始

	private int mPageSize; // 每页条数

	private int mTypeID;

	private String mIMEI;

	public UserOrderRequest(Context context, GetDataListener listener, String areaUrl) {
		mContext = context;
		mListener = listener;
		mHelper = new HttpHelper();
		url = areaUrl;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The params are, in order: action, user id, action code, sign, start page, page size,
		// type id and imei. The numeric ones go through parseInt, so a non-number throws
		// NumberFormatException here.
		mAction = Integer.parseInt(params[0].toString());
		mUserID = params[1].toString();
		mActionCode = params[2].toString();
		mSign = params[3].toString();
		mStartPage = Integer.parseInt(params[4].toString());
		mPageSize = Integer.parseInt(params[5].toString());
		mTypeID = Integer.parseInt(params[6].toString());
		mIMEI = (String) params[7]; // 无设备标识时为 null，不带 imei

		String mUrl = url + "pinche/order";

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
		try {
			mObject.put("actioncode", mActionCode);
			mObject.put("sign", mSign);
			mObject.put("userId", mUserID);
			mObject.put("startPage", mStartPage);
			mObject.put("pageSize", mPageSize);
			mObject.put("typeId", mTypeID);
			mObject.put("imei", mIMEI);
			mJson = mObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mJson;
	}

	@Override
	protected void onPostExecute(Object result) {
		Log.i("AirportMiniBusPassenger", "result ( UserOrderRequest ) = " + result.toString());
		super.onPostExecute(result);
		// performPostOfJson returns this marker when the request fails, so it is checked before
		// any parsing.
		if ("HTTP_RESPONSE_ERROR".equals(result.toString())) {
			mListener.getData(1, mAction, null);
		} else {
			try {
				JSONObject mObject = new JSONObject(result.toString());
				// Only respcode "00" counts as success; any other code, or a missing key, gives
				// flag 1 with no object.
				if (mObject.has("respcode") && mObject.getString("respcode").equals("00")) {
					mListener.getData(0, mAction, mObject);
				} else {
					mListener.getData(1, mAction, null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A body that is not JSON gives flag 3.
				mListener.getData(3, mAction, null);
			}
		}
		mDialog.dismiss();
	}

	/**
	 * Runs on the UI thread before doInBackground, so mDialog is already set when onPostExecute
	 * dismisses it.
	 */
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
