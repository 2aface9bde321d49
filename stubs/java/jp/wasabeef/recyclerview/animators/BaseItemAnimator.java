/*
 * Stand-in for recyclerview-animators (jp.wasabeef.recyclerview.animators, not served here): not the
 * library. Every animator is the support library's DefaultItemAnimator holding the interpolator it
 * was given; the particular fade/slide/scale/flip movements are not rebuilt.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.view.animation.Interpolator;

public abstract class BaseItemAnimator extends DefaultItemAnimator {
	protected Interpolator mInterpolator;

	public BaseItemAnimator() {
	}

	public BaseItemAnimator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}
}
