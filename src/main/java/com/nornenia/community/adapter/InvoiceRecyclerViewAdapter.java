/*
 * Binds invoice titles to rows showing type and title, and gives items whose dataType is 1 the
 * footer layout. The row and its edit button both carry the same InvoiceInfo as tag, so the two
 * listeners supplied from outside recover the clicked entry with getTag() rather than a position.
 * getItemViewType and onBindViewHolder index mList directly and rely on getItemCount returning 0
 * while the list is null.
 */
package com.nornenia.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.data.RetInvoice;

import java.util.List;

/**
 * 发票抬头列表: 每行显示类型和抬头, 点击行(选择)和编辑按钮分别回调, 行与按钮的 tag 为该抬头;
 * dataType 1 为列表末尾的提示行
 */
public class InvoiceRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<RetInvoice.InvoiceInfo> mList;
	private View.OnClickListener mOnEditListener;
	private View.OnClickListener mOnClickListener;

	/**
	 * Swaps the backing list without notifying, so the caller must refresh the RecyclerView
	 * afterwards.
	 */
	public void setList(List<RetInvoice.InvoiceInfo> list) {
		mList = list;
	}

	public void setOnEditListener(View.OnClickListener listener) {
		mOnEditListener = listener;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		mOnClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// The view type is the item's dataType, so 1 gets the shared footer layout and every other
		// value gets an invoice row.
		if (viewType == 1) {
			return new RecyclerViewFootViewHolder(inflater.inflate(R.layout.layout_foot_recyclerview, parent, false));
		}
		return new InvoiceViewHolder(inflater.inflate(R.layout.layout_recycler_item_invoice, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Footer rows have nothing to bind.
		if (!(holder instanceof InvoiceViewHolder)) {
			return;
		}
		RetInvoice.InvoiceInfo info = mList.get(position);
		InvoiceViewHolder vh = (InvoiceViewHolder) holder;
		vh.tvType.setText(info.getInvoiceName());
		vh.tvDesc.setText(info.getInvoiceDesc());
		vh.itemView.setTag(info);
		vh.tvEdit.setTag(info);
		// Listeners are reapplied on each bind so a recycled row picks up whichever listener is
		// current.
		vh.itemView.setOnClickListener(mOnClickListener);
		vh.tvEdit.setOnClickListener(mOnEditListener);
	}

	@Override
	public int getItemViewType(int position) {
		return mList.get(position).getDataType();
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	static class InvoiceViewHolder extends BaseRecycleViewHolder {
		TextView tvType, tvDesc, tvEdit;

		InvoiceViewHolder(View itemView) {
			super(itemView);
			tvType = (TextView) itemView.findViewById(R.id.tv_invoice_type);
			tvDesc = (TextView) itemView.findViewById(R.id.tv_invoice_desc);
			tvEdit = (TextView) itemView.findViewById(R.id.tv_invoice_edit);
		}
	}
}
