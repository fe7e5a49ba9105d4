/*
 * Response entry adding a description, an int code and an int expiry value.
 */
package com.lorvetia.data;

public class SmsEntry extends UserCommonEntry{
	public String desc;
	public int identifycode;
	public int expirydate;
}
