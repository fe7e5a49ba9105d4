package com.lorvetia.db;

import java.util.LinkedHashMap;

/**
 * One record of DBLite: string values by key.
 */
public class DBRecordItem {

	final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public void setStringValue(String key, String value) {
		values.put(key, value);
	}

	/**
	 * defaultValue when the record has no value for key.
	 */
	public String getStringValue(String key, String defaultValue) {
		String value = values.get(key);
		return value != null ? value : defaultValue;
	}
}
