/*
 * Lists the user's orders in a RecyclerView, where each entry's dataType is also its view type: 1
 * inflates a footer row and any other value an order row. Order rows carry their SubScribeInfo as
 * the view tag, so the click and long-click listeners can tell which order was touched. delete
 * removes an entry and tells OnDeleteCompletedListener whether any order rows (dataType 0) are
 * left. Listeners must be set before rows are created, because each holder takes them once.
 */
package com.nornenia.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.RetSubScribeList;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表: 每条显示业务、主题、状态、金额和下单时间; dataType 为 1 的条目是底部提示行。
 * 条目以其 SubScribeInfo 为 tag, 点击打开详情, 长按删除。
 */
public class SubscribeRecyclerViewAdapter extends RecyclerView.Adapter {
	/**
	 * This is the same list object passed to setList, not a copy, so delete also removes from the
	 * caller's list.
	 */
	private List<RetSubScribeList.SubScribeInfo> mList = new ArrayList<RetSubScribeList.SubScribeInfo>();
	private View.OnClickListener mItemOnClickListener;
	private View.OnLongClickListener mDeleteListener;
	private OnDeleteCompletedListener mOnDeleteCompletedListener;

	public interface OnDeleteCompletedListener {
		/**
		 * @param isEmpty true: 删除后列表里已没有订单
		 */
		void onDeleteCompleted(boolean isEmpty);
	}

	public void setList(List<RetSubScribeList.SubScribeInfo> list) {
		mList = list == null ? new ArrayList<RetSubScribeList.SubScribeInfo>() : list;
		notifyDataSetChanged();
	}

	public void setItemOnClickListener(View.OnClickListener listener) {
		mItemOnClickListener = listener;
	}

	public void setDeleteListener(View.OnLongClickListener listener) {
		mDeleteListener = listener;
	}

	public void setOnDeleteCompletedListener(OnDeleteCompletedListener listener) {
		mOnDeleteCompletedListener = listener;
	}

	/**
	 * 从列表移除一条订单; 没有订单剩下时通知 OnDeleteCompletedListener
	 */
	public void delete(RetSubScribeList.SubScribeInfo info) {
		// indexOf matches through SubScribeInfo.equals. An entry that is not in the list is
		// ignored, and no listener is told.
		int position = mList.indexOf(info);
		if (position < 0) {
			return;
		}
		mList.remove(position);
		notifyItemRemoved(position);
		// Footer rows do not count as orders: the list counts as empty once no dataType 0 entry
		// remains, even if a footer is still there. The listener is told after every successful
		// removal, with false while orders remain.
		boolean empty = true;
		for (RetSubScribeList.SubScribeInfo item : mList) {
			if (item.getDataType() == 0) {
				empty = false;
				break;
			}
		}
		if (mOnDeleteCompletedListener != null) {
			mOnDeleteCompletedListener.onDeleteCompleted(empty);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Rows are inflated without a parent, so explicit layout params are needed to make each
		// row fill the width and wrap its height.
		if (viewType == 1) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
			view.setLayoutParams(layoutParams);
			return new RecyclerViewFootViewHolder(view);
		}
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_subscribe, null);
		view.setLayoutParams(layoutParams);
		return new SubscribeViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Footer rows have nothing to bind.
		if (!(holder instanceof SubscribeViewHolder)) {
			return;
		}
		RetSubScribeList.SubScribeInfo info = mList.get(position);
		SubscribeViewHolder h = (SubscribeViewHolder) holder;
		h.itemView.setTag(info);
		h.tvBusiness.setText(info.getBusinessName());
		h.tvSubject.setText(info.getSubject());
		h.tvStatus.setText(info.getStatusName());
		// A null or empty pay price shows nothing. Otherwise the price is formatted to 2 decimals
		// and prefixed with the yuan sign.
		h.tvPrice.setText(info.getPayPrice() == null || info.getPayPrice().length() == 0 ? ""
				: "¥" + Utils.formatPrice(info.getPayPrice(), 2));
		h.tvTime.setText(Utils.formatTime(info.getCreateTime()));
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The entry's dataType is passed through unchanged, so the row kind is decided in
		// onCreateViewHolder.
		return mList.get(position).getDataType();
	}

	class SubscribeViewHolder extends RecyclerView.ViewHolder {
		TextView tvBusiness, tvSubject, tvStatus, tvPrice, tvTime;

		SubscribeViewHolder(View view) {
			super(view);
			tvBusiness = (TextView) view.findViewById(R.id.tv_business_item_subscribe);
			tvSubject = (TextView) view.findViewById(R.id.tv_subject_item_subscribe);
			tvStatus = (TextView) view.findViewById(R.id.tv_status_item_subscribe);
			tvPrice = (TextView) view.findViewById(R.id.tv_price_item_subscribe);
			tvTime = (TextView) view.findViewById(R.id.tv_time_item_subscribe);
			// The listeners are read once, when the holder is created. A listener set later
			// reaches only holders created afterwards.
			view.setOnClickListener(mItemOnClickListener);
			view.setOnLongClickListener(mDeleteListener);
		}
	}
}
