/*
 * Stand-in for recyclerview-animators' FlipInBottomXAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class FlipInBottomXAnimator extends BaseItemAnimator {
	public FlipInBottomXAnimator() {
	}

	public FlipInBottomXAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
