/*
 * Supplies rows for an AdapterView list of incident records held in a list that is never null.
 * Rows are inflated once and reused through a ButterKnife-bound holder stored in each row view's
 * tag.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.nornenia.community.data.RetRepairList;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检修列表的适配器
 */
public class RepairListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<RetRepairList.IncidentInfo> incidentInfos;    //接收数据的集合

    public RepairListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        setList(null);
    }

    @Override
    public int getCount() {
        // Returns 0 after setList(null), because the list is then an empty ArrayList.
        return incidentInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return incidentInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the row layout's own layout
            // params; the holder is stored in the tag so reused rows skip inflation and binding.
            convertView = mInflater.inflate(R.layout.layout_list_item_repair, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }


    static class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 数据列表更新
     */
    public void setList(List<RetRepairList.IncidentInfo> list) {
        // A null argument becomes an empty list, and the caller's list is kept by reference, not
        // copied.
        incidentInfos = list != null ? list : new ArrayList<RetRepairList.IncidentInfo>(0);
        notifyDataSetChanged();
    }
}
