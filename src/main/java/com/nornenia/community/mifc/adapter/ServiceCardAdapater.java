/*
 * PagerAdapter that inflates one card per entry of mList and uses the card view itself as the page
 * key. Subclasses supply only how to read a cover URL, a name and a description from their item
 * type. Clicks go to one shared listener, which tells cards apart by the item stored as the view's
 * tag. setList only swaps the list; the caller must call notifyDataSetChanged for the pager to see
 * the change. setClip and setOnItemClickListener affect only cards built afterwards.
 */
package com.nornenia.community.mifc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.helper.ServiceItemHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务卡片轮播: 每页一条 (图片、标题、说明), 点击时把该条作为 tag 交给监听器; 子类按条目类型取这三项
 */
public abstract class ServiceCardAdapater<T extends ServiceItemBean> extends PagerAdapter {
	private Context mContext;
	/**
	 * Held as ServiceItemBean and cast to T per page. An item of another subtype fails with
	 * ClassCastException once it reaches the subclass getters.
	 */
	private List<ServiceItemBean> mList;
	private boolean isClip;
	private View.OnClickListener mListener;

	public ServiceCardAdapater(Context context) {
		mContext = context;
		mList = new ArrayList<ServiceItemBean>();
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		mListener = listener;
	}

	public void setList(List<ServiceItemBean> list) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		mList = list == null ? new ArrayList<ServiceItemBean>() : list;
	}

	public void setClip(boolean clip) {
		isClip = clip;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the card view itself, so a page matches its object only by
		// identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without attaching, because the view is added to the container explicitly
		// further down.
		View v = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_service_card, container, false);
		ImageView ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
		TextView tvName = (TextView) v.findViewById(R.id.tv_name);
		TextView tvDesc = (TextView) v.findViewById(R.id.tv_desc);
		if (isClip) {
			// The padding comes from the margin_normal_margin dimension. The helper also receives
			// the position and total count of the card.
			int clipPadding = mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal_margin);
			ServiceItemHelper.setServiceItemClip(v, isClip, clipPadding, position, getCount());
		}
		@SuppressWarnings("unchecked")
		T info = (T) mList.get(position);
		// A null entry still produces a card, added to the pager, but with no image, text, tag or
		// click listener.
		if (info != null) {
			// The placeholder image is shown both while loading and when loading fails; results
			// are kept in Glide's disk cache.
			Glide.with(mContext)
					.load(getCover(info))
					.placeholder(R.drawable.pic_picplaceholder)
					.error(R.drawable.pic_picplaceholder)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(ivIcon);
			tvName.setText(getName(info));
			tvDesc.setText(getDesc(info));
			// The tag carries the item, so the shared listener reads v.getTag() to learn which
			// entry was clicked.
			v.setTag(info);
			v.setOnClickListener(mListener);
		}
		container.addView(v);
		return v;
	}

	protected abstract String getCover(T info);

	protected abstract String getName(T info);

	protected abstract String getDesc(T info);

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem returned for this page.
		container.removeView((View) object);
	}
}
