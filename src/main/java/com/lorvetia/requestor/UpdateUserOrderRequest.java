/*
 * Sends an order-update request in the background while a waiting dialog is shown, then reports
 * the outcome to a listener. The request carries the order id, src, type and sid together with an
 * actioncode and sign supplied by the caller, posted as JSON to the area URL plus "pinche/order".
 * Fields filled in doInBackground feed getRequestPackets, and the dialog created in onPreExecute
 * is dismissed in onPostExecute.
 */
package com.lorvetia.requestor;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lorvetia.net.GetDataListener;
import com.lorvetia.net.HttpHelper;
import com.lorvetia.util.ConstantlyUtil;
import com.lorvetia.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserOrderRequest extends AsyncTask<Object, Integer, Object> {

private Context mContext;
	
	private Dialog mDialog;
	
	private GetDataListener mListener;
	
	private HttpHelper mHelper;
	
	private String mOrderID,mSrc,mType,mSID;
	
	private String mActionCode, url; // 用户的行为码（用来区分 是登陆还是注册还是其他）
	
	private String mSign; // 用户的 sign
	
	/**
	 * Caller-chosen tag returned in each listener callback.
	 */
	private int mAction;
	
	public UpdateUserOrderRequest(Context context, GetDataListener listener, String areaUrl) {
		mContext = context;
		mListener = listener;
		mHelper = new HttpHelper();
		url = areaUrl;
	}
	
	
	/**
	 * Params must come in this order: action tag (integer text), actioncode, sign, order id, src,
	 * type, sid. At least seven are required, and the sign arrives already computed by the caller.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		mAction = Integer.parseInt(params[0].toString());
		mActionCode = params[1].toString();
		mSign = params[2].toString();
		mOrderID = params[3].toString();
		mSrc = params[4].toString();
		mType = params[5].toString();
		mSID = params[6].toString();
		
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
		try{
			mObject.put("actioncode", mActionCode);
			mObject.put("sign", mSign);
			mObject.put("orderId", mOrderID);
			mObject.put("src", mSrc);
			mObject.put("type", mType);
			mObject.put("sid", mSID);
			mJson = mObject.toString();
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return mJson;
	}
	
	/**
	 * Outcomes: respcode "00" gives status 0 with the object. "4" and "3" only show a toast and
	 * make no listener call. Any other or missing code, or the HTTP error marker, gives 1, and
	 * text that is not JSON gives 3.
	 */
	@Override
	protected void onPostExecute(Object result) {
		Log.i("AirportMiniBusPassenger", "result ( UpdateUserOrderRequest ) = " + result.toString());
		super.onPostExecute(result);
		if ("HTTP_RESPONSE_ERROR".equals(result.toString())) {
			mListener.getData(1, mAction, null);
		} else {
			try{
				JSONObject mObject = new JSONObject(result.toString());
				if (mObject.has("respcode") && mObject.getString("respcode").equals("00")) {
					mListener.getData(0, mAction, mObject);
				}else if (mObject.has("respcode") && mObject.getString("respcode").equals("4")) {
					Toast.makeText(mContext,"此订单已经开始计费，无法取消",Toast.LENGTH_SHORT).show();
				}else if (mObject.has("respcode") && mObject.getString("respcode").equals("3")) {
					Toast.makeText(mContext,"此订单已经结算完成，无法取消",Toast.LENGTH_SHORT).show();
				} else {
					mListener.getData(1, mAction, null);
				}
			}catch(JSONException e) {
				e.printStackTrace();
				mListener.getData(3, mAction, null);
			}
		}
		// Runs after every branch, including the toast-only ones, so the dialog from onPreExecute
		// always closes.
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
