/*
 * Collects PoiItem batches in one list and cuts it into pages of SHOW_NUM_ONCE items on request.
 * setPoiItem appends, so results from successive downloads build up in mPoiResults.
 * getDownloadPoiPage derives the page count from the list size, and getPoiList(page) copies one
 * page out of it. The page counters and keyword are plain fields set by the caller, and suggestion
 * cities are not stored.
 */
package com.lorvetia.datacenter;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class SearchResult implements ISearchResult {
	
	private ArrayList<PoiItem> mPoiResults = new ArrayList<PoiItem>();// poi数据
	final int SHOW_NUM_ONCE = 10;// 每次加载10条POI数据
	private String keyword; //地点匹配的关键字
	int totalPage=0;//总页数
	int curPage=0;//当前页
	public int getCurPoiPage() {
		return curPage;
	}

	@Override
	public int getTotalPoiPage() {
		return totalPage;
	}

	@Override
	public void setCurPoiPage(int curPage) {
		// Stores the given value plus one, so passing 0 makes getCurPoiPage return 1.
		this.curPage=curPage+1;
		
	}

	@Override
	public void setTotalPoiPage(int totalPage) {
		this.totalPage=totalPage;
		
	}

	@Override
	public List<SuggestionCity> getSuggestionCity() {
		return null;
	}

	@Override
	public void setSuggestionCity(List<SuggestionCity> aList) {
		
	}

	@Override
	public List<PoiItem> getPoiItem() {
		return null;
	}

	@Override
	public void setPoiItem(List<PoiItem> aList) {
		// Appends rather than replaces; passing null makes addAll throw NullPointerException.
		mPoiResults.addAll(aList);
	}

	@Override
	public List<PoiItem> getPoiList(int page) {
		ArrayList<PoiItem> list=null; 
		if (mPoiResults == null || mPoiResults.size() == 0) { 
			return null;
		}
		// Pages start at 1, and a page outside 1 to getDownloadPoiPage returns null rather than an
		// empty list. With 25 items and page 3: startItem is 20, endItem is 29 clamped to 24,
		// countNum is 5, so items 20 to 24 are copied.
		if (page > 0 && page <= getDownloadPoiPage()) {
			// 起始Item
			int startItem = (page - 1) * SHOW_NUM_ONCE;
			// 结束Item
			int endItem = startItem + SHOW_NUM_ONCE - 1;
			if (endItem > mPoiResults.size() - 1)
				endItem = mPoiResults.size() - 1;
			int countNum = endItem - startItem + 1;
			 list=new ArrayList<PoiItem>();
			if(countNum>0)
			{
				
				list.addAll(mPoiResults.subList(startItem,startItem+countNum));
				
			}
		}
		return list;
	}
	@Override
	public String getSearchKeyword() {
		return keyword;
	}

	@Override
	public void setSearchKeyword(String keyword) {
		this.keyword = keyword;
		
	}
	
	//获取已下载的页数
	public int getDownloadPoiPage(){
		// Ceiling of size over 10, so 25 items give (25+9)/10 = 3; an empty list still reports 1
		// page.
		return ((mPoiResults != null && mPoiResults.size() > 0) ? (mPoiResults
				.size() + SHOW_NUM_ONCE - 1)
				/ SHOW_NUM_ONCE : 1);}
	public List<PoiItem> getPoiList() {
		// Returns the stored list itself, so changes made by the caller alter the held results.
		return mPoiResults;
	}

}
