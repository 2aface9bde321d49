/*
 * Shows one house as a vertical list of rows, each row's type taken from its HouseBean: a picture
 * slider, a base-info block and a strip of room pictures. Callers set the list and the listeners.
 * Binding reads most listeners as they are at that moment; the room-picture listener is instead
 * read on tap. The last bound slider is kept so the host can forward onPause, onResume and
 * onDestroy to stop, restart and clear its auto cycle.
 */
package com.nornenia.community.ework2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.ework2.data.HouseBean;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 场地详情: 按 HouseBean 的 viewType 显示轮播图(2)、基本信息(0)、实景图(1)三种行。
 * 轮播随页面 onPause/onResume 停止和继续, onDestroy 时清空。
 */
public class SiteDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected final Context mContext;
	/**
	 * Held as it is given; null becomes an empty list.
	 */
	private List<HouseBean> mList = new ArrayList<>();
	private BaseSliderView.OnSliderClickListener mSliderClickListener;
	private LookCommentPicActivity.ILookCommentPicListener mLookRoomPicListener;
	private View.OnClickListener mMapGuideClickListener;
	private View.OnClickListener mWebDetailClickListener;
	/**
	 * The slider of the most recently bound slider row. It is null before any bind and after
	 * onDestroy, which makes the lifecycle methods do nothing.
	 */
	private SliderLayout mSliderLayout;

	public SiteDetailRecyclerAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<HouseBean> list) {
		mList = list == null ? new ArrayList<HouseBean>() : list;
		notifyDataSetChanged();
	}

	/**
	 * Read at bind time, so rows bound before this call keep the old listener until they are bound
	 * again.
	 */
	public void setSliderClickListener(BaseSliderView.OnSliderClickListener listener) {
		mSliderClickListener = listener;
	}

	/**
	 * Read only when a picture is tapped, so it can be set after binding; with none set, taps do
	 * nothing.
	 */
	public void setLookRoomPicListener(LookCommentPicActivity.ILookCommentPicListener listener) {
		mLookRoomPicListener = listener;
	}

	/**
	 * Like the slider listener, this is applied when the base-info row is bound, as are the
	 * web-detail listener below.
	 */
	public void setMapGuideClickListener(View.OnClickListener listener) {
		mMapGuideClickListener = listener;
	}

	public void setWebDetailClickListener(View.OnClickListener listener) {
		mWebDetailClickListener = listener;
	}

	/**
	 * 基本信息中面积一项的标题
	 */
	protected int getAreaLabel() {
		return R.string.ework2_site_area;
	}

	public void onPause() {
		if (mSliderLayout != null) {
			mSliderLayout.stopAutoCycle();
		}
	}

	public void onResume() {
		// Auto cycling restarts only with two or more slides; a single picture stays still.
		if (mSliderLayout != null && mSliderLayout.getSliderCount() > 1) {
			mSliderLayout.startAutoCycle();
		}
	}

	public void onDestroy() {
		if (mSliderLayout != null) {
			mSliderLayout.stopAutoCycle();
			mSliderLayout.removeAllSliders();
			// Clearing the reference makes later onPause and onResume calls skip; a later bind
			// would set it again.
			mSliderLayout = null;
		}
	}

	@Override
	public int getItemViewType(int position) {
		return mList.get(position).getViewType();
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		switch (viewType) {
			case HouseBean.TYPE_SLIDER:
				return new SliderHolder(inflater.inflate(R.layout.item_ework2_detail_slider, parent, false));
			case HouseBean.TYPE_ROOM_PIC:
				return new RoomPicHolder(inflater.inflate(R.layout.item_ework2_detail_room_pic, parent, false));
			// Every type other than slider and room picture, TYPE_BASE_INFO included, gets the
			// base-info layout.
			default:
				return new BaseInfoHolder(inflater.inflate(R.layout.item_ework2_detail_base_info, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		HouseBean bean = mList.get(position);
		if (holder instanceof SliderHolder) {
			// Kept for the lifecycle methods; if there is more than one slider row, only the last
			// one bound is kept.
			mSliderLayout = ((SliderHolder) holder).sliderLayout;
			String[] images = UploadAdapter.splitImage(bean.getHouseImage());
			ArrayList<String> paths = new ArrayList<>();
			// An empty image string gives no slides, whatever splitImage returns for it; the null
			// check keeps addAll from failing.
			if (images != null && !TextUtils.isEmpty(bean.getHouseImage())) {
				paths.addAll(Arrays.asList(images));
			}
			SliderLayoutUtils.initFoodsliderLayout(mSliderLayout, paths, mContext, mSliderClickListener);
		} else if (holder instanceof RoomPicHolder) {
			bindRoomPic((RoomPicHolder) holder, bean);
		} else if (holder instanceof BaseInfoHolder) {
			BaseInfoHolder infoHolder = (BaseInfoHolder) holder;
			infoHolder.tvName.setText(bean.getHouseName());
			// With no price the field is blank; otherwise the currency unit, the price and the
			// unit are joined, and a null unit is dropped.
			infoHolder.tvPrice.setText(TextUtils.isEmpty(bean.getPrice()) ? ""
					: mContext.getString(R.string.money_unit_rmb) + bean.getPrice() + (bean.getUnit() == null ? "" : bean.getUnit()));
			// A null area leaves only the label, which comes from getAreaLabel so that subclasses
			// can change it.
			infoHolder.tvArea.setText(mContext.getString(getAreaLabel()) + (bean.getArea() == null ? "" : bean.getArea()));
			infoHolder.tvAddr.setText(bean.getHouseAddr());
			infoHolder.tvDescribe.setText(bean.getDescribe());
			infoHolder.tvAddr.setOnClickListener(mMapGuideClickListener);
			infoHolder.tvWebDetail.setOnClickListener(mWebDetailClickListener);
		}
	}

	/**
	 * 实景图一行排开, 点第几张就从第几张开始看大图; 没有实景图时整行隐藏
	 */
	private void bindRoomPic(RoomPicHolder holder, HouseBean bean) {
		// Holders are reused, so the old pictures must be removed first; otherwise a recycled row
		// would show the pictures of two houses.
		holder.llPics.removeAllViews();
		final String roomImage = bean.getRoomImage();
		String[] images = UploadAdapter.splitImage(roomImage);
		// No room images, or a string that does not split, hides the whole row rather than leaving
		// an empty strip.
		if (TextUtils.isEmpty(roomImage) || images == null) {
			ViewUtil.gone(holder.itemView);
			return;
		}
		ViewUtil.visiable(holder.itemView);
		// Each picture is a square of this size with a tenth of the size as a right margin; for
		// example, 100 px gives a 10 px gap.
		int size = mContext.getResources().getDimensionPixelSize(R.dimen.ework2_room_pic_size);
		for (int i = 0; i < images.length; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.rightMargin = size / 10;
			holder.llPics.addView(imageView, params);
			GlideUtil.loadPic(mContext, images[i], imageView, R.drawable.pic_smallpicplaceholder);
			// A final copy of the loop index, so each picture's click opens the viewer at that
			// picture's own position in roomImage.
			final int index = i;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mLookRoomPicListener != null) {
						mLookRoomPicListener.onLookPic(roomImage, index);
					}
				}
			});
		}
	}

	static class SliderHolder extends RecyclerView.ViewHolder {
		SliderLayout sliderLayout;

		SliderHolder(View itemView) {
			super(itemView);
			sliderLayout = (SliderLayout) itemView.findViewById(R.id.slider_ework2_detail);
		}
	}

	static class BaseInfoHolder extends RecyclerView.ViewHolder {
		TextView tvName;
		TextView tvPrice;
		TextView tvArea;
		TextView tvAddr;
		TextView tvDescribe;
		TextView tvWebDetail;

		BaseInfoHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tv_ework2_house_name);
			tvPrice = (TextView) itemView.findViewById(R.id.tv_ework2_house_price);
			tvArea = (TextView) itemView.findViewById(R.id.tv_ework2_house_area);
			tvAddr = (TextView) itemView.findViewById(R.id.tv_ework2_house_addr);
			tvDescribe = (TextView) itemView.findViewById(R.id.tv_ework2_house_describe);
			tvWebDetail = (TextView) itemView.findViewById(R.id.tv_ework2_web_detail);
		}
	}

	static class RoomPicHolder extends RecyclerView.ViewHolder {
		LinearLayout llPics;

		RoomPicHolder(View itemView) {
			super(itemView);
			llPics = (LinearLayout) itemView.findViewById(R.id.ll_ework2_room_pics);
		}
	}
}
