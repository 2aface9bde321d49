/*
 * Loads a paged list of order coupons for the company order passed in the launching Intent, shows
 * them in a pull-to-refresh RecyclerView, and returns the chosen coupon as the activity result.
 * onCreate binds views, reads the Intent, sets up the adapter and listeners, then fetches page 1.
 * Each reply is appended to mModelList. loadComplete then picks the loading-state view, decides
 * whether pulling up for more is enabled, and rolls pageIndex back when a next-page fetch fails.
 * The adapter's add-coupon callback posts a typed code with the same request element and, if a
 * coupon comes back, returns it just as a tapped row does.
 */
package com.nornenia.community.food;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.CompanyOrderCouponRecycleAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.PayRequestCompanyModel;
import com.nornenia.community.data.ProductCouponPersonalBaseModel;
import com.nornenia.community.download.GetCouponElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CompanyCouponActivity extends BaseSwipBackAppCompatActivity {

	@BindView(R.id.img_back_action_bar_top)
	ImageView mImgBackActionBarTop;
	@BindView(R.id.tv_title_action_bar_top)
	TextView mTvTitleActionBarTop;
	@BindView(R.id.layout_loading_status)
	LoadStateView mLayoutLoadingStatus;
	@BindView(R.id.listview_pull_to_refresh)
	PullToRefreshRecyclerView mListviewPullToRefresh;
	@BindView(R.id.layout_ui_container)
	PercentRelativeLayout mLayoutUiContainer;
	private RecyclerView mRecyclerView;
	/**
	 * Request parameters shared by the list fetch and the add-coupon call, so each call sets the
	 * fields it needs before queueing; onDestroy cancels by this same object.
	 */
	private GetCouponElement mCouponElement;
	private Gson mGson;// cache the gson instance
	private boolean useIntegral = false;
	/**
	 * Order being priced, serialized to JSON into every request.
	 */
	private PayRequestCompanyModel companyModel;
	private CompanyOrderCouponRecycleAdapter mAdapter;
	/**
	 * Backing list for the adapter; it starts with one entry built with 2, so a size of exactly 1
	 * means no coupons have arrived yet.
	 */
	private List<ProductCouponPersonalBaseModel> mModelList;
	/**
	 * Stays true until the first pull-up; loadComplete uses it to tell a failed first load from a
	 * failed next page.
	 */
	private boolean isRefresh = true;
	private int pageSize = 20;
	/**
	 * 1-based page number, advanced before a pull-up fetch and stepped back if that fetch fails.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_coupon);
		// Views must be bound before initView and initEvent touch them, and the first fetch needs
		// the adapter created in initView.
		ButterKnife.bind(this);
		initData();
		initView();
		initEvent();
		getCompanyCouponList();
	}

	private void initData() {
		companyModel = (PayRequestCompanyModel) getIntent().getSerializableExtra("key_coupon_company_model");
		if (companyModel != null) {
			// Blanks any courtesy code carried in, so the JSON sent with the list request starts
			// without one.
			companyModel.setCourtesyCode("");
		}
		useIntegral = getIntent().getBooleanExtra("key_coupon_use_integral", false);//默认不试用积分
		mCouponElement = new GetCouponElement("type_coupon_order");
		mGson = new Gson();
		mModelList = new ArrayList<>();
		mModelList.add(new ProductCouponPersonalBaseModel(2));
	}

	private void initView() {
		ViewUtil.visiable(mImgBackActionBarTop);
		mTvTitleActionBarTop.setText(getString(R.string.tv_order_coupon));

		mRecyclerView = mListviewPullToRefresh.getRefreshableView();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		mAdapter = new CompanyOrderCouponRecycleAdapter(this);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setList(mModelList);
		// Pull-up stays off until a page comes back full; loadComplete turns it on.
		mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

	}

	private void initEvent() {
		mAdapter.setAddCouponListener(new CompanyOrderCouponRecycleAdapter.IAddCompanyCoupon() {

			@Override
			public void addCoupon(String couponCode) {
				addCompnayCoupon(couponCode);
			}
		});
		mAdapter.setSelectCouponListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each row's view carries its model as a tag; a click on a row without one is
				// ignored.
				ProductCouponPersonalBaseModel model = (ProductCouponPersonalBaseModel) v.getTag();
				if (model != null) {
					Intent intent = new Intent();
					intent.putExtra("result_selected_coupon", model);
					CompanyCouponActivity.this.setResult(Activity.RESULT_OK, intent);
					CompanyCouponActivity.this.finish();
				}
			}
		});
		mListviewPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// Marks later failures as next-page failures, and the page is bumped first so the
				// request asks for the following page, e.g. page 2 after the first 20.
				isRefresh = false;
				pageIndex += 1;
				getCompanyCouponList();
			}
		});
	}

	@OnClick({ R.id.img_back_action_bar_top, R.id.layout_loading_status })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back_action_bar_top:
			finish();
			break;
		case R.id.layout_loading_status:
			// Tapping the status view retries the current page, but not while a request is already
			// running.
			if (mLayoutLoadingStatus.isLoading()) {
				return;
			}
			getCompanyCouponList();
			break;
		}
	}

	private void getCompanyCouponList() {
		mLayoutLoadingStatus.loading();
		mCouponElement.setUseIntegral(useIntegral);
		mCouponElement.setProductId(CacheUtils.getProjectId());
		mCouponElement.setCompanyProduct(mGson.toJson(companyModel));
		mCouponElement.setCouponType("type_coupon_order");
		mCouponElement.setPage(pageIndex, pageSize);
		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(mCouponElement, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// The body is parsed as a JSON array of coupons; they are appended
							// after what is already listed, and their count goes to loadComplete
							// to decide whether more pages exist.
							List<ProductCouponPersonalBaseModel> mData = mGson.fromJson(response,
									new TypeToken<List<ProductCouponPersonalBaseModel>>() {
									}.getType());
							mModelList.addAll(mData);
							loadComplete(true, mData.size());
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							// A malformed body is handled the same way as a network failure.
							loadComplete(false, 0);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyErrorHelper.handleError(error, CompanyCouponActivity.this);
						loadComplete(false, 0);
					}
				}));
	}

	private void loadComplete(boolean isSuccess, int size) {
		// Stops the pull-up spinner whatever the outcome.
		mListviewPullToRefresh.onRefreshComplete();
		if (isSuccess) {
			// Only the seed entry left means no coupons came back at all, so the empty-coupon
			// state replaces the list.
			if (mModelList.size() == 1) {
				mLayoutLoadingStatus.loadEmptyCoupon();
				return;
			}
			ViewUtil.gone(mLayoutLoadingStatus);
			// A short page ends the list: with pageSize 20, a reply of 7 disables pull-up and
			// appends an end entry built with 1, while a reply of 20 enables pulling from the end
			// for page 2.
			if (size < pageSize) {
				mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
				if (mModelList.size() != 1) {
					mModelList.add(new ProductCouponPersonalBaseModel(1));
				}
				mAdapter.setList(mModelList);
			} else {
				mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				mAdapter.setList(mModelList);
			}
		} else {
			mLayoutLoadingStatus.loadDataFail();
			// A failed first load leaves pull-up off; a failed next page undoes the increment from
			// onPullUpToRefresh so pulling again requests the same page.
			if (isRefresh) {
				mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				pageIndex -= 1;
				mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
		}
	}

	private void addCompnayCoupon(String couponCode) {
		showLoadingDialog();
		mCouponElement.setUseIntegral(useIntegral);
		mCouponElement.setProductId(CacheUtils.getProjectId());
		mCouponElement.setCompanyProduct(mGson.toJson(companyModel));
		// Switches the shared element to the add-by-code request and attaches the typed code.
		mCouponElement.setCouponType("type_coupon_oeder_add");
		mCouponElement.setCourtesyCode(couponCode);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mCouponElement, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				dissmissLoadingDialog();
				try {// 成功之后跳回
					ProductCouponPersonalBaseModel data = mGson.fromJson(response,
							ProductCouponPersonalBaseModel.class);
					// A returned coupon goes back to the caller under the same key and result code
					// as a tapped row.
					if (data != null) {
						Intent intent = new Intent();
						intent.putExtra("result_selected_coupon", data);
						CompanyCouponActivity.this.setResult(Activity.RESULT_OK, intent);
						CompanyCouponActivity.this.finish();
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					// A reply that cannot be parsed is reported to the user as a wrong coupon
					// code.
					ToastUtil.shwoBottomToast(CompanyCouponActivity.this, R.string.error_coupon_code);
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				// Network and server errors go to the shared error handler together with the
				// wrong-code message.
				VolleyErrorHelper.handleError(error, CompanyCouponActivity.this, R.string.error_coupon_code);
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the application to cancel pending requests for the shared element that both fetches
		// were built from.
		MyApplication.getInstance().cancelPendingRequests(mCouponElement);
	}
}
