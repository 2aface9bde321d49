/*
 * Stand-in for recyclerview-animators' FlipInRightYAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class FlipInRightYAnimator extends BaseItemAnimator {
	public FlipInRightYAnimator() {
	}

	public FlipInRightYAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
