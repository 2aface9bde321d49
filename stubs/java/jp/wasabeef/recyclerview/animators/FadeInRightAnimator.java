/*
 * Stand-in for recyclerview-animators' FadeInRightAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class FadeInRightAnimator extends BaseItemAnimator {
	public FadeInRightAnimator() {
	}

	public FadeInRightAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
