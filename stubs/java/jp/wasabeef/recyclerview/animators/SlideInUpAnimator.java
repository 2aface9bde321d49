/*
 * Stand-in for recyclerview-animators' SlideInUpAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class SlideInUpAnimator extends BaseItemAnimator {
	public SlideInUpAnimator() {
	}

	public SlideInUpAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
