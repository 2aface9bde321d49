/*
 * Stand-in for recyclerview-animators' SlideInLeftAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class SlideInLeftAnimator extends BaseItemAnimator {
	public SlideInLeftAnimator() {
	}

	public SlideInLeftAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
