/*
 * Lists all reviews of one product, passed as PRODUCTID, in pages of 20 with pull-down refresh and
 * pull-up loading. A pull-down or a tap on the status view resets to page 1 and replaces the list;
 * a pull-up advances the page and appends. getRateList sends the request and loadComplete applies
 * the outcome: it rolls back a failed page, shows empty or failure states, and when a page holds
 * fewer than 20 items stops pull-up and adds a footer item of type 1. The footer is removed before
 * the next append so it stays last.
 */
package com.nornenia.community.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.CustomVerticalItemDecoration;
import com.nornenia.community.adapter.RateRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetFoodDetails;
import com.nornenia.community.data.RetFoodRate;
import com.nornenia.community.download.FoodRateElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品(或会议室)的全部评价, 分页. 由详情页的"查看更多评价"打开, 带着 PRODUCTID
 */
public class FoodCommentActivity extends BaseSwipBackAppCompatActivity {
	private static final String TAG = "FoodCommentActivity";

	private LoadStateView mLoadStateView;
	private View mUiContainer;
	private PullToRefreshRecyclerView pullToRefreshRecyclerView;
	private RateRecyclerViewAdapter mAdapter;
	private FoodRateElement mFoodRateElement;
	private String mProductId;
	/**
	 * 1-based; raised before a pull-up request and lowered again if that request fails.
	 */
	private int pageIndex = 1;
	private final int pageSize = 20;
	/**
	 * True replaces the list and shows the loading state; false appends and leaves the list
	 * visible.
	 */
	private boolean isRefresh = true;
	/**
	 * May end with a footer item whose data type is 1, added by loadComplete.
	 */
	private List<RetFoodDetails.EvaluationInfo> mList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_comment);
		this.setStatPageName("全部评价");
		mProductId = getIntent().getStringExtra("PRODUCTID");
		mFoodRateElement = new FoodRateElement();
		// The token is set once; each request only changes product, page and size.
		mFoodRateElement.setFixedParams(CacheUtils.getToken());

		((TextView) findViewById(R.id.tv_title)).setText(R.string.title_all_rate);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		mUiContainer = findViewById(R.id.layout_ui_container);
		pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.listview_pull_to_refresh);
		mLoadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLoadStateView.isLoading()) {
					return;
				}
				// Retrying from the status view always starts over at page 1.
				isRefresh = true;
				pageIndex = 1;
				getRateList();
			}
		});
		RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new CustomVerticalItemDecoration(this, 1));
		mAdapter = new RateRecyclerViewAdapter(this);
		recyclerView.setAdapter(mAdapter);
		mAdapter.setLookCommentPicListener(new LookCommentPicActivity.ILookCommentPicListener() {
			@Override
			public void onLookPic(String imagePath, int imageIndex) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent(FoodCommentActivity.this, LookCommentPicActivity.class);
				intent.putExtra("key_image_path_comment", imagePath);
				intent.putExtra("key_image_index_comment", imageIndex);
				startActivity(intent);
			}
		});
		pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = true;
				pageIndex = 1;
				getRateList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = false;
				// Advanced before the request; loadComplete undoes it on failure.
				pageIndex++;
				getRateList();
			}
		});
		getRateList();
	}

	private void getRateList() {
		if (isRefresh) {
			// Only a refresh shows loading, so a pull-up keeps the current list on screen.
			mLoadStateView.loading();
		}
		mFoodRateElement.setParams(mProductId, String.valueOf(pageIndex), String.valueOf(pageSize));
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mFoodRateElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						RetFoodRate ret;
						try {
							// A response that cannot be parsed is treated the same as a network
							// failure.
							ret = mFoodRateElement.parseListResponse(response);
						} catch (Exception e) {
							LogUtils.e(TAG, e.toString());
							loadComplete(false, 0);
							return;
						}
						if (isRefresh) {
							// Copied so that later appends and the footer do not change the parsed
							// list.
							mList = new ArrayList<>(ret.getEvaluationList());
						} else {
							// Drops the footer before appending so it does not end up mid-list.
							if (!mList.isEmpty() && mList.get(mList.size() - 1).getDataType() == 1) {
								mList.remove(mList.size() - 1);
							}
							mList.addAll(ret.getEvaluationList());
						}
						// Passes this page's own count, not the list total, to decide whether more
						// pages exist.
						loadComplete(true, ret.getEvaluationList().size());
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.handleErrorWithoutToast(error, FoodCommentActivity.this);
				loadComplete(false, 0);
			}
		}));
	}

	private void loadComplete(boolean success, int size) {
		// Ends the pull indicator for every outcome.
		pullToRefreshRecyclerView.onRefreshComplete();
		if (!success) {
			mLoadStateView.loadDataFail();
			if (!isRefresh) {
				// For example, a failed pull-up for page 3 sets the index back to 2, so the next
				// pull-up asks for page 3 again.
				pageIndex--;
			}
			return;
		}
		// Empty after a success shows the empty state in place of the list.
		if (mList.isEmpty()) {
			mLoadStateView.loadEmptyData();
			ViewUtil.visiable(mLoadStateView);
			ViewUtil.gone(mUiContainer);
			return;
		}
		ViewUtil.visiable(mUiContainer);
		ViewUtil.gone(mLoadStateView);
		// A short page is the last: for 45 reviews, pages 1 and 2 keep BOTH modes, page 3 brings 5
		// and adds the footer; for exactly 40, page 3 brings 0 and the footer is added then.
		if (size < pageSize) {
			pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mList.add(new RetFoodDetails.EvaluationInfo(1));
		} else {
			pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		// Hands the adapter the same list this class keeps editing.
		mAdapter.setList(mList);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests still queued with mFoodRateElement so no callback runs after the screen
		// is gone.
		MyApplication.getInstance().cancelPendingRequests(mFoodRateElement);
	}
}
