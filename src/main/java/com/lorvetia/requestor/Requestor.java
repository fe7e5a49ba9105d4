/*
 * Shared base for the request builders. It fixes the sign key and the action codes that subclasses
 * put into "actioncode". It also declares getURL and getBaseUrl, which each subclass implements by
 * joining a path onto a base address obtained for a context.
 */
package com.lorvetia.requestor;

public abstract class Requestor {
	/**
	 * Appended after "@" at the end of each string that subclasses hash with MD5 for their "sign"
	 * field. Like the action codes it is package-private, so only classes in this package read it.
	 */
	static final String key = "YOUR_SIGN_KEY";
	/** 用户登录 **/
	static final String  USER_LOGIN_ACTIONCODE  = "0002";
	/** 用户注册**/
	static final String  USER_REGISTER_ACTIONCODE       = "0001";
	/** 用户注销 **/
	static final String  USER_LOGOUT_ACTIONCODE       = "0003";
	
	/** 修改用户相关信息 **/
	  static final String  USER_MODIFY_ACTIONCODE = "0004";
	  /** 重置密码 **/
	  static final String USER_RESET_PWD_ACTIONCODE = "0005";
	  
	  /**上传头像**/
	  static final String USER_MODIFY_HEAD_ICON_ACTIONCODE = "0007";
	   /** 广告**/
	  static final String  AD_ACTIONCODE = "0008";
	  /**消息下载**/
	  static final String USER_MEG_DOWN_ACTIONCODE = "0006";
	  
	  /** 用户抢单**/
	  static final String USER_GET_ORDER_ACTIONCODE = "1101";
	  
	  /**用户创建行程**/
	  static final String USER_BUILD_ORDER_ACTIONCODE = "1102";
	  
	  /**获取车辆位置**/
	  static final String USER_GET_CAR_POS_ACTIONCODE = "0203";
	  
	  /**更新用户订单**/
	  static final String USER_UPDATE_ORDER_ACTIONCODE = "1103";
	  
	  /**用户扫码上下车**/
	  static final String USER_SCAN_QRCODE_ACTIONCODE = "0105";
	  
	  /** 用户创建扫码行程**/
	  static final String USER_BUILD_QRCODE_ORDER_ACTIONCODE = "1105";
	    
	/** 子类获取url **/
	public abstract String getURL();
	/** 获取服务器地址 **/
	abstract String getBaseUrl();

	 /**用户发布私有定制服务**/
	  static final String USER_BUILD_PUSH_ACTIONCODE = "1206";
	  
	  
	/**获取私有定制路径id**/
	  static final String USER_BUILD_PUSH_GET_TID_ACTIONCODE = "1201";
	  
	  /**用户取消私有定制行程**/
	  static final String USER_BUILD_PUSH_CANCLE_ORDER_ACTIONCODE = "1202";
}
