/*
 * Shows the user's complaints as a paged pull-to-refresh list, and lets the user like an entry,
 * open its detail or start a new complaint. onCreate builds the request elements, views and
 * listeners in that order, then sends two requests. One asks whether new complaints default to
 * public posting and a chosen time; the other loads page 1. Pulling down resets to page 1 and
 * replaces the list, while pulling up requests the next page and appends it. loadComplete uses the
 * page size to decide whether more pages may exist. Returning from another screen with a change
 * marker reloads from page 1.
 */
package com.nornenia.community.complain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.IsReleaseComSpaceBean;
import com.nornenia.community.data.RetRepairList;
import com.nornenia.community.download.IsReleaseComSpaceElement;
import com.nornenia.community.download.PraiseOrStampElement;
import com.nornenia.community.download.RepairAndComplainListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc.complain.ComplainRecyclerAdapter;
import com.nornenia.community.repair.ReleaseRepairOrComplainActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 投诉列表(物业服务页进入): 点评论数进入投诉详情, 右上角新建投诉
 */
public class ComplainActivityNew extends BaseSwipBackAppCompatActivity {

	private final String TAG = "ComplainActivityNew";
	private ImageView imgBack;
	private TextView tvReportComplain;
	private TextView tvTitle;
	private LoadStateView loadStateView;
	private View mUiContainer;
	private PullToRefreshRecyclerView pullToRefreshRecyclerView;
	private RecyclerView mRecyclerView;
	private ComplainRecyclerAdapter adapter;

