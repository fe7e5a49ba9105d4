/*
 * Base for response parsers: a subclass fills its own fields from the raw response bytes in parser
 * and describes its states in getErrorDesc, where 0 means success. getErrorCodeDesc is shared by
 * every subclass and maps numeric server error codes 1 to 22, 95 and 97 to 99 to user-facing
 * messages.
 */
package com.lorvetia.task;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public abstract class AbstractResponser {

	/**
	 * 状态码
	 * 
	 * @param state
	 *            0为成功
	 * @return
	 */
	public abstract String getErrorDesc(int state);

	/**
	 * 错误码
	 * 
	 * @param state
	 * @return
	 */
	public String getErrorCodeDesc(int state) {
		// Fallback for any code without a case, including 0, negative values, 23 to 94 and 96; for
		// example, 96 returns this text.
		String errorDes = "服务器繁忙，请稍后再试";
		switch (state) {
		case 1:
			errorDes = "请求参数有误";
			break;
		case 2:
			errorDes = "手机号码格式不正确，请重新输入";
			break;
		case 3:
			errorDes = "密码不合法（6-12位数字或字母）";
			break;
		case 4:
			errorDes = "昵称不能为空";
			break;
		case 5:
			errorDes = "用户已存在，请直接登录";
			break;
		case 6:
			errorDes = "用户注册失败（服务器存在异常）";
			break;
		case 7:
			errorDes = "密码解密失败";
			break;
		case 8:
			errorDes = "用户已在别的终端登录";
			break;
		case 9:
			errorDes = "用户名或密码不正确，请重新输入！";
			break;
		case 10:
			errorDes = "用户注销失败";
			break;
		case 11:
			errorDes = "修改用户信息不成功";
			break;
		case 12:
			errorDes = "重置密码失败";
			break;
		case 13:
			errorDes = "短信验证码获取失败";
			break;
		case 14:
			errorDes = "imei不能为空";
			break;
		case 15:
			errorDes = "手机号码不能为空";
			break;
		case 16:
			errorDes = "短信验证码下发不成功。";
			break;
		case 17:
			errorDes = "验证码已失效。";
			break;
		case 18:
			errorDes = "验证码验证失败";
			break;
		case 19:
			errorDes = "短信验证码不能为空";
			break;
		case 20:
			errorDes = "用户不存在";
			break;
		case 21:
			errorDes = "密码重置失败";
			break;
		case 22:
			errorDes = "头像更新失败";
			break;
		case 95:
			errorDes = "参数错误";
			break;
		case 97:
			errorDes = "接口鉴权失败";
			break;
		case 98:
			errorDes = "请求接口不存在";
			break;
		case 99:
			errorDes = "服务器异常";
			break;
		default:
			break;
		}
		return errorDes;
	}

	public abstract void parser(byte[] content)
			throws UnsupportedEncodingException, JSONException;
	
}
