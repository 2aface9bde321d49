/*
 * Stand-in for com.youth.banner 1.x (youth5201314's Banner), which is not served here: a ViewPager
 * of images filled by the image loader, turning every delayTime ms when auto play is on; a tap
 * on a page goes to the OnBannerListener with the page's index. Indicators are not drawn.
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
	private final ViewPager mPager;
	private final List<Object> mImages = new ArrayList<>();
	@SuppressWarnings("rawtypes")
	private ImageLoaderInterface mImageLoader;
	private OnBannerListener mListener;
	private boolean mAutoPlay = true;
	private int mDelayTime = 2000;
	/**
	 * Kept but never read, so setBannerStyle and setIndicatorGravity change nothing in this stub,
	 * unlike the library, which lays out its indicator or title by these values.
	 */
	private int mBannerStyle;
	private int mIndicatorGravity;

	private final Runnable mTurn = new Runnable() {
		@Override
		public void run() {
			int count = mImages.size();
			if (mAutoPlay && count > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
				postDelayed(this, mDelayTime);
			}
		}
	};

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Banner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public Banner setBannerStyle(int bannerStyle) {
		mBannerStyle = bannerStyle;
		return this;
	}

	public Banner setIndicatorGravity(int type) {
		mIndicatorGravity = type;
		return this;
	}

	@SuppressWarnings("rawtypes")
	public Banner setImageLoader(ImageLoaderInterface imageLoader) {
		mImageLoader = imageLoader;
		return this;
	}

	public Banner isAutoPlay(boolean isAutoPlay) {
		mAutoPlay = isAutoPlay;
		return this;
	}

	public Banner setDelayTime(int delayTime) {
		mDelayTime = delayTime;
		return this;
	}

	public Banner setImages(List<?> imageUrls) {
		mImages.clear();
		if (imageUrls != null) {
			mImages.addAll(imageUrls);
		}
		return this;
	}

	public Banner setOnBannerListener(OnBannerListener listener) {
		mListener = listener;
		return this;
	}

	public Banner start() {
		mPager.setAdapter(new ImagePagerAdapter());
		startAutoPlay();
		return this;
	}

	public void startAutoPlay() {
		removeCallbacks(mTurn);
		postDelayed(mTurn, mDelayTime);
	}

	public void stopAutoPlay() {
		removeCallbacks(mTurn);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAutoPlay();
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mImageLoader == null ? new View(getContext()) : mImageLoader.createImageView(getContext());
			if (view == null) {
				view = new View(getContext());
			}
			if (mImageLoader != null) {
				mImageLoader.displayImage(getContext(), mImages.get(position), view);
			}
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.OnBannerClick(position);
					}
				}
			});
			container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
