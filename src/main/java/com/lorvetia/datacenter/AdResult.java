/*
 * Parses a UTF-8 JSON ad reply into a new AdEntry, copying actioncode and respcode when present.
 * The city list is read only when respcode is 0 and a citylist array exists: each element's name
 * and ad go to the same index in the entry's arrays. Any exception ends parsing without a signal,
 * so getAdEntry may return null, an entry left from an earlier call, or one filled only up to the
 * failing step.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.AdEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResult implements IAdResult{
	AdEntry aDEntry;
	@Override
	public void parseData(byte[] data){

		try {
			if(data==null)
				return;
			String mStrData = new String(data, "UTF-8"); 
			JSONObject jObj=new JSONObject(mStrData);
			if(jObj==null)
				return;
			aDEntry=new AdEntry();
			if(jObj.has("actioncode"))
				aDEntry.actioncode=jObj.getString("actioncode");
			if(jObj.has("respcode")){
				aDEntry.respcode=jObj.getInt("respcode");
				if(aDEntry.respcode==0){
					if(jObj.has("citylist")){
					JSONArray jArr=jObj.getJSONArray("citylist");
					if(jArr==null)
						return;
					int len=jArr.length();
					// This is called with the array length before the loop writes name[i] and
					// ad[i] for i from 0 to len-1, so those arrays need at least len slots.
					aDEntry.buildMemorySpace(len);
					for(int i=0;i<len;i++){
						JSONObject tmpJson=jArr.getJSONObject(i);
						if(tmpJson.has("name"))
							aDEntry.name[i]=tmpJson.getString("name");
						if(tmpJson.has("ad"))
							aDEntry.ad[i]=tmpJson.getString("ad");
					}
				}
			}
			}
			
		} catch (Exception e) {
			return;
		}
		
		
	}
	/**
	 * 获取广告信息
	 * @return
	 */
	public AdEntry getAdEntry(){
		return aDEntry;
	}

	
}
