/*
 * Shows category cells and highlights the chosen one. A cell is highlighted when its bean is
 * flagged selected, or when it sits at lastPosition and no bean at all is flagged, so the starting
 * choice shows even without any flag.
 */
package com.nornenia.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.data.BusProductClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出的分类格子: 每格一个分类名, 选中的一格高亮; 点击时 tag 为格子的位置(Integer)
 */
public class PopRecycleViewAdapter extends RecyclerView.Adapter<PopRecycleViewAdapter.ClassifyViewHolder> {
	private List<BusProductClassifyBean> classifyBeans = new ArrayList<>();
	private View.OnClickListener selectListener;
	/**
	 * Defaults to 0, so the first cell is highlighted while nothing is flagged.
	 */
	private int lastPosition;

	public void setFoodBusinessModels(List<BusProductClassifyBean> classifyBeans) {
		this.classifyBeans = classifyBeans == null ? new ArrayList<BusProductClassifyBean>() : classifyBeans;
		notifyDataSetChanged();
	}

	public void setSelctListener(View.OnClickListener listener) {
		this.selectListener = listener;
	}

	/** 一开始高亮的格子 */
	public void setLastPosition(int lastPosition) {
		this.lastPosition = lastPosition;
		// Checked against the current list, so call this after setting the list; it does not
		// trigger a redraw.
		if (lastPosition >= 0 && lastPosition < classifyBeans.size()) {
			classifyBeans.get(lastPosition).setSelect(true);
		}
	}

	@Override
	public ClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycle_item_pop_classify, parent, false);
		return new ClassifyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ClassifyViewHolder holder, int position) {
		BusProductClassifyBean bean = classifyBeans.get(position);
		holder.tvName.setText(bean.getClassifyName());
		// Example: with lastPosition 2 and no flags, cell 2 is highlighted; once cell 0 is
		// flagged, only cell 0 stays highlighted.
		holder.tvName.setSelected(bean.isSelect() || (position == lastPosition && noneSelected()));
		// The tag is the adapter position as an Integer, not the bean.
		holder.tvName.setTag(position);
		holder.tvName.setOnClickListener(selectListener);
	}

	private boolean noneSelected() {
		// Scans the whole list each time a cell is bound.
		for (BusProductClassifyBean bean : classifyBeans) {
			if (bean.isSelect()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int getItemCount() {
		return classifyBeans.size();
	}

	static class ClassifyViewHolder extends RecyclerView.ViewHolder {
		TextView tvName;

		ClassifyViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tv_classify_name);
		}
	}
}
