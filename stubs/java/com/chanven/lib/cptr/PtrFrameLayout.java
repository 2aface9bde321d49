/*
 * Stand-in for com.chanven.lib.cptr (chanven's CommonPullToRefresh), which is not served here:
 * a frame around one content view. autoRefresh (and a pull down at the content's top) starts a
 * refresh through the PtrHandler until refreshComplete; when load-more is enabled, scrolling a
 * RecyclerView content to its last row calls the OnLoadMoreListener until loadMoreComplete.
 * The header animation is not drawn.
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {
	private PtrHandler mPtrHandler;
	private OnLoadMoreListener mOnLoadMoreListener;
	private boolean mRefreshing;
	private boolean mLoadingMore;
	private boolean mLoadMoreEnable;
	private boolean mPullToRefresh;
	private float mResistance = 1.7f;
	private float mDownY;
	private View mContent;

	public PtrFrameLayout(Context context) {
		super(context);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			setContent(getChildAt(0));
		}
	}

	private void setContent(View content) {
		mContent = content;
		if (content instanceof RecyclerView) {
			((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					if (dy > 0 && isAtEnd(recyclerView)) {
						startLoadMore();
					}
				}
			});
		}
	}

	private static boolean isAtEnd(RecyclerView recyclerView) {
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (!(manager instanceof LinearLayoutManager) || adapter == null) {
			return false;
		}
		return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
	}

	private void startLoadMore() {
		if (mLoadMoreEnable && !mLoadingMore && !mRefreshing && mOnLoadMoreListener != null) {
			mLoadingMore = true;
			mOnLoadMoreListener.loadMore();
		}
	}

	public View getContentView() {
		return mContent;
	}

	public void setPtrHandler(PtrHandler ptrHandler) {
		mPtrHandler = ptrHandler;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mOnLoadMoreListener = listener;
	}

	public void setLoadMoreEnable(boolean enable) {
		mLoadMoreEnable = enable;
	}

	public boolean isLoadMoreEnable() {
		return mLoadMoreEnable;
	}

	/** Ends a load-more; hasMore says whether more pages may follow. */
	public void loadMoreComplete(boolean hasMore) {
		mLoadingMore = false;
		mLoadMoreEnable = hasMore;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void autoRefresh() {
		startRefresh();
	}

	/**
	 * The atOnce flag is ignored in this stub. In the library, it chooses whether the header jumps
	 * open at once or scrolls open.
	 */
	public void autoRefresh(boolean atOnce) {
		startRefresh();
	}

	private void startRefresh() {
		if (mRefreshing || mPtrHandler == null) {
			return;
		}
		mRefreshing = true;
		mPtrHandler.onRefreshBegin(this);
	}

	public void refreshComplete() {
		mRefreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float pulled = (ev.getY() - mDownY) / mResistance;
			if (pulled > getHeight() / 6f && mPtrHandler != null
					&& mPtrHandler.checkCanDoRefresh(this, mContent, null)) {
				startRefresh();
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setResistance(float resistance) {
		mResistance = resistance;
	}

	/**
	 * This is empty in this stub, which starts a refresh when a release lands more than a sixth of
	 * the frame's height below the press, after dividing by the resistance. The library instead
	 * compares the pull with this ratio of the header's height.
	 */
	public void setRatioOfHeaderHeightToRefresh(float ratio) {
	}

	public void setDurationToClose(int duration) {
	}

	public void setDurationToCloseHeader(int duration) {
	}

	public void setPullToRefresh(boolean pullToRefresh) {
		mPullToRefresh = pullToRefresh;
	}

	/**
	 * This is empty here. The library uses this setting to keep the header shown while a refresh
	 * runs.
	 */
	public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
	}

	public void disableWhenHorizontalMove(boolean disable) {
	}
}
