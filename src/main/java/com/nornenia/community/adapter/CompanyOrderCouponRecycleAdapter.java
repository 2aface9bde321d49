/*
 * RecyclerView adapter for choosing a coupon while placing an order. Each model's getDataType() is
 * the view type: 2 gives the row for adding a coupon by code, 1 the footer, and any other value a
 * coupon row. Coupon rows show the title, deductible amount, purchase condition, validity range
 * and image of the model's CouponBaseModel. They carry the model as tag for the select listener.
 * The add row trims the typed code and passes it to IAddCompanyCoupon.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.data.CouponBaseModel;
import com.nornenia.community.data.ProductCouponPersonalBaseModel;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单时可用的优惠券. dataType 2 为首行(输入券码添加), 1 为末尾提示行, 其它为一张我的优惠券,
 * 点击时 tag 为它
 */
public class CompanyOrderCouponRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/** 输入券码添加 */
	public interface IAddCompanyCoupon {
		void addCoupon(String couponCode);
	}

	private final Context context;
	private List<ProductCouponPersonalBaseModel> mList = new ArrayList<>();
	private IAddCompanyCoupon addCouponListener;
	private View.OnClickListener selectCouponListener;

	public CompanyOrderCouponRecycleAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<ProductCouponPersonalBaseModel> list) {
		this.mList = list == null ? new ArrayList<ProductCouponPersonalBaseModel>() : list;
		notifyDataSetChanged();
	}

	public void setAddCouponListener(IAddCompanyCoupon listener) {
		this.addCouponListener = listener;
	}

	public void setSelectCouponListener(View.OnClickListener listener) {
		this.selectCouponListener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		// Passed through unchanged; every value other than 1 and 2 falls through to the coupon
		// layout in onCreateViewHolder.
		return mList.get(position).getDataType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == 2) {
			return new AddViewHolder(inflater.inflate(R.layout.layout_recycler_item_add_coupon, parent, false));
		} else if (viewType == 1) {
			return new RecyclerViewFootViewHolder(inflater.inflate(R.layout.layout_foot_recyclerview, parent, false));
		}
		return new CouponViewHolder(inflater.inflate(R.layout.layout_recycler_item_gift_coupon, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
		// Only coupon rows take data; the add and footer rows are left as created.
		if (h instanceof CouponViewHolder) {
			CouponViewHolder vh = (CouponViewHolder) h;
			ProductCouponPersonalBaseModel model = mList.get(position);
			CouponBaseModel card = model.getCourtesyCardBean();
			// Every field is reset when there is no card, so a recycled row never keeps another
			// coupon's text or image.
			if (card != null) {
				vh.tvName.setText(card.getTitle());
				vh.tvAmount.setText(card.getDeductibleAmount());
				vh.tvLimit.setText(card.getPurchaseAmountString());
				// The range is the two time strings as given, joined by " - " with no formatting.
				vh.tvTime.setText(card.getEffectiveTime() + " - " + card.getIneffectiveTime());
				GlideUtil.loadPic(context, card.getImgUrl(), vh.ivLogo, R.drawable.pic_smallpicplaceholder);
			} else {
				vh.tvName.setText("");
				vh.tvAmount.setText("");
				vh.tvLimit.setText("");
				vh.tvTime.setText("");
				vh.ivLogo.setImageResource(R.drawable.pic_smallpicplaceholder);
			}
			vh.itemView.setTag(model);
			// Attached at bind time, so a listener set later reaches only rows bound after that;
			// the model tag tells it which coupon was tapped.
			vh.itemView.setOnClickListener(selectCouponListener);
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	/**
	 * A non-static inner class, so the click handler can reach the adapter's context and
	 * addCouponListener.
	 */
	private class AddViewHolder extends BaseRecycleViewHolder {
		AddViewHolder(View itemView) {
			super(itemView);
			// Final so the button's handler can read this row's own input field.
			final EditText etCode = (EditText) itemView.findViewById(R.id.et_coupon_code);
			Button btnAdd = (Button) itemView.findViewById(R.id.btn_add_coupon);
			btnAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Blank or space-only input shows a hint toast and is not passed on.
					String code = etCode.getText().toString().trim();
					if (TextUtils.isEmpty(code)) {
						ToastUtil.shwoBottomToast(context, R.string.food2_coupon_code_hint);
						return;
					}
					if (addCouponListener != null) {
						addCouponListener.addCoupon(code);
					}
				}
			});
		}
	}

	/**
	 * Static, since it only holds views and needs no adapter state.
	 */
	static class CouponViewHolder extends BaseRecycleViewHolder {
		ImageView ivLogo;
		TextView tvName, tvAmount, tvLimit, tvTime;

		CouponViewHolder(View itemView) {
			super(itemView);
			ivLogo = (ImageView) itemView.findViewById(R.id.iv_company_logo);
			tvName = (TextView) itemView.findViewById(R.id.tv_coupon_name);
			tvAmount = (TextView) itemView.findViewById(R.id.tv_deductible_amount_coupon);
			tvLimit = (TextView) itemView.findViewById(R.id.tv_use_limit);
			tvTime = (TextView) itemView.findViewById(R.id.tv_effective_time);
		}
	}
}
