/*
 * Binds order contacts to rows showing name, phone and address, each with an edit button.
 * getItemViewType takes the model's dataType directly. onCreateViewHolder inflates the footer for
 * 1 and an address row otherwise, and onBindViewHolder fills only address rows. setList keeps the
 * caller's list, with null becoming empty, and redraws all rows.
 */
package com.nornenia.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.data.OrderContactModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单的联系人和地址列表; 点"编辑"时 tag 为那一条. dataType 1 为末尾提示行
 */
public class SelectOrderAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<OrderContactModel> mList = new ArrayList<>();
	/**
	 * Attached during each bind, not in the holder, so a change reaches rows bound after it; rows
	 * already on screen keep the listener they were bound with until rebound.
	 */
	private View.OnClickListener editAddressListener;

	public void setList(List<OrderContactModel> list) {
		this.mList = list == null ? new ArrayList<OrderContactModel>() : list;
		notifyDataSetChanged();
	}

	public void setEditAddressListener(View.OnClickListener listener) {
		this.editAddressListener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		return mList.get(position).getDataType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Any dataType other than 1 gets an address row.
		if (viewType == 1) {
			return new RecyclerViewFootViewHolder(inflater.inflate(R.layout.layout_foot_recyclerview, parent, false));
		}
		return new AddressViewHolder(inflater.inflate(R.layout.layout_recycle_item_shipping_address, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
		if (h instanceof AddressViewHolder) {
			AddressViewHolder vh = (AddressViewHolder) h;
			OrderContactModel model = mList.get(position);
			vh.tvName.setText(model.getUserName());
			vh.tvPhone.setText(model.getUserPhone());
			vh.tvAddress.setText(model.getViewAddList());
			// Tag and listener are both reset per bind, so a recycled button never points at an
			// earlier row's contact.
			vh.btnEdit.setTag(model);
			vh.btnEdit.setOnClickListener(editAddressListener);
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	static class AddressViewHolder extends BaseRecycleViewHolder {
		TextView tvName, tvPhone, tvAddress;
		View btnEdit;

		AddressViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tv_address_name);
			tvPhone = (TextView) itemView.findViewById(R.id.tv_address_phone);
			tvAddress = (TextView) itemView.findViewById(R.id.tv_address_detail);
			btnEdit = itemView.findViewById(R.id.btn_edit_address);
		}
	}
}
