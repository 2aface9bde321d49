/*
 * Wraps an activity's whole content so it can be dragged right from the left screen edge to close
 * the activity. attachToActivity moves the decor view's first child into this layout, and a
 * ViewDragHelper drives both the drag and the release animation. The helper's callback records the
 * content's left offset and scroll fraction, which onLayout, computeScroll and the shadow and
 * scrim drawing read. The activity finishes once the content has moved its own width plus the
 * shadow width, whether after a release past the threshold, a rightward fling or
 * scrollToFinishActivity.
 */
package com.nornenia.community.views.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑返回布局: 把Activity的内容放进来, 从屏幕左边缘向右拖动内容, 松手时拖过阈值或向右快速滑动就结束Activity,
 * 否则内容弹回原位.
 */
public class SwipeBackLayout extends FrameLayout {
	/** 松手时判定为向右快速滑动的最小速度 (dp/s) */
	private static final int MIN_FLING_VELOCITY = 400;
	/** 松手时拖过内容宽度的这个比例就结束Activity */
	private static final float SCROLL_THRESHOLD = 0.3f;
	/** 内容左侧露出部分的遮罩颜色 */
	private static final int SCRIM_COLOR = 0x99000000;
	/** 内容左边缘阴影宽度 (dp) */
	private static final int SHADOW_WIDTH = 12;

	private Activity mActivity;
	private View mContentView;
	private final ViewDragHelper mDragHelper;
	private final Drawable mShadow;
	private final int mShadowWidth;

	private boolean mEnable = true;
	private boolean mInLayout;
	private int mContentLeft;
	private float mScrollPercent;
	private float mScrimOpacity;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
		mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
		// Converts dp/s to px/s. The helper reports slower releases as zero velocity, which
		// onViewReleased then decides by position alone.
		mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
		mShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
				new int[]{0x44000000, 0x00000000});
		// Rounds to the nearest pixel: 12 dp at density 2.75 is 33, plus 0.5 truncates to 33.
		mShadowWidth = (int) (SHADOW_WIDTH * density + 0.5f);
	}

	/**
	 * 把Activity的根视图 (DecorView的第一个子View) 移到本布局里, 再把本布局放回DecorView.
	 * 需在setContentView之后调用 (onPostCreate).
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
		Drawable background = a.getDrawable(0);
		a.recycle();

		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		// 内容自带窗口背景, 拖动时整页一起移动
		ViewCompat.setBackground(decorChild, background);
		decor.removeView(decorChild);
		addView(decorChild, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mContentView = decorChild;
		// Inserted at index 0, where the moved child was, so any later decor children stay drawn
		// above it.
		decor.addView(this, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 设置是否可以侧滑返回
	 */
	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/**
	 * 把内容滑出屏幕右边, 滑完即结束Activity
	 */
	public void scrollToFinishActivity() {
		// With no content view, or before the first layout, there is nothing to animate, so the
		// activity simply finishes.
		if (mContentView == null || getWidth() == 0) {
			if (mActivity != null) {
				mActivity.finish();
			}
			return;
		}
		// Slides past the width by the shadow width so the shadow leaves the screen too;
		// onViewPositionChanged finishes the activity when the fraction reaches 1.
		mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth() + mShadowWidth, 0);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mEnable) {
			return false;
		}
		return mDragHelper.shouldInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mEnable) {
			return super.onTouchEvent(event);
		}
		mDragHelper.processTouchEvent(event);
		// Returning true keeps this view receiving the rest of the gesture once the helper has it.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Set around the child's layout so the requestLayout override ignores requests raised
		// while positioning it.
		mInLayout = true;
		if (mContentView != null) {
			// Places the content at the tracked drag offset, so a relayout during a drag or settle
			// does not snap it back to zero.
			mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(),
					mContentView.getMeasuredHeight());
		}
		mInLayout = false;
	}

	@Override
	public void requestLayout() {
		// 拖动中内容位置的变化不必重新布局
		if (!mInLayout) {
			super.requestLayout();
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean ret = super.drawChild(canvas, child, drawingTime);
		// Shadow and scrim are drawn only while a drag or settle is running and some opacity
		// remains.
		if (child == mContentView && mScrimOpacity > 0
				&& mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
			drawShadow(canvas, child);
			drawScrim(canvas, child);
		}
		return ret;
	}

	private void drawShadow(Canvas canvas, View child) {
		// The shadow occupies a strip mShadowWidth wide just left of the content's left edge and
		// fades with the scrim.
		mShadow.setBounds(child.getLeft() - mShadowWidth, child.getTop(), child.getLeft(), child.getBottom());
		mShadow.setAlpha((int) (mScrimOpacity * 255));
		mShadow.draw(canvas);
	}

	private void drawScrim(Canvas canvas, View child) {
		// Scales only the alpha byte of SCRIM_COLOR: opacity 0.5 keeps the colour and halves its
		// alpha. The result is clipped to the uncovered area left of the content.
		int baseAlpha = (SCRIM_COLOR & 0xff000000) >>> 24;
		int alpha = (int) (baseAlpha * mScrimOpacity);
		int color = alpha << 24 | (SCRIM_COLOR & 0xffffff);
		canvas.save();
		canvas.clipRect(0, 0, child.getLeft(), getHeight());
		canvas.drawColor(color);
		canvas.restore();
	}

	@Override
	public void computeScroll() {
		// Opacity falls as the content moves away: a scroll fraction of 0.25 gives 0.75.
		mScrimOpacity = 1 - mScrollPercent;
		// continueSettling(true) advances the release or scrollToFinishActivity animation one
		// frame, and the repost keeps frames coming until it ends.
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private class ViewDragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// 只有从左边缘开始的拖动才拖内容
			return mEnable && child == mContentView
					&& mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// A non-zero range lets the helper capture the content even when the drag starts over
			// a clickable child.
			return child == mContentView ? child.getWidth() : 0;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Keeps a finger drag between 0 and the content width; settle animations are not
			// clamped, so only they reach width plus shadow.
			return Math.min(child.getWidth(), Math.max(left, 0));
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			// Locks the content vertically so only horizontal movement happens.
			return 0;
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			mContentLeft = left;
			// Fraction of the full exit distance: with width 1000 and shadow 30, left 515 gives
			// 0.5.
			mScrollPercent = Math.abs((float) left / (mContentView.getWidth() + mShadowWidth));
			invalidate();
			// 内容完全滑出屏幕即结束Activity
			if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
				mActivity.finish();
				// Drops the window exit animation because the content has already slid away.
				mActivity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int childWidth = releasedChild.getWidth();
			// Any rightward velocity finishes, zero velocity finishes only past the threshold, and
			// any leftward velocity returns. With width 1000 and shadow 30, a zero-velocity
			// release at left 400 gives 400/1030 ≈ 0.39, above 0.3, so the content settles at
			// 1030.
			int left = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD)
					? childWidth + mShadowWidth : 0;
			mDragHelper.settleCapturedViewAt(left, 0);
			invalidate();
		}
	}
}
