/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (com.chad.library.adapter.base),
 * which is not served here: a RecyclerView holder with the view helpers the app calls.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
	private final SparseArray<View> views = new SparseArray<>();
	private BaseQuickAdapter adapter;

	public BaseViewHolder(View view) {
		super(view);
	}

	void setAdapter(BaseQuickAdapter adapter) {
		this.adapter = adapter;
	}

	public View getConvertView() {
		return itemView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public BaseViewHolder setText(int viewId, CharSequence value) {
		TextView view = getView(viewId);
		view.setText(value);
		return this;
	}

	public BaseViewHolder setText(int viewId, int strId) {
		TextView view = getView(viewId);
		view.setText(strId);
		return this;
	}

	public BaseViewHolder setTextColor(int viewId, int textColor) {
		TextView view = getView(viewId);
		view.setTextColor(textColor);
		return this;
	}

	public BaseViewHolder setImageResource(int viewId, int imageResId) {
		ImageView view = getView(viewId);
		view.setImageResource(imageResId);
		return this;
	}

	public BaseViewHolder setGone(int viewId, boolean visible) {
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public BaseViewHolder setVisible(int viewId, boolean visible) {
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		return this;
	}

	public BaseViewHolder setTag(int viewId, Object tag) {
		getView(viewId).setTag(tag);
		return this;
	}

	public BaseViewHolder setTag(int viewId, int key, Object tag) {
		getView(viewId).setTag(key, tag);
		return this;
	}

	public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}

	/**
	 * A click on this child goes to the adapter's OnItemChildClickListener.
	 */
	public BaseViewHolder addOnClickListener(final int viewId) {
		// If viewId is not found in the row, this line throws a NullPointerException, whereas
		// BaseRecyclerViewAdapterHelper 2.x checks for null and skips a view it cannot find.
		getView(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter != null && adapter.getOnItemChildClickListener() != null) {
					adapter.getOnItemChildClickListener().onItemChildClick(adapter, v,
							getLayoutPosition() - adapter.getHeaderLayoutCount());
				}
			}
		});
		return this;
	}
}
