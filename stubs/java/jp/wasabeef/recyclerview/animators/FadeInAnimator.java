/*
 * Stand-in for recyclerview-animators' FadeInAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class FadeInAnimator extends BaseItemAnimator {
	public FadeInAnimator() {
	}

	public FadeInAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
