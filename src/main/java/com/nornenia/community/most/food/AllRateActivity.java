/*
 * Shows a paged list of ratings for one product, fetched through the app's Volley request queue.
 * onCreate reads the product id from the intent, builds a request element carrying the token, sets
 * up the RecyclerView and listeners, then loads page 1. Pulling down resets to page 1 and replaces
 * the list, while pulling up moves to the next page and appends to it. Every response is parsed
 * and handed to loadComplete, which switches between the load-state view and the list container
 * and sets which pull directions stay enabled. Pending requests matching the shared element are
 * cancelled in onDestroy.
 */
package com.nornenia.community.most.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipeBackActivity;
import com.nornenia.community.adapter.CustomVerticalItemDecoration;
import com.nornenia.community.adapter.RateRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetFoodDetails;
import com.nornenia.community.data.RetFoodRate;
import com.nornenia.community.download.FoodRateElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.RefreshListView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看所有评价
 *
 * @deprecated
 */
@Deprecated
public class AllRateActivity extends BaseSwipeBackActivity implements HttpDownload.OnDownloadFinishedListener,
        RefreshListView.OnListViewRefreshListener {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    /**
     * Used by onRefreshing and onLoading, not by the pull-to-refresh path.
     */
    private HttpDownload mHttpDownload;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;

    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;

    private RateRecyclerViewAdapter mAdapter;

    /**
     * One element is reused for every request: setParams overwrites the page parameters before
     * each call, and onDestroy uses the same object to cancel requests.
     */
    private FoodRateElement mFoodRateElement;
    private String mProductId;
    /**
     * Pages are 1-based; pageSize is also the threshold loadComplete uses to detect the last page.
     */
    private int pageIndex 	= 1;
    private int pageSize 	= 20;
    private int mType   	= 0;

    private List<RetFoodDetails.EvaluationInfo> mList = new ArrayList<RetFoodDetails.EvaluationInfo>();

    /**
     * Decides whether a response replaces the list or is appended to it; it starts true, so the
     * first load replaces.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_rate);
        ButterKnife.bind(this);

        // May be null if the extra is absent; it is passed unchanged into every request.
        mProductId = getIntent().getStringExtra("PRODUCTID");

        initTitleBar();
        initData();
        initView();
        initEvent();

        // Must run after initData and initView, because the request uses mFoodRateElement and
        // loadComplete uses mAdapter.
        getRateList();
    }

    private void initTitleBar(){
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        Button mButton  = (Button)findViewById(R.id.btn_back);

        mTitle.setText(getResources().getString(R.string.title_all_rate));
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllRateActivity.this.finish();
            }
        });
    }

    private void initData(){
        mHttpDownload = new HttpDownload(this);

        mFoodRateElement = new FoodRateElement();
        // The token is read once here, and every later request reuses it.
        mFoodRateElement.setFixedParams(CacheUtils.getToken());
    }

    private void initView(){
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new CustomVerticalItemDecoration(this, 1));
        mAdapter = new RateRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Ignores taps while a request is in flight, so only one load runs at a time.
        if (mLoadStateView.isLoading()){
            return;
        }

        pageIndex = 1;
        getRateList();
    }

    private void initEvent(){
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
                // The index is raised before the request; on failure loadComplete lowers it again,
                // so if page 3 fails the index returns to 2 and the next pull-up asks for page 3
                // again.
                pageIndex ++;
                getRateList();
            }
        });

        mAdapter.setLookCommentPicListener(new LookCommentPicActivity.ILookCommentPicListener() {
            @Override
            public void onLookPic(String mImagePath, int mImageIndex) {
                // Drops rapid repeated taps so only one viewer opens.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                Intent intent = new Intent(AllRateActivity.this, LookCommentPicActivity.class);
                intent.putExtra("key_image_path_comment", mImagePath);
                intent.putExtra("key_image_index_comment", mImageIndex);
                startActivity(intent);
            }
        });
    }

    private void getRateList() {
        // Puts the state view into loading, which is what reload checks to ignore taps.
        mLoadStateView.loading();

        // Rebuilt on every call from the current index, for example page "2" with size "20".
        mFoodRateElement.setParams(mProductId, Integer.toString(pageIndex), Integer.toString(pageSize));

        ListStringRequest request = new ListStringRequest(this.mFoodRateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            RetFoodRate evaluationInfo = mFoodRateElement.parseListResponse(response);
                            // A refresh adopts the parsed page's list object as mList, so later
                            // appends go into that list; a load-more appends to the existing one.
                            if (isRefresh) {
                                if (!mList.isEmpty()) {
                                    mList.clear();
                                }
                                mList = evaluationInfo.getEvaluationList();
                            } else {
                                mList.addAll(evaluationInfo.getEvaluationList());
                            }

                            // Passes this page's item count, not the total, so last-page detection
                            // looks at the latest page alone.
                            loadComplete(true, evaluationInfo.getEvaluationList().size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadComplete(false, 0);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // During a refresh while the state view is showing, it uses
                // handleErrorWithoutToast; otherwise it uses handleError with the error_failed
                // message.
                if (isRefresh && mLoadStateView.getVisibility() == View.VISIBLE) {
                    VolleyErrorHelper.handleErrorWithoutToast(error, AllRateActivity.this);
                } else {
                    VolleyErrorHelper.handleError(error, AllRateActivity.this,
                            getString(R.string.error_failed));
                }

                loadComplete(false, 0);
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void loadComplete(boolean success, int size) {
        // Stops the pull indicator on every outcome, success or failure.
        pullToRefreshRecyclerView.onRefreshComplete();

        if(success){
            // An empty or null list shows the empty-data state and hides the list container.
            if(mList == null || mList.isEmpty()){
                mLoadStateView.loadEmptyData();
                ViewUtil.visiable(mLoadStateView);
                ViewUtil.gone(mUiContainer);
            }else{
                ViewUtil.visiable(mUiContainer);
                ViewUtil.gone(mLoadStateView);
                // A short page marks the end of the data: 13 items (< 20) leaves only pull-down
                // and appends an EvaluationInfo(1) entry, while exactly 20 keeps both directions.
                if (size < pageSize) {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new RetFoodDetails.EvaluationInfo(1));
                } else {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Hands the adapter the same list object that later appends modify.
                mAdapter.setList(mList);
            }
        }else{
            mLoadStateView.loadDataFail();
            // After a failed refresh only pull-down remains; after a failed load-more the page
            // index is rolled back and both directions stay enabled.
            if (isRefresh) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public void onRefreshing() {
        // Sends page 1 through mHttpDownload rather than the Volley queue; mType records 1 here
        // and 2 in onLoading.
        mType = 1;

        pageIndex  = 1;
        mFoodRateElement.setParams(mProductId, Integer.toString(pageIndex), Integer.toString(pageSize));

        mHttpDownload.downloadTask(mFoodRateElement);
    }

    @Override
    public void onLoading() {
        mType = 2;

        // Moves to the next page before sending it through mHttpDownload.
        pageIndex ++;

        mFoodRateElement.setParams(mProductId, Integer.toString(pageIndex), Integer.toString(pageSize));

        mHttpDownload.downloadTask(mFoodRateElement);
    }

    @Override
    public void onDownloadFinished(String result, int type, String error) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels queued requests matching mFoodRateElement, the object every Volley request here
        // was built from.
        MyApplication.getInstance().cancelPendingRequests(mFoodRateElement);
    }
}
