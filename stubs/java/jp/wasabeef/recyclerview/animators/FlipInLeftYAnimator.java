/*
 * Stand-in for recyclerview-animators' FlipInLeftYAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class FlipInLeftYAnimator extends BaseItemAnimator {
	public FlipInLeftYAnimator() {
	}

	public FlipInLeftYAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
