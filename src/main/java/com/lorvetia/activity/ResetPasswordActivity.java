/*
 * Lets the user enter a new password twice and submits it, with the phone number and verification
 * code from the starting intent, to the server's "/user" endpoint. A tap on the submit view runs
 * the input check, then the network check, then doResetPassword, which builds the request and
 * passes it to doPostResetPassword. The waiting dialog is shown when the request starts and
 * dismissed when it finishes. On respcode "00" the activity reports success with RESULT_OK and
 * closes; any other code shows the network timeout toast.
 */
package com.lorvetia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.welvavo.lorvetia.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvetia.info.ResetPassword;
import com.lorvetia.net.HttpHelper;
import com.lorvetia.util.ConstantlyUtil;
import com.lorvetia.util.HttpUtil;
import com.lorvetia.util.PrintUtil;
import com.lorvetia.util.TripleDes;

/**
 * 重置密码。
 * 
 */
public class ResetPasswordActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Replaced by the parsed server response in onSuccess before its code is read.
	 */
	private ResetPassword mResetPassword = new ResetPassword(); // 重置密码的返回信息。
	private RelativeLayout title_left; // 后退布局。
	private TextView mTitle; // 标题。
	private TextView mNextStep; // 下一步。
	private EditText mNewPassword; // 第一个新密码。
	private EditText mEnsureNewPassword; // 第二个新密码。
	private Dialog mDialog; //对话框。
	private AbHttpUtil mAbHttpUtil; // http网络请求帮助类。

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将所有activity保存在一个栈中
		MyApplication.getInstance().insertActivity(this);
		setContentView(R.layout.activity_reset_password);
		
		initView();
		registerListener();
		showView();
	}

	//初始化view。
	private void initView() {
		title_left = (RelativeLayout) findViewById(R.id.title_left);
		mTitle = (TextView) findViewById(R.id.text_title);
		mNextStep = (TextView) findViewById(R.id.text_next_step);
		mNewPassword = (EditText) findViewById(R.id.edit_new_password);
		mEnsureNewPassword = (EditText) findViewById(R.id.edit_ensure_new_password);
		// Created once here and reused for every submit.
		mDialog = ConstantlyUtil.createWaitingDialog(ResetPasswordActivity.this, "正在加载中，请稍候...");
		mAbHttpUtil = AbHttpUtil.getInstance(ResetPasswordActivity.this);//http网络请求。
		// Timeout in milliseconds, so requests give up after 10 seconds.
		mAbHttpUtil.setTimeout(10000); // 设置超时时间。
	}

	// 注册监听器。
	private void registerListener() {
		title_left.setOnClickListener(this);
		mNextStep.setOnClickListener(this);
	}

	//显示view。
	private void showView() {
		mTitle.setText("重置密码");
		mNextStep.setText("提交");
	}

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				finish();
				break;
			case R.id.text_next_step:
				// isEmpty returns true for any rejected input, including a mismatch, and has
				// already shown the reason as a toast.
				if (!isEmpty()) {
					if (HttpUtil.isNetworking(ResetPasswordActivity.this)) {
						doResetPassword();
					} else {
						PrintUtil.toastNetworkFailed(ResetPasswordActivity.this);
					}
				}
				break;
		}
	}

	// 输入是否为空。
	private boolean isEmpty() {
		// Starts true, so every branch except the final else rejects. Checks run in order (first
		// field empty, second empty, mismatch) and only the first problem is reported; for example
		// "abc" and "" shows 请确认新密码.
		boolean empty = true;
		if (mNewPassword.getText().toString().equals("")) {
			PrintUtil.toast(ResetPasswordActivity.this, "请输入新密码");
		} else if (mEnsureNewPassword.getText().toString().equals("")) {
			PrintUtil.toast(ResetPasswordActivity.this, "请确认新密码");
		} else if (!mNewPassword.getText().toString().equals(mEnsureNewPassword.getText().toString())) {
			PrintUtil.toast(ResetPasswordActivity.this, "新密码不一致，请重新输入");
		} else {
			empty = false;
		}
		return empty;
	}
	
	// 重置密码。
	private void doResetPassword() {
		String mUrl = HttpHelper.getBaseUrl(ResetPasswordActivity.this) + "/user";
		AbRequestParams mParams = new AbRequestParams();
		mParams.put("actioncode", getActionCode());
		mParams.put("phone", this.getIntent().getStringExtra("mPhoneNumber"));
		// Only the new password is encrypted with TripleDes; phone and check code are sent as read
		// from the intent.
		mParams.put("newpwd", TripleDes.encrypt(mNewPassword.getText().toString()));
		// Signature built from the action code and the phone number; see getSign.
		mParams.put("sign", getSign());
		mParams.put("checkcode", this.getIntent().getStringExtra("mVerificationCode"));
		mParams.put("imei", ConstantlyUtil.getDeviceIMEI(ResetPasswordActivity.this));
		doPostResetPassword(mUrl, mParams);
	}
	
	// 得到操作码。
	private String getActionCode() {
		return "0005";
	}
	
	// 得到签名字符串。
	private String getSign() {
		// Uses the same "0005" as the actioncode parameter, so the signature and the requested
		// action match.
		return ConstantlyUtil.getSign(getActionCode(),
				this.getIntent().getStringExtra("mPhoneNumber"));
	}
	
	private void doPostResetPassword(String mUrl, AbRequestParams mParams) {
		mAbHttpUtil.post(mUrl, mParams, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				mDialog.show();
			}

			@Override
			public void onFinish() {
				mDialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				PrintUtil.toastNetWorkTimeOut(ResetPasswordActivity.this);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					mResetPassword = new Gson().fromJson(content, ResetPassword.class);
					// Any code other than "00" gets the same timeout toast as a transport failure.
					if (mResetPassword.getRespcode().equals("00")) {
						PrintUtil.toast(ResetPasswordActivity.this, "恭喜您，重置密码成功");
						// RESULT_OK lets the starting activity know the reset went through before
						// this screen closes.
						setResult(RESULT_OK);
						finish();
					} else {
						PrintUtil.toastNetWorkTimeOut(ResetPasswordActivity.this);	
					}
				} catch (JsonSyntaxException e) { //解析异常。
					// A malformed response is only logged; the user sees no message.
					e.printStackTrace();
				}
			}
		});
	}
}
