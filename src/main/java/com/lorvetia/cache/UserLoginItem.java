/*
 * Wraps a login entry as an ItemKey for the cache manager; the static strings are the JSON keys
 * that its writer and reader share.
 */
package com.lorvetia.cache;

import com.lorvetia.data.UserLoginEntry;

public class UserLoginItem extends ItemKey{
	 static final String UserActionCode = "UserActionCode";
	 static final String UserRespCode = "UserRespCode";
	 static final String UserUserId = "UserUserId";
	 static final String UserPhone = "UserPhone";
	 static final String UserPwd = "UserPwd";
	 static final String UserNickName = "UserNickName";
	 static final String UserSex = "UserSex";
	 static final String UserIconurl = "UserIconurl";
	 static final String UserImei = "UserImei";
	 static final String UserSid = "UserSid";
	 public Object object;
	 public UserLoginItem(){
		 type = 1;
	 }
	 @Override
	 public void generateKeyId(){
		 // With no entry set, id keeps its previous value; otherwise id comes from the entry's
		 // phone, and the cast throws if object is not a UserLoginEntry.
		 if (object !=null) {
			 UserLoginEntry eData = (UserLoginEntry)object;
			 id = ItemKey.createMD5(eData.phone);
		 }
	 }
}
