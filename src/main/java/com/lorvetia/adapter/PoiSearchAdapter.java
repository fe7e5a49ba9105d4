/*
 * Feeds a list of PositionSearch items to a list view, one row per item showing its position name.
 * The list is kept by reference, so the count and rows follow whatever that list holds when the
 * view asks.
 */
package com.lorvetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvavo.lorvetia.R;
import com.lorvetia.info.PositionSearch;

import java.util.List;

/**
 * 地点搜索结果列表的适配器。
 * 
 */
public class PoiSearchAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<PositionSearch> mPositionNames; // 位置名称集合。

	public PoiSearchAdapter(Context mContext, List<PositionSearch> mPositionNames) {
		mInflater = LayoutInflater.from(mContext);
		this.mPositionNames = mPositionNames;
	}

	@Override
	public int getCount() {
		return mPositionNames.size();
	}

	@Override
	public Object getItem(int position) {
		return mPositionNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows recycled by the list already carry a ViewHolder in their tag, so only new rows are
		// inflated and searched for their text view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_list_item, null);
			holder = new ViewHolder();
			holder.mPositionName = (TextView) convertView
					.findViewById(R.id.text_item_position_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mPositionName.setText(mPositionNames.get(position).getPositionName());
		return convertView;
	}

	private class ViewHolder {
		private TextView mPositionName;
	}
}
