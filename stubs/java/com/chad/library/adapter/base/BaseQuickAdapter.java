/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library.adapter.base),
 * which is not served here: a RecyclerView adapter over a list, one layout per item, with an
 * optional header and footer and the item / child / long-click listeners the app uses.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
	public static final int HEADER_VIEW = 0x00000111;
	public static final int FOOTER_VIEW = 0x00000333;

	public interface OnItemClickListener {
		void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}

	public interface OnItemChildClickListener {
		void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
	}

	public interface SpanSizeLookup {
		int getSpanSize(GridLayoutManager gridLayoutManager, int position);
	}

	protected Context mContext;
	protected int mLayoutResId;
	protected LayoutInflater mLayoutInflater;
	protected List<T> mData;

	private LinearLayout mHeaderLayout;
	private LinearLayout mFooterLayout;
	private OnItemClickListener mOnItemClickListener;
	private OnItemChildClickListener mOnItemChildClickListener;
	private OnItemLongClickListener mOnItemLongClickListener;
	private SpanSizeLookup mSpanSizeLookup;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		mData = data == null ? new ArrayList<T>() : data;
		if (layoutResId != 0) {
			mLayoutResId = layoutResId;
		}
	}

	public BaseQuickAdapter(List<T> data) {
		this(0, data);
	}

	public BaseQuickAdapter(int layoutResId) {
		this(layoutResId, null);
	}

	protected abstract void convert(K helper, T item);

	public List<T> getData() {
		return mData;
	}

	public T getItem(int position) {
		return position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	public void setNewData(List<T> data) {
		mData = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	/**
	 * The whole list is redrawn after the removal, where the library notifies only the removed row
	 * and the rows after it.
	 */
	public void remove(int position) {
		mData.remove(position);
		notifyDataSetChanged();
	}

	public int getHeaderLayoutCount() {
		return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
	}

	public int getFooterLayoutCount() {
		return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
	}

	public void addHeaderView(View header) {
		if (mHeaderLayout == null) {
			mHeaderLayout = newHolderLayout(header.getContext());
		}
		detach(header);
		mHeaderLayout.addView(header);
		notifyDataSetChanged();
	}

	public void addFooterView(View footer) {
		if (mFooterLayout == null) {
			mFooterLayout = newHolderLayout(footer.getContext());
		}
		detach(footer);
		mFooterLayout.addView(footer);
		notifyDataSetChanged();
	}

	public void removeFooterView(View footer) {
		if (mFooterLayout != null) {
			mFooterLayout.removeView(footer);
			notifyDataSetChanged();
		}
	}

	private static void detach(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	private static LinearLayout newHolderLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnItemChildClickListener(OnItemChildClickListener listener) {
		mOnItemChildClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mOnItemLongClickListener = listener;
	}

	public OnItemChildClickListener getOnItemChildClickListener() {
		return mOnItemChildClickListener;
	}

	public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
		mSpanSizeLookup = spanSizeLookup;
	}

	/**
	 * Only header, data and footer rows are counted; the library's load-more and empty views have
	 * no place in this stub.
	 */
	@Override
	public int getItemCount() {
		return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
	}

	@Override
	public int getItemViewType(int position) {
		int headers = getHeaderLayoutCount();
		if (position < headers) {
			return HEADER_VIEW;
		}
		int index = position - headers;
		if (index < mData.size()) {
			return getDefItemViewType(index);
		}
		return FOOTER_VIEW;
	}

	protected int getDefItemViewType(int position) {
		return 0;
	}

	protected int getLayoutId(int viewType) {
		return mLayoutResId;
	}

	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		mLayoutInflater = LayoutInflater.from(mContext);
		View view;
		if (viewType == HEADER_VIEW) {
			detach(mHeaderLayout);
			view = mHeaderLayout;
		} else if (viewType == FOOTER_VIEW) {
			detach(mFooterLayout);
			view = mFooterLayout;
		} else {
			view = mLayoutInflater.inflate(getLayoutId(viewType), parent, false);
		}
		K holder = createBaseViewHolder(view);
		holder.setAdapter(this);
		if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW) {
			bindItemListeners(holder);
		}
		return holder;
	}

	@SuppressWarnings("unchecked")
	protected K createBaseViewHolder(View view) {
		return (K) new BaseViewHolder(view);
	}

	private void bindItemListeners(final K holder) {
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
				}
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return mOnItemLongClickListener != null
						&& mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
			}
		});
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		int viewType = holder.getItemViewType();
		if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
			return;
		}
		convert(holder, mData.get(position - getHeaderLayoutCount()));
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = (GridLayoutManager) manager;
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					int type = getItemViewType(position);
					if (type == HEADER_VIEW || type == FOOTER_VIEW) {
						return gridManager.getSpanCount();
					}
					return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(gridManager, position - getHeaderLayoutCount());
				}
			});
		}
	}
}
