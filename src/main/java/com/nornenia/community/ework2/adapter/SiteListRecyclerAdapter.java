/*
 * Lists houses as rows showing an image, name, address, area and price, with a book button, plus
 * footer rows. Each bind stores the bean as the tag of both the row and its book button. The two
 * shared click listeners find out which house was tapped by reading getTag.
 */
package com.nornenia.community.ework2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.ework2.data.HouseBean;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地/商铺列表。每行和它的"预约"按钮的 tag 都是这一行的 HouseBean;
 * viewType 为 HouseBean.TYPE_FOOT 的一项显示为末尾提示。
 */
public class SiteListRecyclerAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {

	private final Context mContext;
	/**
	 * Held as it is given; null becomes an empty list.
	 */
	private List<HouseBean> mList = new ArrayList<>();
	private View.OnClickListener mOnClickListener;
	private View.OnClickListener mOnBookClickListener;

	public SiteListRecyclerAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<HouseBean> list) {
		mList = list == null ? new ArrayList<HouseBean>() : list;
		notifyDataSetChanged();
	}

	public void setOnClickListener(View.OnClickListener listener) {
		mOnClickListener = listener;
	}

	public void setOnBookClickListener(View.OnClickListener listener) {
		mOnBookClickListener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		// Every type other than the footer collapses to 0, so beans built for detail rows still
		// bind as list rows. Because TYPE_FOOT shares the value 1 with TYPE_ROOM_PIC, a bean
		// carrying 1 is always shown as the footer here.
		return mList.get(position).getViewType() == HouseBean.TYPE_FOOT ? HouseBean.TYPE_FOOT : 0;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (viewType == HouseBean.TYPE_FOOT) {
			return new RecyclerViewFootViewHolder(inflater.inflate(R.layout.layout_foot_recyclerview, parent, false));
		}
		return new SiteViewHolder(inflater.inflate(R.layout.item_ework2_site_list, parent, false));
	}

	@Override
	public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
		// Footer rows need no data and are left as they were inflated.
		if (!(holder instanceof SiteViewHolder)) {
			return;
		}
		SiteViewHolder siteHolder = (SiteViewHolder) holder;
		HouseBean bean = mList.get(position);
		siteHolder.tvName.setText(bean.getHouseName());
		siteHolder.tvAddr.setText(bean.getHouseAddr());
		siteHolder.tvArea.setText(bean.getArea());
		// With no price the field is blank; otherwise the currency unit, the price and the unit
		// are joined, and a null unit is dropped. The area, by contrast, is shown without a label.
		siteHolder.tvPrice.setText(TextUtils.isEmpty(bean.getPrice()) ? ""
				: mContext.getString(R.string.money_unit_rmb) + bean.getPrice() + (bean.getUnit() == null ? "" : bean.getUnit()));
		// 只取第一张图
		String[] images = UploadAdapter.splitImage(bean.getHouseImage());
		GlideUtil.loadPic(mContext, images == null || images.length == 0 ? null : images[0], siteHolder.ivImage,
				R.drawable.pic_smallpicplaceholder);
		// The listeners are read at bind time, so set them before setList or rebind afterwards.
		siteHolder.itemView.setTag(bean);
		siteHolder.itemView.setOnClickListener(mOnClickListener);
		siteHolder.tvBook.setTag(bean);
		siteHolder.tvBook.setOnClickListener(mOnBookClickListener);
	}

	static class SiteViewHolder extends BaseRecycleViewHolder {
		ImageView ivImage;
		TextView tvName;
		TextView tvAddr;
		TextView tvArea;
		TextView tvPrice;
		TextView tvBook;

		SiteViewHolder(View itemView) {
			super(itemView);
			ivImage = (ImageView) itemView.findViewById(R.id.iv_ework2_house_image);
			tvName = (TextView) itemView.findViewById(R.id.tv_ework2_house_name);
			tvAddr = (TextView) itemView.findViewById(R.id.tv_ework2_house_addr);
			tvArea = (TextView) itemView.findViewById(R.id.tv_ework2_house_area);
			tvPrice = (TextView) itemView.findViewById(R.id.tv_ework2_house_price);
			tvBook = (TextView) itemView.findViewById(R.id.tv_ework2_house_book);
		}
	}
}