	private RepairAndComplainListElement mRepairAndComplainListElement;
	private IsReleaseComSpaceElement mIsReleaseComSpaceElement;
	private PraiseOrStampElement praiseOrStampElement;
	/**
	 * Backing list handed to the adapter. It is replaced on refresh, appended on load-more, and
	 * given a trailing end-marker row when a short page arrives.
	 */
	private List<RetRepairList.IncidentInfo> incidentInfos = new ArrayList<>();
	/**
	 * Selects replace or append in the response handler and quiet or toast error handling; each
	 * pull direction sets it before its request goes out.
	 */
	private boolean isRefresh = true;
	/**
	 * pageIndex is 1-based. loadComplete rolls it back by one when a load-more fails, so the next
	 * pull-up retries the same page.
	 */
	private int pageIndex = 1, pageSize = 10;
	/**
	 * Blocks a second like request while one is in flight; both the response and error handlers
	 * clear it.
	 */
	private boolean isPraising = false;
	/**是否发布到公共空间，"1"表示发布，默认"1"*/
	private String isPublish = "1";
	/**是否选择期望时间，默认"1"*/
	private String isDelivery = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain);
		setStatPageName("投诉列表");
		// Order matters: initEvent registers listeners on the adapter and views that initView
		// creates, and both requests need the elements made in initData.
		initData();
		initView();
		initEvent();
		getIsReleaseComSpace();
		getComplainList();
	}

	private void initData() {
		mRepairAndComplainListElement = new RepairAndComplainListElement();
		mRepairAndComplainListElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
		mIsReleaseComSpaceElement = new IsReleaseComSpaceElement();
		praiseOrStampElement = new PraiseOrStampElement();
	}

	private void initView() {
		imgBack = (ImageView) findViewById(R.id.img_back_action_bar_top);
		tvTitle = (TextView) findViewById(R.id.tv_title_action_bar_top);
		tvReportComplain = (TextView) findViewById(R.id.tv_save_action_bar_top);
		loadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		mUiContainer = findViewById(R.id.layout_ui_container);
		pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.listview_pull_to_refresh);

		ViewUtil.visiable(imgBack);
		ViewUtil.visiable(tvReportComplain);
		tvTitle.setText(Utils.getString(R.string.complain));
		tvReportComplain.setText("+新建投诉");
		// BOTH allows pull-up before the first page is known; loadComplete narrows this to
		// pull-down only once a short page shows that nothing more exists.
		pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
		mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ComplainRecyclerAdapter(this);
	}

	private void initEvent() {
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the state view retries the current page, except while it already shows a
				// load in progress.
				if (loadStateView.isLoading()) return;
				getComplainList();
			}
		});
		tvReportComplain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent(ComplainActivityNew.this, ReleaseRepairOrComplainActivity.class);
				intent.putExtra("key_is_release_repair", false);//false表示投诉
				// The fields hold server strings and only "1" maps to true, so a null from the
				// server turns the option off. A failed request leaves both defaults at "1".
				intent.putExtra("key_is_release_com", "1".equals(isPublish));
				intent.putExtra("key_is_choose_time", "1".equals(isDelivery));
				// onActivityResult ignores the request code and reacts only to the result extras.
				startActivityForResult(intent, 1);
			}
		});
		// 监听须在列表第一次显示前设置
		adapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				// Each row view carries its IncidentInfo as its tag; a null tag is ignored.
				RetRepairList.IncidentInfo info = (RetRepairList.IncidentInfo) v.getTag();
				if (info != null) {
					Intent intent = new Intent(ComplainActivityNew.this, ComplainDetailActivityNew.class);
					intent.putExtra("key_incidentinfo_repair", info.getSubId());
					startActivityForResult(intent, 0);
				}
			}
		});
		adapter.setPraiseListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPraising) return;
				praise((RetRepairList.IncidentInfo) v.getTag());
			}
		});
		mRecyclerView.setAdapter(adapter);
		pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = true;
				pageIndex = 1;
				getComplainList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = false;
				pageIndex++;
				getComplainList();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//发布投诉成功或详情有变化, 从第一页重新加载
		if (data != null && (data.hasExtra("result_release_success") || data.hasExtra("result_refresh_repair_list"))) {
			isRefresh = true;
			pageIndex = 1;
			ViewUtil.gone(mUiContainer);
			ViewUtil.visiable(loadStateView);
			getComplainList();
		}
	}

	private void getIsReleaseComSpace() {
		mIsReleaseComSpaceElement.setParams("Cmplain");
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mIsReleaseComSpaceElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// An empty body keeps both options at "1". The error listener only logs,
						// so creating a complaint still works without this response.
						if (!TextUtils.isEmpty(response)) {
							IsReleaseComSpaceBean bean = new Gson().fromJson(response, IsReleaseComSpaceBean.class);
							isPublish = bean.getIsPublish();
							isDelivery = bean.getIsDelivery();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i(TAG, "网络错误,默认发布到公共空间");
					}
				}));
	}

	private void getComplainList() {
		loadStateView.loading();
		// Paging values go out as strings; for example, page 3 of size 10 is sent as "3" and "10".
		mRepairAndComplainListElement.setParams("Cmplain", "" + pageIndex, "" + pageSize);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mRepairAndComplainListElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							RetRepairList list = mRepairAndComplainListElement.parseListResponse(response);
							// On refresh the parsed list becomes the backing list, which discards
							// any earlier end marker. On load-more the new rows are appended to
							// what is already shown.
							if (isRefresh) {
								incidentInfos = list.getList();
							} else {
								incidentInfos.addAll(list.getList());
							}
							// An empty result shows the empty-complaint state instead of the list
							// and skips loadComplete, so the pull mode stays unchanged.
							if (incidentInfos.isEmpty()) {
								pullToRefreshRecyclerView.onRefreshComplete();
								adapter.setList(incidentInfos);
								loadStateView.loadEmptyComplain();
							} else {
								// Passes the size of this page only, not the whole list, because
								// loadComplete compares it with pageSize.
								loadComplete(true, list.getList().size());
								if (isRefresh) mRecyclerView.scrollToPosition(0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							loadComplete(false, 0);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// During a first load or a reload, the visible state view shows the
						// failure, so no toast is raised. A pull-down with the list visible, or
						// any load-more, gets a toast instead.
						if (isRefresh && loadStateView.getVisibility() == View.VISIBLE) {
							VolleyErrorHelper.handleErrorWithoutToast(error, ComplainActivityNew.this);
						} else {
							VolleyErrorHelper.handleError(error, ComplainActivityNew.this, getString(R.string.error_failed));
						}
						loadComplete(false, 0);
					}
				}));
	}

	private void loadComplete(boolean isSuccess, int loadSize) {
		pullToRefreshRecyclerView.onRefreshComplete();
		if (isSuccess) {
			ViewUtil.visiable(mUiContainer);
			ViewUtil.gone(loadStateView);
			// A page shorter than pageSize means there are no further pages. With pageSize 10, a
			// page of 7 rows disables pull-up and appends an IncidentInfo of type 1 as the end
			// row, while a full page of 10 keeps both directions.
			if (loadSize < pageSize) {
				pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				incidentInfos.add(new RetRepairList.IncidentInfo(1));//末尾
			} else {
				pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			adapter.setList(incidentInfos);
		} else {
			// On failure, a refresh leaves only pull-down available. A failed load-more undoes the
			// increment from onPullUpToRefresh; for example, a failure on page 3 returns pageIndex
			// to 2, so the next pull-up asks for page 3 again.
			loadStateView.loadDataFail();
			if (isRefresh) {
				pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				pageIndex--;
				pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
	}

	//点赞
	private void praise(final RetRepairList.IncidentInfo incidentInfo) {
		if (incidentInfo == null) return;
		showLoadingDialog();
		isPraising = true;
		// The one shared element is set up with the current token, like mode and this entry's id
		// before each request.
		praiseOrStampElement.setmToken(CacheUtils.getToken());
		praiseOrStampElement.setIsPraise(true);
		praiseOrStampElement.setObjectId(incidentInfo.getSubId());
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(praiseOrStampElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						isPraising = false;
						dissmissLoadingDialog();
						try {
							// An empty body, or a count of 0 or less, is reported as already rated
							// today. A non-numeric body throws NumberFormatException, which the
							// catch below reports as a network error.
							if (TextUtils.isEmpty(response) || Integer.parseInt(response) <= 0) {
								ToastUtil.shwoBottomToast(ComplainActivityNew.this, "您今天已经点评过了");
							} else {
								// Updates the count locally instead of reloading. An empty upNum
								// counts as 0, so "" becomes "1" and "5" becomes "6".
								int upnum = TextUtils.isEmpty(incidentInfo.getUpNum()) ? 0 : Integer.parseInt(incidentInfo.getUpNum());
								incidentInfo.setUpNum((upnum + 1) + "");
								ToastUtil.shwoBottomToast(ComplainActivityNew.this, "+1\n点赞成功");
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.shwoBottomToast(ComplainActivityNew.this, R.string.error_network);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Server status 105 is shown as an unsupported operation; any other error
						// goes to the shared helper with a network message.
						if (error instanceof UnkonwStatusException && "105".equals(((UnkonwStatusException) error).getCode())) {
							ToastUtil.shwoBottomToast(ComplainActivityNew.this, "暂不支持该操作");
						} else {
							VolleyErrorHelper.handleError(error, ComplainActivityNew.this, getString(R.string.error_network));
						}
						isPraising = false;
						dissmissLoadingDialog();
					}
				}));
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending requests registered under each element before teardown, because
		// their listeners touch this activity's views.
		MyApplication.getInstance().cancelPendingRequests(mRepairAndComplainListElement);
		MyApplication.getInstance().cancelPendingRequests(mIsReleaseComSpaceElement);
		MyApplication.getInstance().cancelPendingRequests(praiseOrStampElement);
		super.onDestroy();
	}
}
