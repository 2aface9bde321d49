/*
 * Stand-in for recyclerview-animators' FadeInUpAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class FadeInUpAnimator extends BaseItemAnimator {
	public FadeInUpAnimator() {
	}

	public FadeInUpAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
