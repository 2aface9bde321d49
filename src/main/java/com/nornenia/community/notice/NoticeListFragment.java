/*
 * Shows a pull-to-refresh list of notices and acts as the view half of a presenter pairing.
 * onCreate injects the presenter and adapter. onCreateView binds the layout's views. onViewCreated
 * registers this fragment with the presenter, hooks the RecyclerView and gestures to it, and
 * starts the first load. The presenter drives the screen back through the render, show and hide
 * callbacks. A load-state view covers the content until the first load ends, and later loads only
 * end the pull indicator. Tapping a notice goes through the presenter, and viewNoticeDetail opens
 * the detail screen.
 */
package com.nornenia.community.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornenia.community.adapter.NoticeMVPRecyclerViewAdapter;
import com.nornenia.community.data.RetNotice;
import com.nornenia.community.di.components.NoticeComponet;
import com.nornenia.community.mvp.presenters.NoticeListPresenter;
import com.nornenia.community.mvp.views.NoticeListView;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class NoticeListFragment extends NoticeBaseFragment implements NoticeListView{

	@Inject NoticeListPresenter noticeListPresenter;
	@Inject NoticeMVPRecyclerViewAdapter mAdapter;
	private Unbinder mUnbinder;
	@BindView(R.id.layout_loading_status) LoadStateView loadStateView;
	@BindView(R.id.layout_ui_container) RelativeLayout mUiContainer;
	@BindView(R.id.listview_pull_to_refresh) PullToRefreshRecyclerView pullToRefresh;
	private RecyclerView recyclerView;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must happen here, before onViewCreated first touches noticeListPresenter and
		// mAdapter.
		getComponet(NoticeComponet.class).inject(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notice_list, container, false);
		// The Unbinder is kept so onDestroyView can clear the three bound views.
		mUnbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The fragment is registered as the presenter's view before initialize runs, so the load's
		// callbacks have a target.
		noticeListPresenter.setNoticeListView(this);
		initData();
    	initView();
    	initEvent();
    	// A recreated fragment gets a freshly injected, empty presenter and adapter, so it loads too.
    	getNoticeList();
	}
	
	private void initData() {
	}
	
	private void initView() {
		// The list is the RecyclerView wrapped inside the pull-to-refresh container, not the
		// container itself.
		recyclerView = pullToRefresh.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(mAdapter);
	}
	
	private void initEvent() {
		// Pulling down restarts from the first page through initialize, and pulling up asks for
		// the next page through loadMore. loadAllList decides which of the two gestures is
		// enabled.
		pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				noticeListPresenter.initialize();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				noticeListPresenter.loadMore();
			}
		});
		mAdapter.setItemClickListener(new NoticeMVPRecyclerViewAdapter.OnNoticeItemClickListener() {
			@Override
			public void onNoticeItemClicked(RetNotice.NoticeInfo noticeInfo) {
				noticeListPresenter.viewNoticeDetail(noticeInfo);
			}
		});
	}
	
	private void getNoticeList() {
		noticeListPresenter.initialize();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The presenter is torn down first; the unbind is guarded because mUnbinder is only set
		// once onCreateView has run.
		noticeListPresenter.destory();
		if (mUnbinder != null) {
			mUnbinder.unbind();
		}
	}

	@Override
	public void renderNoticeList(Collection<RetNotice.NoticeInfo> noticeInfoCollection) {
		// The cast requires the presenter to pass a List; any other Collection type throws
		// ClassCastException here.
		this.mAdapter.setList((List<RetNotice.NoticeInfo>) noticeInfoCollection);
	}
	
	@Override
	public void viewNoticeDetail(RetNotice.NoticeInfo noticeInfo) {
		Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
		// Only the notice id travels to the detail screen, under the key that screen reads.
		intent.putExtra("key_id_notice_detail", noticeInfo.getId());
		startActivity(intent);
	}

	@Override
	public void showLoading() {
		loadStateView.loading();
	}

	@Override
	public void hideLoading() {
		// While the load-state view is still visible this is the first load, so the content is
		// swapped in. Otherwise the load came from a pull gesture, and only its indicator is
		// stopped.
		if (loadStateView.getVisibility() == View.VISIBLE) {
			ViewUtil.visiable(mUiContainer);
			ViewUtil.gone(loadStateView);
		} else {
			pullToRefresh.onRefreshComplete();
		}
	}

	@Override
	public void showRetry() {
		// A retry and an error both show the same load-failure state.
		loadStateView.loadDataFail();
	}

	@Override
	public void hideRetry() {
	}

	@Override
	public void showError() {
		loadStateView.loadDataFail();
	}

	@Override
	public void hideError() {

	}

	@Override
	public void showUI() {
		if (loadStateView.getVisibility() == View.VISIBLE) {
			ViewUtil.visiable(mUiContainer);
			ViewUtil.gone(loadStateView);
		}
		// Unlike hideLoading, this always ends the pull indicator, even when the content was just
		// revealed.
		pullToRefresh.onRefreshComplete();
	}

	@Override
	public void showEmpty() {
		loadStateView.loadEmptyNotice();
	}

	@Override
	public void loadAllList(boolean isAllLoaded) {
		// Once everything is loaded only pull-down stays enabled, so no further loadMore can be
		// triggered; otherwise both directions are allowed.
		if (isAllLoaded) {
			pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	@Override
	public Context context() {
		// The application context is returned rather than the activity, so the presenter does not
		// hold on to the activity.
		return getActivity().getApplicationContext();
	}

}
