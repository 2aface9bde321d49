/*
 * Lists the car models available for the city, store and rental length sent by RentCarActivity,
 * and passes a chosen model on to RentBookActivity. initData builds a RentCarTypeElement with
 * those values and fetches through the app's Volley queue. getRentCarModels handles both the first
 * load (type 0) and pull-to-refresh (type 1). A LoadStateView covers the list while loading, when
 * results are empty and when the first load fails, and tapping it reloads. Pending requests for
 * the element are cancelled in onDestroy.
 */
package com.nornenia.community.rentcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.CustomVerticalItemDecoration;
import com.nornenia.community.adapter.RentCarModelsRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetRentCarType;
import com.nornenia.community.download.RentCarTypeElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.List;

/**
 * @ClassName: RentModelsActivity
 * @Description: 车型浏览
 */
public class RentModelsActivity extends BaseSwipBackAppCompatActivity{
	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;
	@BindView(R.id.layout_ui_container)
	View mContainer;
	@BindView(R.id.listview_pull_to_refresh)
	PullToRefreshRecyclerView mPullToRefresh;
	private RecyclerView mRecyclerView;
	private RentCarModelsRecyclerViewAdapter mAdapter;
	private RentCarTypeElement mRentCarTypeElement;
	private String mCityId;
	private String mParkId;
	private String mParkName;
	/**
	 * This is the rental length in minutes as computed by RentCarActivity. It is 0 when the extra
	 * is missing.
	 */
	private int mParkInterval;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rentmodels);
		ButterKnife.bind(this);
		mCityId = getIntent().getStringExtra("key_city_id");
		mParkId = getIntent().getStringExtra("key_park_id");
		mParkName = getIntent().getStringExtra("key_park_name");
		mParkInterval = getIntent().getIntExtra("key_park_interval",0);
		initTitleBar();
		initView();
		initEvent();
		initData();
	}

	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		tv_title.setText(R.string.choose_car);

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData(){
		mRentCarTypeElement = new RentCarTypeElement();
		// The interval is sent as a decimal string, so 150 becomes "150".
		mRentCarTypeElement.setParams(mCityId,mParkId,mParkInterval+"");
		ViewUtil.visiable(mLoadStateView);
		mLoadStateView.loading();
		// initData runs after initView and initEvent, so the adapter and refresh listener exist
		// before any result arrives. The element is created just above because every later request
		// reuses it.
		getRentCarModels(0);
	}

	private void initView(){
		mPullToRefresh.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The recycler is the pull-to-refresh view's inner list. The layout manager and item
		// decoration apply to it, not to the wrapper.
		mRecyclerView = mPullToRefresh.getRefreshableView();
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addItemDecoration(new CustomVerticalItemDecoration(this, 1));
		// Only pulling from the top triggers a refresh, which calls getRentCarModels(1).
		mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mAdapter = new RentCarModelsRecyclerViewAdapter(this);
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * This is bound to taps on the state view. After a failed first load, a tap shows the loading
	 * state and retries as type 0.
	 */
	@OnClick(R.id.layout_loading_status) public void reload(){
		ViewUtil.visiable(mLoadStateView);
		mLoadStateView.loading();
		getRentCarModels(0);
	}
	private void initEvent(){
		mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				getRentCarModels(1);
			}
		});

		mAdapter.setBookListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each book button carries its model as a tag. A button without a tag does
				// nothing.
				RetRentCarType.CarTypeInfo car = (RetRentCarType.CarTypeInfo) v.getTag();
				if(car != null){
					Intent bookIntent = new Intent(RentModelsActivity.this, RentBookActivity.class);
					bookIntent.putExtra("key_park_name", mParkName);
					bookIntent.putExtra("key_park_interval", mParkInterval);
					bookIntent.putExtra("key_car_info", car);
					startActivity(bookIntent);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Queued requests tied to the element are cancelled before the activity is torn down.
		MyApplication.getInstance().cancelPendingRequests(mRentCarTypeElement);
		super.onDestroy();
	}
	private void getRentCarModels(final int type){
		ListStringRequest listStringRequest = new ListStringRequest(mRentCarTypeElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The element parses the body and keeps the result, which is read back
						// below through getRet.
						mRentCarTypeElement.parseResponseData(response);
						if(type == 1){
							// Only a pull-to-refresh started the refresh indicator, so only that
							// case needs to end it.
							mPullToRefresh.onRefreshComplete();
						}
						List<RetRentCarType.CarTypeInfo> models = mRentCarTypeElement.getRet().getList();
						// A null list and an empty list both show the empty-car-type state. A
						// non-empty list hides the state view and replaces the adapter's rows.
						if(models==null || models.size()==0){
							ViewUtil.visiable(mLoadStateView);
							mLoadStateView.loadEmptyCarType();
						}else{
							ViewUtil.gone(mLoadStateView);
							mAdapter.setList(models);
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed refresh keeps the current rows and reports the error through
						// VolleyErrorHelper. A failed first load switches the state view to its
						// failure display, which reloads when tapped.
						if(type == 1) {
							mPullToRefresh.onRefreshComplete();
							VolleyErrorHelper.handleError(error,RentModelsActivity.this);
						}
						else
							mLoadStateView.loadDataFail();
					}
				});
		MyApplication.getInstance().addToRequestQueue(listStringRequest);
	}

}
