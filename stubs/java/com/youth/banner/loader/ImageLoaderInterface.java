/*
 * Stand-in for com.youth.banner 1.x (youth5201314's Banner), which is not served here: makes and
 * fills the view of one banner page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
	void displayImage(Context context, Object path, T imageView);

	T createImageView(Context context);
}
