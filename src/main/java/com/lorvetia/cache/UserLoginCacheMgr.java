/*
 * Persists a list of login records through DBLite under one tag, each record pairing an item key
 * with the item's UserLoginEntry serialized to JSON. Saving and deleting both load the whole
 * store, remove the first record whose stored key matches the item's getKeyId value, then write
 * the store back; saving also inserts a fresh record at index 0. getUserLoginEntryList loads the
 * same store and rebuilds one UserLoginItem per record from its JSON. Each public method opens its
 * own DBLite and loads from disk, so the Context is the only state kept between calls.
 */
package com.lorvetia.cache;

import android.content.Context;
import android.text.TextUtils;

import com.lorvetia.data.UserLoginEntry;
import com.lorvetia.db.DBLite;
import com.lorvetia.db.DBRecordItem;
import com.lorvetia.util.JsonHelper;

import org.json.JSONObject;

public class UserLoginCacheMgr{
	/**
	 * Passed to every DBLite this class opens.
	 */
	Context mContext;	
	public static int MAX_COUNT = 50;
	/**
	 * Every method opens DBLite with this tag, so saves, deletes and reads all act on the same
	 * stored list.
	 */
	public static String KeyWord_UserLoginCacheTag = "UserLoginCacheTag";
	public UserLoginCacheMgr(Context context){
		mContext = context;
	}		
	/**
	 * Writes the entry's fields, all but the password, under the key names defined in UserLoginItem.
	 * item.object must be a UserLoginEntry or the cast throws; when it is null, json is left empty.
	 */
	private void putUserLoginEntyToJson(JSONObject json,UserLoginItem item){
	    UserLoginEntry uEntry = (UserLoginEntry) item.object;
	    if (uEntry != null) {
	        JsonHelper.putJsonStr(json, UserLoginItem.UserActionCode, uEntry.actioncode);
	        JsonHelper.putJsonStr(json, UserLoginItem.UserRespCode, uEntry.respcode);
	        JsonHelper.putJsonStr(json, UserLoginItem.UserUserId, uEntry.userid);
	        JsonHelper.putJsonStr(json, UserLoginItem.UserPhone, uEntry.phone);
	        // 密码不写入缓存
	        JsonHelper.putJsonStr(json, UserLoginItem.UserNickName, uEntry.nickname);
	        JsonHelper.putJsonStr(json, UserLoginItem.UserSex, uEntry.sex);
	        JsonHelper.putJsonStr(json, UserLoginItem.UserIconurl, uEntry.iconurl);
	        JsonHelper.putJsonStr(json, UserLoginItem.UserImei, uEntry.imei);
	        JsonHelper.putJsonStr(json, UserLoginItem.UserSid, uEntry.sid);
	    }
	}
	/**
	 * Removes at most one record, the first whose stored key equals the item's key, and rewrites
	 * the store even when nothing matched; errors from deleting and saving are printed, not
	 * thrown.
	 */
	public void delUserLoginCacheToDisk(UserLoginItem uLoginItem) {
        String newHist = uLoginItem.getKeyId();
        // 先读取硬盘中的历史记录
        DBLite dblite = new DBLite(mContext, null, KeyWord_UserLoginCacheTag);
        dblite.loadData();
        int length = dblite.getRecordSize();
        for (int i = 0; i < length; i++) {
            if (newHist.contentEquals(dblite.getRecord(i).getStringValue(
                    UserLoginItemKey, ""))) {
                try {
                    dblite.deleteRecord(i);
                    // Stopping at the first match limits each call to one removal.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            dblite.saveToDisk();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}

    /**
     * Record field holding the item key that save and delete compare against getKeyId.
     */
    private final static String UserLoginItemKey = "UserLoginItemKey";
    /**
     * Record field holding the entry's JSON text, which getUserLoginEntryList reads back.
     */
    private final static String UserLoginItemJson = "UserLoginItem";

	/**
	 * Saving a key that is already stored leaves a single record holding the newer data, placed at
	 * the front of the list.
	 */
	public void saveUserLoginCacheToDisk(UserLoginItem uLoginItem) {
        String newHist = uLoginItem.getKeyId();
        // 先读取硬盘中的历史记录
        DBLite dblite = new DBLite(mContext, null, KeyWord_UserLoginCacheTag);
        dblite.loadData();
        int length = dblite.getRecordSize();
        for (int i = 0; i < length; i++) {
            if (newHist.contentEquals(dblite.getRecord(i).getStringValue(
                    UserLoginItemKey, ""))) {
                try {
                    dblite.deleteRecord(i);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        DBRecordItem item = new DBRecordItem();
        item.setStringValue(UserLoginItemKey, newHist);
        // 序列化
        item.setStringValue(UserLoginItemJson, getJsonFromUserLoginItem(uLoginItem).toString());
        // Index 0 puts the newest save ahead of older records, and getUserLoginEntryList returns
        // them in that order.
        dblite.insertRecord(item, 0);
        try {
            dblite.saveToDisk();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
	/**
	 * Returns null for a null item; otherwise returns the object filled by putUserLoginEntyToJson,
	 * which is empty when the item's object is null.
	 */
	private JSONObject getJsonFromUserLoginItem(UserLoginItem item) {
		if (item == null) {
			 return null;
		 }
	     return getUserLoginEntryJson(item);
	 }
	
	private JSONObject getUserLoginEntryJson(UserLoginItem item) {
		JSONObject itemJson = new JSONObject();
		putUserLoginEntyToJson(itemJson, item);
		return itemJson;
	}
	
	 /**
	  * Returns one slot per stored record, in stored order. A slot is null when its JSON is empty
	  * or fails to parse, and an empty store gives a zero-length array.
	  */
	 public UserLoginItem[] getUserLoginEntryList() {
	        // 先读取硬盘中的历史记录
	        DBLite dblite = new DBLite(mContext, null, KeyWord_UserLoginCacheTag);
	        dblite.loadData();
	        UserLoginItem[] items = new UserLoginItem[dblite.getRecordSize()];
	        for (int i = 0; i < dblite.getRecordSize(); i++) {
	        	items[i] = parseJsonData(dblite.getRecord(i).getStringValue(
	                    UserLoginItemJson, ""));
	        }
	        return items;
	    }
	 
	 /**
	  * Null or empty text yields null without parsing; a parse failure is printed and also yields
	  * null.
	  */
	 private UserLoginItem parseJsonData(String resultStr) {
		 UserLoginItem item = null;
	        if (!TextUtils.isEmpty(resultStr)) {
	            JSONObject jsonItem;
	            try {
	                jsonItem = new JSONObject(resultStr);
	                item = getUserLoginEntryFromJson(jsonItem);
	            } catch (Exception e) {
	                System.out.println("Jsons parse error !");
	                e.printStackTrace();
	            }
	        }
	        return item;
	    }
	 
	 private UserLoginItem getUserLoginEntryFromJson(JSONObject itemJson) {
		 if (itemJson == null) {
	            return null;
	        }
		 UserLoginItem item = new UserLoginItem();
		 parseMemberFromJson(itemJson, item);
		 return item;
	 }
	 
	  /**
	   * Reads back the same keys the writer uses, reading respcode and sex as ints. The password
	   * key is also read, although the writer never stores it.
	   */
	  private void parseMemberFromJson(JSONObject json,UserLoginItem item) {
		  UserLoginEntry uEntry = new UserLoginEntry();
	        uEntry.actioncode = JsonHelper.getJsonStr(json, UserLoginItem.UserActionCode);
	        uEntry.iconurl = JsonHelper.getJsonStr(json, UserLoginItem.UserIconurl);
	        uEntry.imei = JsonHelper.getJsonStr(json, UserLoginItem.UserImei);
	        uEntry.nickname = JsonHelper.getJsonStr(json, UserLoginItem.UserNickName);
	        uEntry.phone = JsonHelper.getJsonStr(json, UserLoginItem.UserPhone);
	        uEntry.pwd = JsonHelper.getJsonStr(json, UserLoginItem.UserPwd);
	        uEntry.respcode = JsonHelper.getJsonInt(json, UserLoginItem.UserRespCode);
	        uEntry.sex = JsonHelper.getJsonInt(json, UserLoginItem.UserSex);
	        uEntry.sid = JsonHelper.getJsonStr(json, UserLoginItem.UserSid);
	        uEntry.userid = JsonHelper.getJsonStr(json, UserLoginItem.UserUserId);
	        item.object = uEntry;
	    }
	  
	  
}
