package com.lorvetia.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TripleDes {

	// 24 字节密钥，服务端用同一密钥解密
	private static final String KEY = "lorvetia-pinche-3des-key";

	/**
	 * Base64 (NO_WRAP) of DESede/ECB/PKCS5Padding over the UTF-8 bytes of plain.
	 */
	public static String encrypt(String plain) {
		try {
			SecretKeySpec key = new SecretKeySpec(KEY.getBytes("US-ASCII"), "DESede");
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			// the algorithm, key and charsets are fixed and always available
			throw new IllegalStateException(e);
		}
	}
}
