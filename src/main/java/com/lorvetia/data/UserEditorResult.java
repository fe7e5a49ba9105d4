/*
 * Turns a UTF-8 JSON response into a UserLoginEntry. parseData copies each recognized key that is
 * present, reading respcode and sex as ints and the rest as strings, and reports success through
 * its boolean. getUserLoginEntry then returns the entry that was built.
 */
package com.lorvetia.data;

import com.lorvetia.datacenter.IUserEditorResult;

import org.json.JSONObject;

public class UserEditorResult implements IUserEditorResult{

    /**
     * Replaced only once JSON parsing succeeds. A failure later in copying leaves a partly filled
     * entry, and a failure before that point keeps the previous call's entry, so callers should
     * check parseData's result first.
     */
    UserLoginEntry uEntry;
    @Override
    public boolean parseData(byte[] data) {
        if(data != null){
            String mStrData;
            try {
                mStrData = new String(data, "UTF-8");
                JSONObject jObj = new JSONObject(mStrData);
                if(jObj != null) {

                    uEntry = new UserLoginEntry();
                    // Absent keys leave the matching UserLoginEntry field at its default.
                    if(jObj.has("iconurl")){
                        uEntry.iconurl = jObj.getString("iconurl");
                    }


                    if(jObj.has("userid")){
                        uEntry.userid = jObj.getString("userid");
                    }


                    if(jObj.has("phone")){
                        uEntry.phone = jObj.getString("phone");
                    }
                    if(jObj.has("nickname")){
                        uEntry.nickname = jObj.getString("nickname");
                    }

                    if(jObj.has("imei")){
                        uEntry.imei = jObj.getString("imei");
                    }
                    if(jObj.has("pwd")){
                        uEntry.pwd = jObj.getString("pwd");
                    }
                    if(jObj.has("respcode")){
                        uEntry.respcode = jObj.getInt("respcode");
                    }
                    if(jObj.has("sid")){
                        uEntry.sid = jObj.getString("sid");
                    }
                    if(jObj.has("actioncode")){
                        uEntry.actioncode = jObj.getString("actioncode");
                    }
                    if(jObj.has("sex")){
                        uEntry.sex = jObj.getInt("sex");
                    }
                    return true;
                }
            } catch (Exception e) {
            }

        }
        // Null data and any exception during decoding, parsing or reading values end here.
        return false;
    }

    @Override
    public UserLoginEntry getUserLoginEntry(){
        return uEntry;
    }
}
