/*
 * Stand-in for recyclerview-animators' OvershootInLeftAnimator (jp.wasabeef.recyclerview.animators, not served here):
 * see BaseItemAnimator. The tension is kept, the movement is not rebuilt.
 */
package jp.wasabeef.recyclerview.animators;

public class OvershootInLeftAnimator extends BaseItemAnimator {
	private final float mTension;

	public OvershootInLeftAnimator() {
		this(2.0f);
	}

	public OvershootInLeftAnimator(float tension) {
		mTension = tension;
	}
}
