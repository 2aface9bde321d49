/*
 * Stand-in for recyclerview-animators' ScaleInAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class ScaleInAnimator extends BaseItemAnimator {
	public ScaleInAnimator() {
	}

	public ScaleInAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
