/*
 * ListView adapter that shows each AreaNode's build name as one text row, with row 0 in bold.
 * setList replaces the data without notifying the list, so the caller must call
 * notifyDataSetChanged after setting it.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornenia.community.data.AreaNode;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选区域: 第一行为所选项目, 其后为它的下级区域
 */
public class AreaChosenListAdapter extends BaseAdapter {
    private Context mContext;
    private List<AreaNode> mList = new ArrayList<>();

    public AreaChosenListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<AreaNode> list) {
        // Keeps the caller's list itself, with no copy; null becomes an empty list.
        this.mList = list == null ? new ArrayList<AreaNode>() : list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows arrive as convertView, so layouts are inflated only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_pass2_text, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        AreaNode node = mList.get(position);
        // A node without info shows an empty row instead of throwing.
        tvName.setText(node.getInfo() == null ? "" : node.getInfo().getBuildName());
        // 所选项目加粗显示
        tvName.setTypeface(position == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return convertView;
    }
}
