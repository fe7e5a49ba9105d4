package com.lorvetia.data;

/**
 * 登录用户信息：adds the user's id, phone, password, nickname, sex, icon url, imei and session id
 * to the common fields.
 */
public class UserLoginEntry extends UserCommonEntry {
	public String userid;
	public String phone;
	public String pwd;
	public String nickname;
	public int sex;
	public String iconurl;
	public String imei;
	public String sid;
}
