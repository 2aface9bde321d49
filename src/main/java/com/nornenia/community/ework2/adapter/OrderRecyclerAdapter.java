/*
 * Adapts a replaceable list of OrderBean to a single row layout. setList swaps the list and
 * redraws. Each bind copies the bean's fields into the holder's cached text views and derives only
 * two values, the type label and the price line.
 */
package com.nornenia.community.ework2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenia.community.ework2.data.OrderBean;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的办公空间订单列表: 名称、类别、预订时间、数量与金额、状态
 */
public class OrderRecyclerAdapter extends RecyclerView.Adapter<OrderRecyclerAdapter.OrderViewHolder> {

	private final Context mContext;
	/**
	 * Never null, because setList turns null into an empty list; getItemCount and binding
	 * therefore need no check. The given list is held as it is, not copied.
	 */
	private List<OrderBean> mList = new ArrayList<>();

	public OrderRecyclerAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<OrderBean> list) {
		mList = list == null ? new ArrayList<OrderBean>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new OrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ework2_order, parent, false));
	}

	@Override
	public void onBindViewHolder(OrderViewHolder holder, int position) {
		OrderBean bean = mList.get(position);
		holder.tvName.setText(bean.getHouseName());
		holder.tvType.setText(getTypeName(bean.getHouseRank()));
		holder.tvTime.setText(bean.getBookTime());
		holder.tvStatus.setText(bean.getStatusDesc());
		// With no actual price the line is blank. Otherwise the amount and the price are joined;
		// for example, amount 2 and price 50 give "X2", two spaces, the currency unit, then "50".
		if (TextUtils.isEmpty(bean.getActualPrice())) {
			holder.tvPrice.setText("");
		} else {
			holder.tvPrice.setText("X" + bean.getAmount() + "  " + mContext.getString(R.string.money_unit_rmb)
					+ bean.getActualPrice());
		}
	}

	/**
	 * Maps houseRank to a label. "3", "4" and "5" each have a string; any other value, or null,
	 * gives an empty string, because the constant is the receiver of equals.
	 */
	private String getTypeName(String houseRank) {
		if ("3".equals(houseRank)) {
			return mContext.getString(R.string.tv_title_station);
		} else if ("4".equals(houseRank)) {
			return mContext.getString(R.string.title_site_book);
		} else if ("5".equals(houseRank)) {
			return mContext.getString(R.string.title_shop_book);
		}
		return "";
	}

	static class OrderViewHolder extends RecyclerView.ViewHolder {
		TextView tvName;
		TextView tvType;
		TextView tvTime;
		TextView tvPrice;
		TextView tvStatus;

		OrderViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tv_ework2_house_name);
			tvType = (TextView) itemView.findViewById(R.id.tv_ework2_order_type);
			tvTime = (TextView) itemView.findViewById(R.id.tv_ework2_order_time);
			tvPrice = (TextView) itemView.findViewById(R.id.tv_ework2_house_price);
			tvStatus = (TextView) itemView.findViewById(R.id.tv_ework2_order_status);
		}
	}
}
