/*
 * buildMemorySpace allocates name and ad arrays of the same length and records that length.
 */
package com.lorvetia.data;

public class AdEntry extends UserCommonEntry{
	public int length;
	public String name[];
	public String ad[];
	
	public AdEntry() {
	}
	
	public void buildMemorySpace(int len){
		length = len;
		name = new  String[len] ;
		ad = new String[len];
	}

}
