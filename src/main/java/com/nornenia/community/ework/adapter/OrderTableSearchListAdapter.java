/*
 * Lists filter choices by their val text in a ListView. The TextView found on first inflate is
 * kept in the row view's tag and reused when the view comes back recycled.
 */
package com.nornenia.community.ework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornenia.community.ework.data.RetTableSearch;
import com.mifc.o.R;

import java.util.List;

/**
 * 工位筛选项(区域或租期)列表
 */
public class OrderTableSearchListAdapter extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;
    private List<RetTableSearch.TableSearchInfo> mList;

    public OrderTableSearchListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<RetTableSearch.TableSearchInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list that was never set, or set to null, counts as 0 rows, so no getView call reaches
        // it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView tv_name;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.layout_list_item_order_choose, viewGroup, false);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(tv_name);
        } else {
            tv_name = (TextView) view.getTag();
        }
        RetTableSearch.TableSearchInfo info = mList.get(i);
        // A null entry shows as empty text instead of failing.
        tv_name.setText(info == null ? "" : info.getVal());
        return view;
    }
}
