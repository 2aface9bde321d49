/*
 * Backs a ListView of plain names, one text row per string. setList only stores the list, and
 * getView writes each name into a reused or newly inflated row.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域选择界面的区县/地铁站列表 (只显示名称)
 */
public class FlatRegionAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mList = new ArrayList<String>();

	public FlatRegionAdapter(Context context) {
		mContext = context;
	}

	/**
	 * null 视为空列表; 调用者随后 notifyDataSetChanged
	 */
	public void setList(List<String> list) {
		mList = list == null ? new ArrayList<String>() : list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id does not stay with its name when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered. The text view is looked up
			// again on every call because no holder is kept.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_flat_region, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position));
		return convertView;
	}
}
