package com.lorvetia.cache;

import com.lorvetia.util.MD5;

/**
 * Base of cached items: a type and a key id. Subclasses compute the id in generateKeyId().
 */
public abstract class ItemKey {
	protected int type;
	protected String id;

	public static String createMD5(String str) {
		return MD5.md5s(str);
	}

	public abstract void generateKeyId();

	/**
	 * The id is computed on first use, so it is set before the item is stored or looked up.
	 */
	public String getKeyId() {
		if (id == null) {
			generateKeyId();
		}
		return id;
	}
}
