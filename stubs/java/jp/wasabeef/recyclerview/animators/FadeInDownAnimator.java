/*
 * Stand-in for recyclerview-animators' FadeInDownAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class FadeInDownAnimator extends BaseItemAnimator {
	public FadeInDownAnimator() {
	}

	public FadeInDownAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
