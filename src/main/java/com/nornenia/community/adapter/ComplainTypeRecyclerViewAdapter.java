/*
 * Shows complaint or repair categories as text rows and reports taps through one shared click
 * listener. setList swaps in the data and the mode flag together and redraws. onBindViewHolder
 * picks each row's label by mode and tags the row with its model, so the listener reads the tapped
 * category from the view's tag.
 */
package com.nornenia.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenia.community.data.ComplainTypeModel;
import com.mifc.o.R;

import java.util.List;

/**
 * 投诉/报修类型列表: 每行以其 ComplainTypeModel 为 tag, 点击交给 setOnClickListener 的监听
 */
public class ComplainTypeRecyclerViewAdapter extends RecyclerView.Adapter<ComplainTypeRecyclerViewAdapter.TypeViewHolder> {
	/**
	 * May be null before setList is first called; getItemCount then reports zero, so no row is
	 * bound.
	 */
	private List<ComplainTypeModel> mList;
	private boolean isRepair;
	private View.OnClickListener mOnClickListener;

	public void setList(List<ComplainTypeModel> list, boolean isRepair) {
		this.mList = list;
		this.isRepair = isRepair;
		notifyDataSetChanged();
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.mOnClickListener = listener;
	}

	@Override
	public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_complain_type, parent, false);
		return new TypeViewHolder(view);
	}

	@Override
	public void onBindViewHolder(TypeViewHolder holder, int position) {
		ComplainTypeModel model = mList.get(position);
		// 报修显示类型名称, 投诉优先显示业务名称
		String name = isRepair || TextUtils.isEmpty(model.getBusName()) ? model.getVal() : model.getBusName();
		holder.tvName.setText(name);
		holder.itemView.setTag(model);
		// The listener is reapplied on every bind, so a listener set after rows exist takes effect
		// once those rows are rebound.
		holder.itemView.setOnClickListener(mOnClickListener);
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	static class TypeViewHolder extends RecyclerView.ViewHolder {
		TextView tvName;

		TypeViewHolder(View view) {
			super(view);
			tvName = (TextView) view.findViewById(R.id.tv_name);
		}
	}
}
