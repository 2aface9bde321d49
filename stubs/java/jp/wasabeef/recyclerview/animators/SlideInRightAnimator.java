/*
 * Stand-in for recyclerview-animators' SlideInRightAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class SlideInRightAnimator extends BaseItemAnimator {
	public SlideInRightAnimator() {
	}

	public SlideInRightAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
