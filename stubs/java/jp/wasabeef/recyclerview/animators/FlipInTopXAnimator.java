/*
 * Stand-in for recyclerview-animators' FlipInTopXAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class FlipInTopXAnimator extends BaseItemAnimator {
	public FlipInTopXAnimator() {
	}

	public FlipInTopXAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
