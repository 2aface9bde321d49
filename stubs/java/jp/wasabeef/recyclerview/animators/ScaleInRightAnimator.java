/*
 * Stand-in for recyclerview-animators' ScaleInRightAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class ScaleInRightAnimator extends BaseItemAnimator {
	public ScaleInRightAnimator() {
	}

	public ScaleInRightAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
