/*
 * Stand-in for recyclerview-animators' FadeInLeftAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class FadeInLeftAnimator extends BaseItemAnimator {
	public FadeInLeftAnimator() {
	}

	public FadeInLeftAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
