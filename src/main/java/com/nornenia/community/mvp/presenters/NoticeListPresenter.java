/*
 * Drives a paged notice list: initialize asks for page 1, and loadMore asks for the page after the
 * last one that loaded successfully. Each request goes through GetNoticeList with a
 * NoticeListObserver that remembers whether it is a refresh and which page it asked for. Results
 * are merged into mNoticeInfos and a copy is rendered, while isListShown decides whether loading
 * and errors appear full-screen or only end a pull. setNoticeListView must be called before any
 * load, and destory drops the view so that late results are ignored.
 */
package com.nornenia.community.mvp.presenters;

import com.android.volley.VolleyError;
import com.nornenia.community.data.RetNotice;
import com.nornenia.community.di.PerActivity;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.interactor.GetNoticeList;
import com.nornenia.community.mvp.views.NoticeListView;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 公告列表: 用 GetNoticeList 分页取公告, 下拉刷新第一页, 上拉加载下一页, 结果交给 NoticeListView
 */
@PerActivity
public class NoticeListPresenter {
	private static final String TAG = "NoticeListPresenter";
	/** 每页条数, 不足一页即最后一页 */
	private static final int PAGE_SIZE = 10;

	private NoticeListView mNoticeListView;
	private final GetNoticeList mGetNoticeList;
	private final GetNoticeList.Params mParams;
	private final List<RetNotice.NoticeInfo> mNoticeInfos = new ArrayList<>();
	/** 已加载到的页数 */
	private int mPageIndex = 1;
	/** 列表是否已显示过(首次加载成功后为true) */
	private boolean isListShown;

	@Inject
	public NoticeListPresenter(GetNoticeList getNoticeList, GetNoticeList.Params params) {
		this.mGetNoticeList = getNoticeList;
		this.mParams = params;
	}

	public void setNoticeListView(NoticeListView view) {
		this.mNoticeListView = view;
	}

	/**
	 * 加载(刷新)第一页
	 */
	public void initialize() {
		loadNoticeList(true, 1);
	}

	/**
	 * 加载下一页
	 */
	public void loadMore() {
		loadNoticeList(false, mPageIndex + 1);
	}

	public void viewNoticeDetail(RetNotice.NoticeInfo noticeInfo) {
		if (mNoticeListView != null) {
			mNoticeListView.viewNoticeDetail(noticeInfo);
		}
	}

	public void destory() {
		mGetNoticeList.dispose();
		mNoticeListView = null;
	}

	private void loadNoticeList(boolean isRefresh, int pageIndex) {
		mNoticeListView.hideRetry();
		mNoticeListView.hideError();
		if (!isListShown) {
			mNoticeListView.showLoading();
		}
		// The shared params object is changed before every request, e.g. loadMore after page 2
		// sets pageNum to "3".
		mParams.pageNum = String.valueOf(pageIndex);
		mGetNoticeList.execute(new NoticeListObserver(isRefresh, pageIndex), mParams);
	}

	/**
	 * size 为本次取到的条数, 不足一页时在末尾加上"已显示全部"的提示项, 并只允许下拉刷新
	 */
	private void showNoticeList(int size) {
		if (mNoticeInfos.isEmpty()) {
			// An empty result still renders an empty copy, and isListShown stays false, so the
			// next load shows the full-screen loading view again.
			mNoticeListView.renderNoticeList(new ArrayList<>(mNoticeInfos));
			if (isListShown) {
				mNoticeListView.hideLoading();
			}
			mNoticeListView.showEmpty();
			return;
		}
		if (size < PAGE_SIZE) {
			// A short page, e.g. 4 items of 10, gets a footer item appended and the view is told
			// that everything is loaded; a refresh clears the list and so removes the footer.
			mNoticeInfos.add(new RetNotice.NoticeInfo(1));
			mNoticeListView.loadAllList(true);
		} else {
			mNoticeListView.loadAllList(false);
		}
		mNoticeListView.renderNoticeList(new ArrayList<>(mNoticeInfos));
		mNoticeListView.showUI();
		isListShown = true;
	}

	private final class NoticeListObserver extends DefaultObserver<List<RetNotice.NoticeInfo>> {
		private final boolean isRefresh;
		private final int pageIndex;

		NoticeListObserver(boolean isRefresh, int pageIndex) {
			this.isRefresh = isRefresh;
			this.pageIndex = pageIndex;
		}

		@Override
		public void onNext(List<RetNotice.NoticeInfo> noticeInfos) {
			if (mNoticeListView == null) {
				return;
			}
			// Only a successful response moves mPageIndex to the requested page.
			mPageIndex = pageIndex;
			if (isRefresh) {
				mNoticeInfos.clear();
			}
			mNoticeInfos.addAll(noticeInfos);
			showNoticeList(noticeInfos.size());
		}

		@Override
		public void onError(Throwable e) {
			LogUtils.e(TAG, "获取公告列表失败:" + e);
			if (mNoticeListView == null) {
				return;
			}
			if (!isRefresh) {
				// 页数不变, 下次上拉仍加载这一页
				mNoticeListView.loadAllList(false);
			}
			// Once a list is on screen, a failure only ends the pull and shows a toast through
			// handleError. Before that, the error page replaces the loading view and no toast is
			// shown.
			if (isListShown) {
				mNoticeListView.hideLoading();
				if (e instanceof VolleyError) {
					VolleyErrorHelper.handleError((VolleyError) e, mNoticeListView.context());
				}
			} else {
				if (e instanceof VolleyError) {
					VolleyErrorHelper.handleErrorWithoutToast((VolleyError) e, mNoticeListView.context());
				}
				mNoticeListView.showError();
			}
		}
	}
}
