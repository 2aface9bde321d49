/*
 * Lists the user's gift coupons and gives entries whose dataType is 1 the footer layout. Each row
 * carries its model as tag so the long-click delete listener knows which coupon was pressed. After
 * the deletion is done elsewhere, delete(model) removes the row and reports through
 * OnDeleteCompleteListener whether any real coupon remains. The hosting fragment supplies the
 * activity used for Glide loads.
 */
package com.nornenia.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.data.CouponBaseModel;
import com.nornenia.community.data.GiftCouponPersonalBaseModel;
import com.nornenia.community.utils.GlideUtil;

import java.util.List;

/**
 * 我的礼券列表: 每行显示礼券内容和状态, 行的 tag 为该礼券(长按删除); dataType 1 为列表末尾的提示行
 */
public class MyGiftCouponRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Used only to get the activity context for image loading at bind time.
	 */
	private final Fragment fragment;
	private List<GiftCouponPersonalBaseModel> mList;
	private View.OnLongClickListener mDeleteListener;
	private OnDeleteCompleteListener mOnDeleteCompleteListener;

	public interface OnDeleteCompleteListener {
		/** isEmpty: 删除后已没有礼券 */
		void onDeleteCompleted(boolean isEmpty);
	}

	public MyGiftCouponRecycleAdapter(Fragment fragment) {
		this.fragment = fragment;
	}

	public void setList(List<GiftCouponPersonalBaseModel> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public void setDeleteListener(View.OnLongClickListener listener) {
		mDeleteListener = listener;
	}

	public void setOnDeleteCompleteListener(OnDeleteCompleteListener listener) {
		mOnDeleteCompleteListener = listener;
	}

	/** 删除一张礼券; 只剩下末尾提示行时告诉监听者已删完 */
	public void delete(GiftCouponPersonalBaseModel model) {
		// indexOf matches by equals; a null list or an unknown model leaves everything unchanged
		// and fires no callback.
		int position = mList == null ? -1 : mList.indexOf(model);
		if (position < 0) {
			return;
		}
		mList.remove(position);
		// Notifies just the removed position so RecyclerView can animate that row out.
		notifyItemRemoved(position);
		// Counts as empty when every remaining item is a footer. Example: removing the coupon from
		// [coupon, footer] leaves [footer], so empty is true; an empty list also gives true.
		boolean empty = true;
		for (GiftCouponPersonalBaseModel item : mList) {
			if (item.getDataType() != 1) {
				empty = false;
				break;
			}
		}
		if (mOnDeleteCompleteListener != null) {
			mOnDeleteCompleteListener.onDeleteCompleted(empty);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == 1) {
			return new RecyclerViewFootViewHolder(inflater.inflate(R.layout.layout_foot_recyclerview, parent, false));
		}
		return new GiftViewHolder(inflater.inflate(R.layout.layout_recycler_item_gift_coupon, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (!(holder instanceof GiftViewHolder)) {
			return;
		}
		GiftCouponPersonalBaseModel model = mList.get(position);
		GiftViewHolder vh = (GiftViewHolder) holder;
		// A coupon without card details gets blank text and the placeholder image, which also
		// clears anything left over from a recycled row.
		CouponBaseModel card = model.getCourtesyCardBean();
		if (card != null) {
			vh.tvName.setText(card.getTitle());
			vh.tvAmount.setText(card.getDeductibleAmount());
			vh.tvLimit.setText(card.getPurchaseAmountString());
			vh.tvTime.setText(card.getEffectiveTime() + " - " + card.getIneffectiveTime());
			GlideUtil.loadPic(fragment.getActivity(), card.getImgUrl(), vh.ivLogo, R.drawable.pic_smallpicplaceholder);
		} else {
			vh.tvName.setText("");
			vh.tvAmount.setText("");
			vh.tvLimit.setText("");
			vh.tvTime.setText("");
			vh.ivLogo.setImageResource(R.drawable.pic_smallpicplaceholder);
		}
		// useStatus 3 reads used, 4 reads expired, and any other value reads usable.
		if (model.getUseStatus() == 3) {
			vh.tvStatus.setText("已使用");
		} else if (model.getUseStatus() == 4) {
			vh.tvStatus.setText("已过期");
		} else {
			vh.tvStatus.setText("可使用");
		}
		vh.itemView.setTag(model);
		// Reset on each bind so a recycled row reports the current model and uses the current
		// delete listener.
		vh.itemView.setOnLongClickListener(mDeleteListener);
	}

	@Override
	public int getItemViewType(int position) {
		return mList.get(position).getDataType();
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	static class GiftViewHolder extends BaseRecycleViewHolder {
		ImageView ivLogo;
		TextView tvName, tvAmount, tvLimit, tvTime, tvStatus;

		GiftViewHolder(View itemView) {
			super(itemView);
			ivLogo = (ImageView) itemView.findViewById(R.id.iv_company_logo);
			tvName = (TextView) itemView.findViewById(R.id.tv_coupon_name);
			tvAmount = (TextView) itemView.findViewById(R.id.tv_deductible_amount_coupon);
			tvLimit = (TextView) itemView.findViewById(R.id.tv_use_limit);
			tvTime = (TextView) itemView.findViewById(R.id.tv_effective_time);
			tvStatus = (TextView) itemView.findViewById(R.id.tv_coupon_status);
		}
	}
}
