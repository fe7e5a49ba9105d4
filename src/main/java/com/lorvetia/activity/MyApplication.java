/*
 * Holds a static reference to the running application, set in onCreate, and a stack onto which
 * screens push themselves as they are created.
 */
package com.lorvetia.activity;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

public class MyApplication extends Application {

	private static MyApplication instance;

	// 所有 activity 保存在一个栈中
	private final Stack<Activity> activityStack = new Stack<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void insertActivity(Activity activity) {
		activityStack.push(activity);
	}
}
