/*
 * Gson-filled reply to a password reset; callers compare respcode with "00".
 */
package com.lorvetia.info;

/**
 * 重置密码的返回信息（Gson）。
 */
public class ResetPassword {

	private String respcode; // 返回码，"00"为成功。

	public String getRespcode() {
		return respcode;
	}
}
