/*
 * Builds a fixed list of three airport terminals by pairing each name in apName with the
 * coordinate pair at the same position in apLatLon.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.AirportTerminalEntry;

import java.util.ArrayList;

public class BuildData {
	/**
	 * 这里需要列出各个航站楼的名称和经纬度
	 */
	//纬度在2*i+1
	//经度在2*i
	private double[] apLatLon={
			//北京首都机场1号航站楼
			116.587601,40.084770,
		   //北京首都机场2号航站楼
			116.592748,40.079529,
		  //北京首都机场3号航站楼
			116.615539,40.053069
	};
	/**
	 * Must hold no more names than apLatLon has pairs, since buildData loops over apName.length
	 * and reads index 2*i+1.
	 */
	private String[] apName={
			"北京首都机场1号航站楼",
			 "北京首都机场2号航站楼",
			"北京首都机场3号航站楼"
	};
	
	/**
	 * 将整理的机场航站楼信息整理成ArrayList<AirportTerminalEntry>返回
	 * @return ArrayList<AirportTerminalEntry>
	 */
	public ArrayList<AirportTerminalEntry> buildData(){
		ArrayList<AirportTerminalEntry> aList=new ArrayList<AirportTerminalEntry>();
		for(int i=0;i<apName.length;i++){
			AirportTerminalEntry aEntry=new AirportTerminalEntry();
			aEntry.aPterminalName=apName[i];
			// For terminal i=2, lon is read from apLatLon[4], which is 116.615539, and lat from
			// apLatLon[5], which is 40.053069.
			aEntry.lon=apLatLon[2*i];
			aEntry.lat=apLatLon[2*i+1];
			aList.add(aEntry);
		}
		return aList;
	}

}
