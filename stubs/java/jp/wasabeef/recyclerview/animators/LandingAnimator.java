/*
 * Stand-in for recyclerview-animators' LandingAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.animation.Interpolator;

public class LandingAnimator extends BaseItemAnimator {
	public LandingAnimator() {
	}

	public LandingAnimator(Interpolator interpolator) {
		super(interpolator);
	}
}
