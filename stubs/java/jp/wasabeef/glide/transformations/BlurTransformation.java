/*
 * Stand-in for jp.wasabeef:glide-transformations (Glide 3 line), which is not served here:
 * BlurTransformation(context, radius, sampling). It shrinks the bitmap by sampling and blurs it
 * with a box blur of the given radius (the library uses RenderScript or a stack blur).
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class BlurTransformation implements Transformation<Bitmap> {
	private final BitmapPool mBitmapPool;
	private final int mRadius;
	private final int mSampling;

	public BlurTransformation(Context context, int radius, int sampling) {
		mBitmapPool = Glide.get(context).getBitmapPool();
		mRadius = radius;
		mSampling = Math.max(1, sampling);
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		int width = Math.max(1, source.getWidth() / mSampling);
		int height = Math.max(1, source.getHeight() / mSampling);
		Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
		int[] pixels = new int[width * height];
		small.getPixels(pixels, 0, width, 0, 0, width, height);
		boxBlur(pixels, width, height, mRadius, true);
		boxBlur(pixels, width, height, mRadius, false);
		// A fresh ARGB_8888 bitmap is made on each call, where the library first asks the Glide
		// pool for one of this size.
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return BitmapResource.obtain(result, mBitmapPool);
	}

	private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
		int[] out = new int[pixels.length];
		int lines = horizontal ? height : width;
		int length = horizontal ? width : height;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int p = pixels[horizontal ? line * width + k : k * width + line];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				out[horizontal ? line * width + i : i * width + line] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
		System.arraycopy(out, 0, pixels, 0, pixels.length);
	}

	@Override
	public String getId() {
		return "BlurTransformation(radius=" + mRadius + ", sampling=" + mSampling + ")";
	}
}
