/*
 * Contract for holding paged POI search results from the AMap search service. The caller records
 * the keyword and the current and total page numbers, hands over PoiItem batches, and reads back
 * either one page or the whole list held. getDownloadPoiPage reports how many pages the held items
 * fill.
 */
package com.lorvetia.datacenter;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.List;

public interface ISearchResult {
	/**
	 * 获得当前页
	 * 
	 * @return
	 */
	public int getCurPoiPage();

	/**
	 * 获得总页数
	 * 
	 * @return
	 */
	public int getTotalPoiPage();
	
	/**
	 * 设置当前页
	 * 
	 */
	public void setCurPoiPage(int curPage);
	/**
	 * 设置总页数
	 * 
	 */
	public void setTotalPoiPage(int totalPage);
	
	/**
	 * 搜索点响应时提供的建议城市
	 * @return
	 */
	public List<SuggestionCity> getSuggestionCity(); 
	public void setSuggestionCity(List<SuggestionCity> aList);
	
	/**
	 * 获取符合搜索条件的POI点
	 * @return
	 */
	public List<PoiItem> getPoiItem();
	public void setPoiItem(List<PoiItem> aList);
	/**
	 * 搜索到的POI返回列表
	 * 
	 * @param page
	 * @return
	 */
	public List<PoiItem> getPoiList(int page);
	/**
	 * Unlike getPoiList(int), this takes no page number and returns every item held.
	 */
	public List<PoiItem> getPoiList();
	public String getSearchKeyword();
	public void setSearchKeyword(String keyword);
	/**
	 * 获取已下载的页数
	 * @return
	 */
	public int getDownloadPoiPage();
	
}
