package com.lorvetia.net;

import com.lorvetia.activity.MyApplication;
import com.lorvetia.util.ConstantlyUtil;

public class NetworkParam {

	/**
	 * The device id of this app's device (the same value as ConstantlyUtil.getDeviceIMEI).
	 */
	public static String getDeviceIMEI() {
		return ConstantlyUtil.getDeviceIMEI(MyApplication.getInstance());
	}
}
