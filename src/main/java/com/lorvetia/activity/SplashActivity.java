/*
 * Shows the logo layout for two seconds, then opens PointToPointCallCarSubmitActivity and closes
 * itself. ViewUtils.inject applies the ContentView layout in onCreate, and a delayed message to
 * mHandler triggers goMain.
 */
package com.lorvetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvavo.lorvetia.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_logo)
public class SplashActivity extends Activity {

     //主页面延时2秒加载
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            goMain();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       //  将所有activity保存在一个栈中
        MyApplication.getInstance().insertActivity(this);
        ViewUtils.inject(this);
        // The message code 0 is not checked; handleMessage calls goMain for any message.
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }

    private void goMain() {
        Intent mIntent = new Intent(SplashActivity.this, PointToPointCallCarSubmitActivity.class);
        startActivity(mIntent);
        // Finishing removes the splash, so Back from the next screen does not return here.
        finish();
    }
}
