/*
 * Stand-in for recyclerview-animators' ScaleInBottomAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class ScaleInBottomAnimator extends BaseItemAnimator {
	public ScaleInBottomAnimator() {
	}

	public ScaleInBottomAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
