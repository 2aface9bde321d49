/*
 * Pages through comment images at full size, one fragment per URL in the given array. The pager
 * asks getItem for each position, which builds a PicFragment carrying its URL in its arguments,
 * and the fragment loads that URL with Glide when its view is created.
 */
package com.nornenia.community.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

/**
 * 查看评论图片: 每页一张大图
 */
public class LookCommentPicPagerAdapter extends FragmentStatePagerAdapter {
	private String[] mImagePath;

	public LookCommentPicPagerAdapter(FragmentManager fm, String[] imagePath) {
		super(fm);
		// A null array becomes empty, so getCount returns 0 and getItem is never called.
		mImagePath = imagePath == null ? new String[0] : imagePath;
	}

	@Override
	public Fragment getItem(int position) {
		return PicFragment.newInstance(mImagePath[position]);
	}

	@Override
	public int getCount() {
		return mImagePath.length;
	}

	/**
	 * 一张图片
	 */
	public static class PicFragment extends Fragment {
		private static final String KEY_URL = "key_url_pic";

		public static PicFragment newInstance(String url) {
			PicFragment fragment = new PicFragment();
			// The URL travels in the arguments bundle, which survives when the pager recreates the
			// fragment from saved state.
			Bundle bundle = new Bundle();
			bundle.putString(KEY_URL, url);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.layout_pager_item_comment_pic, container, false);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_pic_comment);
			// Binding Glide to the fragment ties the load to its lifecycle; one placeholder covers
			// both loading and failure, and all cache variants are kept on disk.
			Glide.with(this)
					.load(getArguments().getString(KEY_URL))
					.placeholder(R.drawable.pic_picplaceholder)
					.error(R.drawable.pic_picplaceholder)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(imageView);
			return view;
		}
	}
}
