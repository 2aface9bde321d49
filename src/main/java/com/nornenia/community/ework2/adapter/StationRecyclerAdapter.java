/*
 * Follows the same pattern as the site list, for StationBean. Rows show an image, name, address,
 * price and remaining count, and footer beans become the end-of-list row. Each bean is stored as
 * its row's tag, so the single click listener can read which station was tapped.
 */
package com.nornenia.community.ework2.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.ework2.data.StationBean;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一天的工位列表。每行的 tag 是它的 StationBean; viewType 为 StationBean.TYPE_FOOT 的一项
 * 显示为末尾提示。
 */
public class StationRecyclerAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {

	/**
	 * Never null, because both the constructor and setStationList turn null into an empty list;
	 * only setStationList triggers a redraw.
	 */
	private List<StationBean> mStationList;
	private View.OnClickListener mClickListener;

	public StationRecyclerAdapter(List<StationBean> stationList) {
		mStationList = stationList == null ? new ArrayList<StationBean>() : stationList;
	}

	public void setStationList(List<StationBean> stationList) {
		mStationList = stationList == null ? new ArrayList<StationBean>() : stationList;
		notifyDataSetChanged();
	}

	public void setClickListener(View.OnClickListener listener) {
		mClickListener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		// Every view type other than TYPE_FOOT is treated as a normal row.
		return mStationList.get(position).getViewType() == StationBean.TYPE_FOOT ? StationBean.TYPE_FOOT : 0;
	}

	@Override
	public int getItemCount() {
		return mStationList.size();
	}

	@Override
	public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The context is taken from the parent view, since this adapter keeps none of its own.
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == StationBean.TYPE_FOOT) {
			return new RecyclerViewFootViewHolder(inflater.inflate(R.layout.layout_foot_recyclerview, parent, false));
		}
		return new StationViewHolder(inflater.inflate(R.layout.item_ework2_station_list, parent, false));
	}

	@Override
	public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
		if (!(holder instanceof StationViewHolder)) {
			return;
		}
		StationViewHolder stationHolder = (StationViewHolder) holder;
		StationBean bean = mStationList.get(position);
		stationHolder.tvName.setText(bean.getHouseName());
		stationHolder.tvAddr.setText(bean.getHouseAddr());
		// The price is shown raw here, without the currency unit that the site list adds.
		stationHolder.tvPrice.setText(bean.getPrice());
		// The amount is turned into text and placed into the remaining-count string; for example,
		// amount 3 fills its placeholder with "3".
		stationHolder.tvRemain.setText(String.format(
				stationHolder.itemView.getContext().getString(R.string.tv_station_remain), "" + bean.getAmount()));
		// Only the first image is used; when there is none, a null address goes to the loader.
		String[] images = UploadAdapter.splitImage(bean.getHouseImage());
		GlideUtil.loadPic(stationHolder.itemView.getContext(), images == null || images.length == 0 ? null : images[0],
				stationHolder.ivImage, R.drawable.pic_smallpicplaceholder);
		stationHolder.itemView.setTag(bean);
		// The listener is read at bind time, so rows bound before setClickListener keep the
		// previous one until they are bound again.
		stationHolder.itemView.setOnClickListener(mClickListener);
	}

	static class StationViewHolder extends BaseRecycleViewHolder {
		ImageView ivImage;
		TextView tvName;
		TextView tvAddr;
		TextView tvPrice;
		TextView tvRemain;

		StationViewHolder(View itemView) {
			super(itemView);
			ivImage = (ImageView) itemView.findViewById(R.id.iv_ework2_house_image);
			tvName = (TextView) itemView.findViewById(R.id.tv_ework2_house_name);
			tvAddr = (TextView) itemView.findViewById(R.id.tv_ework2_house_addr);
			tvPrice = (TextView) itemView.findViewById(R.id.tv_ework2_house_price);
			tvRemain = (TextView) itemView.findViewById(R.id.tv_ework2_station_remain);
		}
	}
}
