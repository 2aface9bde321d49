/*
 * Stand-in for recyclerview-animators' ScaleInLeftAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class ScaleInLeftAnimator extends BaseItemAnimator {
	public ScaleInLeftAnimator() {
	}

	public ScaleInLeftAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
