/*
 * Loads each banner image with Glide, cropped to fill the ImageView, with the same placeholder
 * shown while loading and on failure.
 */
package com.nornenia.community.mifc2.home.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图片由 Glide 加载
 */
public class GlideImageLoader extends ImageLoader {

	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The application context keeps the load from being tied to the calling activity's
		// lifecycle.
		Glide.with(context.getApplicationContext())
				.load(path)
				.placeholder(R.drawable.pic_picplaceholder)
				.error(R.drawable.pic_picplaceholder)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(imageView);
	}
}
