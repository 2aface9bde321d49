/*
 * Stand-in for recyclerview-animators' ScaleInTopAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class ScaleInTopAnimator extends BaseItemAnimator {
	public ScaleInTopAnimator() {
	}

	public ScaleInTopAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
