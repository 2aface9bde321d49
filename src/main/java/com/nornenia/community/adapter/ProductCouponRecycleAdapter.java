/*
 * Lists the coupons offered with a product and gives entries whose dataType is 1 the footer
 * layout. Each coupon row shows the title, amount, purchase threshold, validity range and logo.
 * Its status label doubles as the claim button: the text and enabled state follow
 * achievableStatus, and the label carries the CouponBaseModel as tag for the claim listener.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.data.CouponBaseModel;
import com.nornenia.community.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品可领的优惠券: 可领取(achievableStatus 0)的一张点"领取"领取, 已领取的只显示状态;
 * 点击时 tag 为那张优惠券. dataType 1 为末尾提示行
 */
public class ProductCouponRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Context context;
	private List<CouponBaseModel> mList = new ArrayList<>();
	private View.OnClickListener achieveListener;

	public ProductCouponRecycleAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<CouponBaseModel> list) {
		// Null becomes an empty list, and everything is redrawn.
		this.mList = list == null ? new ArrayList<CouponBaseModel>() : list;
		notifyDataSetChanged();
	}

	public void setAchieveCouponListener(View.OnClickListener listener) {
		this.achieveListener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		return mList.get(position).getDataType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Coupon rows reuse the gift coupon item layout.
		if (viewType == 1) {
			return new RecyclerViewFootViewHolder(inflater.inflate(R.layout.layout_foot_recyclerview, parent, false));
		}
		return new CouponViewHolder(inflater.inflate(R.layout.layout_recycler_item_gift_coupon, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
		if (!(h instanceof CouponViewHolder)) {
			return;
		}
		CouponViewHolder vh = (CouponViewHolder) h;
		CouponBaseModel card = mList.get(position);
		vh.tvName.setText(card.getTitle());
		vh.tvAmount.setText(card.getDeductibleAmount());
		vh.tvLimit.setText(card.getPurchaseAmountString());
		// Example: effective time X and ineffective time Y show as "X - Y".
		vh.tvTime.setText(card.getEffectiveTime() + " - " + card.getIneffectiveTime());
		GlideUtil.loadPic(context, card.getImgUrl(), vh.ivLogo, R.drawable.pic_smallpicplaceholder);
		// Visibility is forced on each bind, so a recycled row always shows the label.
		vh.tvStatus.setVisibility(View.VISIBLE);
		// achievableStatus 0 shows the claim text and leaves the label enabled. Any other value
		// shows the claimed text and disables the label, so the Android view does not deliver its
		// clicks.
		vh.tvStatus.setText(context.getString(card.getAchievableStatus() == 0 ? R.string.food2_coupon_achieve : R.string.food2_coupon_achieved));
		vh.tvStatus.setEnabled(card.getAchievableStatus() == 0);
		vh.tvStatus.setTag(card);
		// Reapplied on every bind so a recycled label reports the current coupon and uses the
		// current listener.
		vh.tvStatus.setOnClickListener(achieveListener);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	static class CouponViewHolder extends BaseRecycleViewHolder {
		ImageView ivLogo;
		TextView tvName, tvAmount, tvLimit, tvTime, tvStatus;

		CouponViewHolder(View itemView) {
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
