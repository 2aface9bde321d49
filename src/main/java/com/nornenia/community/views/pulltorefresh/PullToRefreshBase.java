/*
 * A vertical LinearLayout of a header, the refreshable view taking the remaining height, and a
 * footer; header and footer are inflated from the same layout. Once a drag starts at an edge,
 * onInterceptTouchEvent takes the gesture from the child, and onTouchEvent grows the header or
 * footer with the finger at half the drag distance. Releasing past mRefreshThreshold sets
 * mIsRefreshing, shows the spinner and calls the listener; otherwise the layout hides. While
 * refreshing, touch is ignored until onRefreshComplete. Subclasses supply the wrapped view and the
 * two edge checks.
 */
package com.nornenia.community.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mifc.o.R;

/**
 * 下拉刷新、上拉加载的容器: 顶部一个刷新头，中间是可刷新的控件，底部一个加载尾。
 * 可刷新控件到顶时向下拖动超过刷新头的高度，松手后进入刷新状态并回调下拉刷新；
 * 到底时向上拖动同理回调上拉加载。页面拿到数据后调用onRefreshComplete()收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 允许的拖动方向
     */
    public enum Mode {
        /** 不允许拖动刷新 */
        DISABLED,
        /** 只允许下拉刷新 */
        PULL_FROM_START,
        /** 只允许上拉加载 */
        PULL_FROM_END,
        /** 下拉刷新和上拉加载都允许 */
        BOTH;

        /**
         * Checked against mMode to decide whether a drag in that direction may start.
         */
        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 只关心"刷新"的监听, 下拉和上拉都回调onRefresh
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 区分下拉刷新和上拉加载的监听
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 拖动距离与刷新头伸出距离之比 */
    private static final float FRICTION = 2.0f;

    private T mRefreshableView;
    private View mHeaderLayout;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    private View mFooterLayout;
    private TextView mFooterText;
    private ProgressBar mFooterProgress;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START; //正在拖动或刷新的方向
    private boolean mIsRefreshing = false;
    private boolean mIsBeingDragged = false;
    private float mInitialY;
    private int mTouchSlop;
    private int mRefreshThreshold; //松手即刷新的伸出距离，即刷新头的高度

    /**
     * The two setOnRefreshListener overloads each clear the other field, so at most one listener
     * is set.
     */
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Moves no larger than the system touch slop count as taps, not drags.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshThreshold = getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);

        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderLayout = inflater.inflate(R.layout.layout_pull_to_refresh_header, this, false);
        mHeaderText = (TextView) mHeaderLayout.findViewById(R.id.tv_pull_to_refresh);
        mHeaderProgress = (ProgressBar) mHeaderLayout.findViewById(R.id.pb_pull_to_refresh);
        // The footer reuses the header's layout; its text and spinner are found by the same ids
        // inside the footer's own view.
        mFooterLayout = inflater.inflate(R.layout.layout_pull_to_refresh_header, this, false);
        mFooterText = (TextView) mFooterLayout.findViewById(R.id.tv_pull_to_refresh);
        mFooterProgress = (ProgressBar) mFooterLayout.findViewById(R.id.pb_pull_to_refresh);

        // This runs inside the constructor, before the subclass's own field initializers have run,
        // so an implementation sees only the passed context and attrs.
        mRefreshableView = createRefreshableView(context, attrs);
        // Header and footer are each mRefreshThreshold high, and the refreshable view's height 0
        // with weight 1 gives it all remaining space.
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRefreshThreshold));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRefreshThreshold));
        // Both loading layouts start hidden until a drag or setRefreshing shows one.
        hideLoadingLayouts();
    }

    /**
     * 创建被包裹的可刷新控件
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新控件是否已到顶(可以下拉刷新)
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 可刷新控件是否已到底(可以上拉加载)
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        // A null or unchanged mode is ignored; during a refresh the visible layout is left alone
        // until onRefreshComplete hides it.
        if (mode != null && mode != mMode) {
            mMode = mode;
            if (!mIsRefreshing) {
                hideLoadingLayouts();
            }
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mIsRefreshing;
    }

    /**
     * 不经拖动直接显示刷新状态(如页面自己重新请求数据时)，不回调监听；
     * 请求结束后同样调用onRefreshComplete()收起。doScroll保留原接口参数，刷新头总是直接显示
     */
    public final void setRefreshing(boolean doScroll) {
        if (mIsRefreshing) {
            return;
        }
        mIsRefreshing = true;
        mIsBeingDragged = false;
        // The footer is used only when the mode allows pulling from the end alone; BOTH,
        // PULL_FROM_START and DISABLED all show the header.
        mCurrentMode = mMode.permitsPullFromEnd() && !mMode.permitsPullFromStart() ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        showRefreshingLayout();
    }

    /**
     * 刷新(加载)结束，收起刷新头和加载尾
     */
    public final void onRefreshComplete() {
        // Can be called when no refresh is running; it then just hides both layouts.
        mIsRefreshing = false;
        mIsBeingDragged = false;
        hideLoadingLayouts();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, the container never intercepts, so children get every
        // touch.
        if (mMode == Mode.DISABLED || mIsRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture measures its distance from the y where it went down.
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfReady(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child: it receives ACTION_CANCEL
        // and later moves come to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mIsRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子控件接收按下事件时，由这里接收后续的拖动
                mInitialY = event.getY();
                mIsBeingDragged = false;
                // The down event is claimed only at an edge; returning false means the rest of
                // this gesture is not delivered here.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfReady(event.getY());
                }
                if (mIsBeingDragged) {
                    pullEvent(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // The release check uses the uncapped distance. With a 60 px threshold, a 130
                    // px finger movement gives 65 and starts a refresh, while 100 px gives 50 and
                    // hides the layout.
                    if (getPullDistance(event.getY()) >= mRefreshThreshold) {
                        // mIsRefreshing is set before the listener runs, so isRefreshing() already
                        // reports true inside the callback.
                        mIsRefreshing = true;
                        showRefreshingLayout();
                        callRefreshListener();
                    } else {
                        hideLoadingLayouts();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    hideLoadingLayouts();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 拖动超过系统判定的最小距离, 且方向和控件位置允许时开始拖动刷新
     */
    private void startDragIfReady(float y) {
        float diff = y - mInitialY;
        // Within the slop nothing is decided; mIsBeingDragged stays false and the next move tries
        // again.
        if (Math.abs(diff) <= mTouchSlop) {
            return;
        }
        // A positive difference means the finger moved down, which is a pull from the start; a
        // direction the mode or view position does not allow leaves the drag unstarted.
        if (diff > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
            mIsBeingDragged = true;
        } else if (diff < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
            mIsBeingDragged = true;
        }
    }

    /**
     * 刷新头(加载尾)的伸出距离
     */
    private int getPullDistance(float y) {
        float diff = y - mInitialY;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            diff = -diff;
        }
        // Moving back past the start point gives 0, never a negative distance.
        return Math.max(0, Math.round(diff / FRICTION));
    }

    /**
     * 拖动中: 刷新头(加载尾)随手指伸出, 文字提示是否已可松手刷新
     */
    private void pullEvent(float y) {
        // The visible pull is capped at twice the threshold, so the layout grows to at most double
        // its normal height.
        int distance = Math.min(getPullDistance(y), mRefreshThreshold * 2);
        boolean release = distance >= mRefreshThreshold;
        View layout;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            layout = mFooterLayout;
            // During a drag the spinner is hidden and the text switches from pull to release once
            // the distance reaches the threshold.
            mFooterProgress.setVisibility(View.GONE);
            mFooterText.setText(release ? R.string.pull_to_refresh_release_label_end : R.string.pull_to_refresh_pull_label_end);
        } else {
            layout = mHeaderLayout;
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderText.setText(release ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
        }
        setLayoutHeight(layout, distance);
        layout.setVisibility(View.VISIBLE);
    }

    private void showRefreshingLayout() {
        // Only the active layout is shown, reset to the threshold height with its spinner and
        // refreshing text; the other one is hidden.
        if (mCurrentMode == Mode.PULL_FROM_END) {
            mHeaderLayout.setVisibility(View.GONE);
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterText.setText(R.string.pull_to_refresh_refreshing_label_end);
            setLayoutHeight(mFooterLayout, mRefreshThreshold);
            mFooterLayout.setVisibility(View.VISIBLE);
        } else {
            mFooterLayout.setVisibility(View.GONE);
            mHeaderProgress.setVisibility(View.VISIBLE);
            mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
            setLayoutHeight(mHeaderLayout, mRefreshThreshold);
            mHeaderLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingLayouts() {
        mHeaderLayout.setVisibility(View.GONE);
        mFooterLayout.setVisibility(View.GONE);
    }

    private void setLayoutHeight(View layout, int height) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Layout params are reassigned only when the height changes, so moves that keep the same
        // distance do not request a new layout.
        if (params.height != height) {
            params.height = height;
            layout.setLayoutParams(params);
        }
    }

    private void callRefreshListener() {
        // The listener is passed this container; OnRefreshListener2 is told the direction from
        // mCurrentMode.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }
}
