/*
 * Stand-in for recyclerview-animators' OvershootInRightAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator. The tension is kept, the movement is not rebuilt.
 */
package jp.wasabeef.recyclerview.animators;

public class OvershootInRightAnimator extends BaseItemAnimator {
	private final float mTension;

	public OvershootInRightAnimator() {
		this(2.0f);
	}

	public OvershootInRightAnimator(float tension) {
		mTension = tension;
	}
}
