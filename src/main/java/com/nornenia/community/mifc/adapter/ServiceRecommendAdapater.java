/*
 * Shows recommended services in a ViewPager, with up to three items on each page. getCount splits
 * mList into pages of PAGESIZE items. instantiateItem inflates one page layout and fills the first
 * PAGESIZE slots from the slice of mList that belongs to that page. Each filled slot carries its
 * item as the view tag and the shared click listener, so a click handler can tell which item was
 * tapped. Each page is its own root view, which destroyItem removes again.
 */
package com.nornenia.community.mifc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceRecommendInfo;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * description:服务推荐
 */

public class ServiceRecommendAdapater extends PagerAdapter {
	
	private Context mContext;
	private List<ServiceItemBean> mList;
	/**
	 * When true, each page is passed to ServiceItemHelper along with a padding, its position and
	 * the page count.
	 */
	private boolean isClip;
	/**
	 * Number of item slots in the page layout; the per-item view arrays are sized to it.
	 */
	private final int MAXSIZE=3;
	/**
	 * Number of items placed on each page, three unless the two-argument constructor sets it; the
	 * slots from PAGESIZE up to MAXSIZE are hidden.
	 */
	private int PAGESIZE = 3;
	private View.OnClickListener mListener;
	
	public ServiceRecommendAdapater(Context context,int page){
		mContext=context;
		mList=new ArrayList<ServiceItemBean>();
		PAGESIZE = page;
	}
	public ServiceRecommendAdapater(Context context){
		mContext=context;
		mList=new ArrayList<ServiceItemBean>();
	}

	/**
	 * Applied to slots as pages are instantiated, so pages built before this call keep the old
	 * listener.
	 */
	public void setOnItemClickListener(View.OnClickListener listener) {
		mListener = listener;
	}

	/**
	 * Replaces the list reference only; pages are rebuilt only when the pager asks for them again.
	 */
	public void setList(List<ServiceItemBean> list){
		mList= list;
	}
	
	public void setClip(boolean clip){
		isClip = clip;
	}
	
	@Override
	public int getCount() {
		if(mList!=null){
			return (mList.size()+PAGESIZE-1)/PAGESIZE;
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}
	
	@Override
    public Object instantiateItem(ViewGroup view, final int position) {
		View v = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_item_service_recommend, null);
		
		View[] mItemViews = new View[MAXSIZE];
		ImageView[] mImageViews = new ImageView[MAXSIZE];
		TextView[] mTextViews = new TextView[MAXSIZE];
		TextView[] mTvPriceviews = new TextView[MAXSIZE];

		mItemViews[0] = v.findViewById(R.id.id_item1);
		mItemViews[1] = v.findViewById(R.id.id_item2);
		mItemViews[2] = v.findViewById(R.id.id_item3);
		
		mImageViews[0] =(ImageView) v.findViewById(R.id.iv_icon1);
		mImageViews[1] =(ImageView) v.findViewById(R.id.iv_icon2);
		mImageViews[2] =(ImageView) v.findViewById(R.id.iv_icon3);
		
		mTextViews[0] =(TextView) v.findViewById(R.id.tv_name1);
		mTextViews[1] =(TextView) v.findViewById(R.id.tv_name2);
		mTextViews[2] =(TextView) v.findViewById(R.id.tv_name3);
		
		mTvPriceviews[0] = (TextView)v.findViewById(R.id.tv_price1);
		mTvPriceviews[1] = (TextView)v.findViewById(R.id.tv_price2);
		mTvPriceviews[2] = (TextView)v.findViewById(R.id.tv_price3);
		if (isClip) {
			int clipPadding = mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal_margin);
			ServiceItemHelper.setServiceItemClip(v, isClip, clipPadding, position, getCount());
		}
		//隐藏超出每页数量的条目
		for(int k=PAGESIZE;k<MAXSIZE;k++){
			mItemViews[k].setVisibility(View.GONE);
		}
		// Page position p covers list indexes p*PAGESIZE through p*PAGESIZE+PAGESIZE-1. For
		// example, page 1 with PAGESIZE 3 over 5 items fills slots 0 and 1 from indexes 3 and 4,
		// and slot 2 (index 5) becomes INVISIBLE so the row keeps its spacing.
		for(int j=0;j<PAGESIZE;j++){
			int index = position*PAGESIZE+j;
			if(index<mList.size()){
				ServiceRecommendInfo.RecommendProductInfo info =(ServiceRecommendInfo.RecommendProductInfo) mList.get(index);
				if(info!=null){
					mItemViews[j].setVisibility(View.VISIBLE);
					
					//设置图片、文字与价格
					Glide.with(mContext)
					.load(info.getCoverUrl())
					.placeholder(R.drawable.pic_picplaceholder)
					.error(R.drawable.pic_picplaceholder)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 30, 0, RoundedCornersTransformation.CornerType.TOP))
					.into(mImageViews[j]);

					mTextViews[j].setText(info.getProductName());
					mTvPriceviews[j].setText(info.getPrice());
					// The tag holds the item so the listener set through setOnItemClickListener
					// can read it back from the clicked view.
					mItemViews[j].setTag(info);
					mItemViews[j].setOnClickListener(mListener);
				}else{
					mItemViews[j].setVisibility(View.INVISIBLE);
					mItemViews[j].setVisibility(View.INVISIBLE);
				}
			}else{
				mItemViews[j].setVisibility(View.INVISIBLE);
			}
		}
        view.addView(v);
        return v;
    }
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
	}

}
