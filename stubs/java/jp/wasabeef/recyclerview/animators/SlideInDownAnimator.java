/*
 * Stand-in for recyclerview-animators' SlideInDownAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class SlideInDownAnimator extends BaseItemAnimator {
	public SlideInDownAnimator() {
	}

	public SlideInDownAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
