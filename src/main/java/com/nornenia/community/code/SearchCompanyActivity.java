/*
 * Lets the user search companies by keyword, page through the results with pull-to-refresh, and
 * return the tapped company to the caller. A search action stores the keyword and resets paging.
 * searchCompany then sends a request through the shared mCompanySearchElement, and the response or
 * error goes to loadComplete. loadComplete merges the rows into mList and switches between the
 * result list, the empty or failed LoadStateView, and the allowed pull directions. pageIndex,
 * isRefresh, mSearchVal and mList are shared by the input, pull and reload handlers and the
 * response callbacks. onCreate must run initView before initEvent, because initEvent attaches a
 * listener to mAdapter.
 */
package com.nornenia.community.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.SearchCompanyListRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.CompanySearchBean;
import com.nornenia.community.data.RetEnterprise;
import com.nornenia.community.download.CompanySearchElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class SearchCompanyActivity extends BaseSwipBackAppCompatActivity {
	@BindView(R.id.layout_ui_container)
	View mContainer;

	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;

	@BindView(R.id.listview_pull_to_refresh)
	PullToRefreshRecyclerView pullToRefreshRecyclerView;

	private RecyclerView mRecyclerView;

	private int pageIndex = 1;// 默认第一页
	private final int pageSize = 20;// 每页条数

	private SearchCompanyListRecyclerViewAdapter mAdapter;

	private List<CompanySearchBean> mList;
	private EditText et_search;
	private CompanySearchElement mCompanySearchElement;
	/**
	 * True when the next response replaces mList (first page), false when it is appended (load
	 * more); it is read when the response arrives, not when the request is sent.
	 */
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_company);

		ButterKnife.bind(this);
		initTitleBar();
		initView();
		initEvent();
		initData();
	}

	/**
	 * Sent with every search request; it is taken from the launching intent, so it is null when
	 * that extra is absent.
	 */
	private String mProjectId;

	private void initTitleBar() {
		mProjectId = getIntent().getStringExtra("key_project_id");
		Button btn_back = (Button) findViewById(R.id.btn_back);
		Button btn_cancel = (Button) findViewById(R.id.btn_menu);

		et_search = (EditText) findViewById(R.id.et_search);

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_cancel.setText(R.string.title_cancel);

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the screen to its initial hidden state and stops the running request;
				// mList itself is not emptied here.
				et_search.setText("");
				MyApplication.getInstance().cancelPendingRequests(mCompanySearchElement);
				ViewUtil.gone(mLoadStateView);
				ViewUtil.gone(mContainer);
			}
		});

		et_search.setHint(R.string.search_company_hint);

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Only the keyboard's search action starts a query, and input that is empty after
				// trimming is ignored.
				if (i == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					String val = et_search.getText().toString().trim();
					if (!TextUtils.isEmpty(val)) {
						search(val);
					}
				}
				// Returning false leaves the event unconsumed, so the editor's default handling
				// still runs.
				return false;
			}
		});

	}

	private void initView() {
		mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new SearchCompanyListRecyclerViewAdapter();
		mRecyclerView.setAdapter(mAdapter);
	}

	@OnClick(R.id.layout_loading_status)  //重新加载
	public void reload() {
		// Taps while the view already shows loading are ignored.
		if (mLoadStateView.isLoading())
			return;

		mLoadStateView.loading();

		isRefresh = true;
		pageIndex = 1;
		searchCompany();
	}

	private void initEvent() {
		pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = true;
				pageIndex = 1;
				searchCompany();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// Load more asks for the next page and appends it; if that fails, loadComplete
				// steps pageIndex back so the same page is asked for again.
				isRefresh = false;
				pageIndex++;
				searchCompany();
			}
		});

		mAdapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tapped row's tag carries its CompanySearchBean; fast repeated taps are
				// dropped.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				CompanySearchBean bean = (CompanySearchBean) v.getTag();
				if (bean != null) {
					bean.print();

					RetEnterprise.EnterpriseInfo enterprise = new RetEnterprise.EnterpriseInfo();
					enterprise.setId(bean.getCustId());
					enterprise.setEnterpriseName(bean.getEnterpriseName());

					Intent intent = new Intent();
					intent.putExtra("ENTERPRISE",enterprise);
					// The caller receives the chosen company as an EnterpriseInfo under the
					// "ENTERPRISE" extra, with result code 1.
					setResult(1, intent);
					finish();
				}
			}
		});
	}

	private void initData() {
		mCompanySearchElement = new CompanySearchElement();
		mList = new ArrayList<>();

		// Both panels stay hidden until a search is made.
		ViewUtil.gone(mLoadStateView);
		ViewUtil.gone(mContainer);
	}

	private void search(String val) {
		if (TextUtils.isEmpty(val))
			return;

		// Minimum query length: fewer than 3 characters is always rejected, and when
		// Utils.isEnglish reports true, fewer than 5 is rejected. For example, "ab" fails the
		// first check, "abcd" fails the second and "abcde" passes. Each rejection also clears the
		// shown list.
		if(val.length()<3){
			clearSearchList();
			ToastUtil.shwoBottomToast(MyApplication.getInstance(), Utils.getString(R.string.character_too_short));
			return;
		}
		if(Utils.isEnglish(val) && val.length()< 5){
			clearSearchList();
			ToastUtil.shwoBottomToast(MyApplication.getInstance(), Utils.getString(R.string.character_too_short));
			return;
		}

		if (!val.equals("")) {
			ViewUtil.visiable(mLoadStateView);
			ViewUtil.gone(mContainer);
			mLoadStateView.loading();

			// The keyword is stored so that later pull-down, pull-up and reload requests reuse it
			// without reading the text box again.
			mSearchVal = val;
			isRefresh = true;
			pageIndex = 1;
			searchCompany();   //调用根据输入框关键字，查询结果接口
		}
	}

	private String mSearchVal;

	/**
	 * Shows the list container with mList emptied, so results from an earlier query do not stay on
	 * screen after a rejected one.
	 */
	private void clearSearchList() {
		ViewUtil.visiable(mContainer);
		ViewUtil.gone(mLoadStateView);

		if(mList!=null)
			mList.clear();
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	private void searchCompany() {
		// Pending requests for the shared element are cancelled before its params are overwritten.
		// The callbacks read isRefresh and pageIndex when they arrive, so an older page could
		// otherwise be merged as if it were the current one.
		MyApplication.getInstance().cancelPendingRequests(mCompanySearchElement);
		mCompanySearchElement.setParams(mSearchVal, pageIndex, pageSize, mProjectId);
		mCompanySearchElement.setExtraParams("1");
		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(mCompanySearchElement, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<CompanySearchBean> list = mCompanySearchElement.parseResponseData(response);

						if (isRefresh)
							mList.clear();

						if (list != null)
							mList.addAll(list);

						// A null parse result counts as zero rows, which loadComplete treats as
						// the last page.
						loadComplete(true, list == null ? 0 : list.size());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						loadComplete(false, 0);
					}
				}));
	}

	/**
	 * count is the size of the page just received, not of mList; it decides whether more pages may
	 * exist.
	 */
	private void loadComplete(boolean success, int count) {
		pullToRefreshRecyclerView.onRefreshComplete();

		if (success) {
			// After a successful load, an empty mList shows the empty hint instead of the list;
			// this covers a first page with no rows.
			if (mList == null || mList.isEmpty()) {
				mLoadStateView.loadEmpty(R.string.search_empty_hint);
				ViewUtil.visiable(mLoadStateView);
				ViewUtil.gone(mContainer);
				return;
			}

			ViewUtil.visiable(mContainer);
			ViewUtil.gone(mLoadStateView);

			// A short page means the end was reached. With pageSize 20, receiving 7 rows turns off
			// pull-up and appends a CompanySearchBean(1) entry after the rows, while exactly 20
			// rows keeps both directions enabled.
			if (count < pageSize) {
				pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mList.add(new CompanySearchBean(1));
			} else {
				pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
			}

			mAdapter.setList(mList);
		} else {
			mLoadStateView.loadDataFail();
			if (isRefresh) {
				pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				// A failed load more undoes the increment from onPullUpToRefresh. For example, if
				// page 3 fails, pageIndex returns to 2 and the next pull-up asks for page 3 again.
				pageIndex--;
				pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests still pending for the element are cancelled so their callbacks do not update
		// this closed screen.
		MyApplication.getInstance().cancelPendingRequests(mCompanySearchElement);
	}
}
