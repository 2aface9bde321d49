/*
 * Shows the user's orders in a pull-to-refresh list and fetches the pages through OrderListElement
 * with Volley. Each request uses the shared pageIndex and isRefresh fields that the pull gestures
 * set. The response either replaces mList on a refresh or is appended on a load-more, and
 * loadComplete then chooses the empty, list or failure view. A short page turns off pull-up, and a
 * failed load-more steps the page index back. Pending requests for the element are cancelled when
 * the activity is destroyed.
 */
package com.nornenia.community.ework2.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework2.adapter.OrderRecyclerAdapter;
import com.nornenia.community.ework2.data.OrderBean;
import com.nornenia.community.ework2.download.OrderListElement;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的办公空间订单(工位订单、商铺和场地预约), 分页加载, 下拉刷新、上拉加载更多
 */
public class OrderActivity extends BaseSwipBackAppCompatActivity {

	private final String TAG = "OrderActivity";

	private LoadStateView mLayoutLoadingStatus;
	private RelativeLayout mLayoutUiContainer;
	private PullToRefreshRecyclerView mListviewPullToRefresh;

	private OrderRecyclerAdapter mAdapter;
	private OrderListElement mOrderListElement;
	private List<OrderBean> mList;
	/**
	 * pageIndex is the page the current request asks for. pageSize must equal the size that is
	 * sent, because loadComplete compares the returned count with it to spot the last page.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * When true, the next page replaces mList, and when false it is appended. It starts true so
	 * the first load behaves like a refresh.
	 */
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ework2_order);
		initView();
		initEvent();
		mOrderListElement = new OrderListElement();
		mList = new ArrayList<>();

		// The list stays hidden behind the loading view until the first response decides what to
		// show.
		ViewUtil.gone(mLayoutUiContainer);
		ViewUtil.visiable(mLayoutLoadingStatus);
		getOrderList();
	}

	private void initView() {
		ImageView imgBack = (ImageView) findViewById(R.id.img_back_action_bar_top);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title_action_bar_top);
		ViewUtil.visiable(imgBack);
		tvTitle.setText(R.string.ework2_title_order);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLayoutLoadingStatus = (LoadStateView) findViewById(R.id.layout_loading_status);
		mLayoutUiContainer = (RelativeLayout) findViewById(R.id.layout_ui_container);
		mListviewPullToRefresh = (PullToRefreshRecyclerView) findViewById(R.id.listview_pull_to_refresh);
		RecyclerView recyclerView = mListviewPullToRefresh.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new OrderRecyclerAdapter(this);
		recyclerView.setAdapter(mAdapter);
	}

	private void initEvent() {
		mLayoutLoadingStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载中不重复请求
				if (!mLayoutLoadingStatus.isLoading()) {
					// The retry reuses the current pageIndex and isRefresh. After a failed first
					// load it therefore asks for page 1 again and replaces the list.
					getOrderList();
				}
			}
		});
		mListviewPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = true;
				// A refresh always restarts from page 1 and rebuilds the whole list.
				pageIndex = 1;
				getOrderList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = false;
				// The page advances before the request, and loadComplete takes it back if the
				// request fails.
				pageIndex++;
				getOrderList();
			}
		});
	}

	private void getOrderList() {
		mLayoutLoadingStatus.loading();
		mOrderListElement.setPageIndex(pageIndex);
		mOrderListElement.setPageSize(pageSize);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mOrderListElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A null list counts as zero items. On a refresh, mList is still cleared
						// and the empty view shows. On a load-more, the list stays as it was and
						// pull-up is turned off.
						List<OrderBean> list = mOrderListElement.parseResponseData(response);
						if (isRefresh) {
							mList.clear();
						}
						if (list != null) {
							mList.addAll(list);
						}
						loadComplete(true, list != null ? list.size() : 0);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.handleError(error, OrderActivity.this);
				loadComplete(false, 0);
			}
		}));
	}

	private void loadComplete(boolean success, int size) {
		// The pull indicator is ended on every outcome, whether the load succeeded or failed.
		mListviewPullToRefresh.onRefreshComplete();
		if (success) {
			if (mList.isEmpty()) {
				mLayoutLoadingStatus.loadEmptyOrder();
				ViewUtil.visiable(mLayoutLoadingStatus);
				ViewUtil.gone(mLayoutUiContainer);
				return;
			}
			ViewUtil.visiable(mLayoutUiContainer);
			ViewUtil.gone(mLayoutLoadingStatus);
			// 不足一页即最后一页, 关闭上拉
			mListviewPullToRefresh.setMode(size < pageSize ? PullToRefreshBase.Mode.PULL_FROM_START
					: PullToRefreshBase.Mode.BOTH);
			// The adapter receives the whole accumulated list, not just the page that just
			// arrived.
			mAdapter.setList(mList);
		} else {
			mLayoutLoadingStatus.loadDataFail();
			if (!isRefresh) {
				// 加载更多失败时退回页码, 下次重取同一页
				pageIndex--;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the requests for mOrderListElement keeps their listeners from touching views
		// after the activity is gone.
		MyApplication.getInstance().cancelPendingRequests(mOrderListElement);
	}
}
