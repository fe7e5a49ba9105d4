/*
 * Turns a string into its MD5 digest as lowercase hex.
 */
package com.lorvetia.util;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * 32 位小写十六进制 MD5（UTF-8 字节）
	 */
	public static String md5s(String plainText) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(plainText.getBytes("UTF-8"));
			StringBuilder buf = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff gives 0..255; below 16 a zero is added so each byte yields two digits,
				// e.g. 10 becomes "0a".
				int i = b & 0xff;
				if (i < 16) {
					buf.append('0');
				}
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present
			throw new IllegalStateException(e);
		}
	}
}
