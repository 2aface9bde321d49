/*
 * Stand-in for com.youth.banner 1.x (youth5201314's Banner), which is not served here: an image
 * loader whose pages are plain ImageViews.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
	@Override
	public ImageView createImageView(Context context) {
		return new ImageView(context);
	}
}
