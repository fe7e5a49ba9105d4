package com.lorvetia.db;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * An ordered list of DBRecordItem kept in the app's own storage, one file per tag
 * ("<tag>.json", a JSON array of objects). loadData() reads it, saveToDisk() writes it back.
 */
public class DBLite {

	private final File file;

	private final ArrayList<DBRecordItem> records = new ArrayList<DBRecordItem>();

	/**
	 * @param dir folder of the file; null for the app's files folder (Context.getFilesDir())
	 * @param tag name of the store
	 */
	public DBLite(Context context, File dir, String tag) {
		file = new File(dir != null ? dir : context.getFilesDir(), tag + ".json");
	}

	/**
	 * Replaces the records in memory with those on disk. A missing or unreadable file gives no
	 * records.
	 */
	public void loadData() {
		records.clear();
		if (!file.exists()) {
			return;
		}
		try {
			JSONArray array = new JSONArray(readFile());
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				DBRecordItem item = new DBRecordItem();
				Iterator<String> keys = obj.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					item.setStringValue(key, obj.getString(key));
				}
				records.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			records.clear();
		}
	}

	public int getRecordSize() {
		return records.size();
	}

	public DBRecordItem getRecord(int index) {
		return records.get(index);
	}

	public void deleteRecord(int index) {
		records.remove(index);
	}

	public void insertRecord(DBRecordItem item, int index) {
		records.add(index, item);
	}

	public void saveToDisk() throws IOException {
		JSONArray array = new JSONArray();
		for (DBRecordItem item : records) {
			array.put(new JSONObject(item.values));
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(array.toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	private String readFile() throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
