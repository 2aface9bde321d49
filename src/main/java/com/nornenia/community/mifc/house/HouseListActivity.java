/*
 * Shows a paged, pull-to-refresh list of house items fetched over Volley. On start it shows the
 * first page stored in ACache and then triggers a refresh. With no cached items it instead shows a
 * full-screen loading view and requests page 1. Pull-down reloads page 1 and replaces mList, while
 * pull-up requests the next page and appends to it. Each response passes through loadComplete into
 * initHomeListContent, which feeds mList to the adapter and uses that page's item count to decide
 * whether more pages exist; only refresh responses are written back under the cache key read at
 * start.
 */
package com.nornenia.community.mifc.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc.data.ServiceHouseInfo;
import com.nornenia.community.mifc.download.ServiceHouseElement;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.utils.ACache;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class HouseListActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "HouseListActivity";
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;

    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;

    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.listview_pull_to_refresh)
    RecyclerView mRefreshableView;
    @BindView(R.id.refresh_view)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    private HouseRecyclerAdapter mHomeContentAdapter;
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;

    /**
     * 1-based page number sent with each request; raised before a load-more request and moved back
     * when a request fails.
     */
    private int mPageIndex = 1;
    /**
     * Items asked for per page, and also the end-of-list threshold: a page that returns fewer
     * items than this is treated as the last.
     */
    private int mPageSize = 10;
    private ACache mCache;
    /**
     * Keeps the end-of-list footer from being added twice; it is cleared again when a full page
     * arrives.
     */
    private boolean isAlreadyHaveFootView = false;
    private View mFootView;

    /**
     * Items of every page loaded so far; the same list object is handed to the adapter on each
     * update.
     */
    private List<ServiceItemBean> mList = new ArrayList<>();
    private ServiceHouseElement mServiceHouseElement;

    /**
     * True only while the full-screen loading view stands in for the list, on a first load without
     * cache or after tapping that view to retry; loadComplete uses it to choose between an empty
     * or failed state and the list.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list);
        setStatPageName("翰林推介列表");
        // Binding must come before initView and initEvent, which use the bound views.
        ButterKnife.bind(this);
        mCache = ACache.get(this);
        initView();
        initEvent();
        // initData must run before loadView, because loadView parses the cache with
        // mServiceHouseElement.
        initData();
        loadView();
    }

    public void initView() {
        LogUtils.i(TAG, "initView");
        mLoadStateView.setType(1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRefreshableView.setLayoutManager(layoutManager);

        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        // 阻尼系数
        mPtrClassicFrameLayout.setResistance(1.7f);
        // 触发刷新时移动的位置比例
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        // Header closing durations, in milliseconds.
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(800);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        // keep header view while refreshing
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);

        ViewUtil.visiable(imgBack);
        tvTitle.setText("翰林推介");
    }


    private void initEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击刷新
                // 判断当前是否是加载中
                if (mLoadStateView.isLoading()) {
                    return;
                }
                ViewUtil.gone(mUiContainer);
                ViewUtil.visiable(mLoadStateView);
                mLoadStateView.loading();
                // Setting isLoading lets loadComplete show the empty or failed state again if page
                // 1 comes back with nothing.
                isLoading = true;
                mPageIndex = 1;
                getServiceHotel(true);

                LogUtils.i(TAG, "重新加载");
            }
        });

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LogUtils.i(TAG, "下拉刷新");
                // With a network, page 1 is requested, and the list is replaced only when it
                // arrives.
                if (Utils.isNetworkConnected(HouseListActivity.this)) {
                    mPageIndex = 1;
                    getServiceHotel(true);
                } else {
                    // Offline, nothing is requested; message 0 reaches mHandler about a second
                    // later and only closes the header.
                    new Thread() {
                        public void run() {
                            super.run();
                            mHandler.sendEmptyMessageDelayed(0, 1000);// 一秒后通知UI线程，加载完毕
                        }

                        ;
                    }.start();
                }
            }
        });

        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                if (Utils.isNetworkConnected(HouseListActivity.this)) {
                    // The index is raised before the request, and onErrorResponse lowers it again
                    // if that page fails.
                    mPageIndex++;
                    getServiceHotel(false);
                } else {
                    // Offline, message 1 ends the load-more indicator instead of fetching.
                    new Thread() {
                        public void run() {
                            super.run();
                            mHandler.sendEmptyMessageDelayed(1, 1000);// 一秒后通知UI线程，加载完毕
                        }

                        ;
                    }.start();
                }
            }
        });
    }

    private void initData() {
        mServiceHouseElement = new ServiceHouseElement();
    }

    private void loadView() {
        // 先判断是否有缓存，如果有缓存，先加载缓存，然后去服务器获取最新信息
        boolean isLoadDataSuccess = false;
        // This is the same key putCache writes after a refresh, so it holds the latest first page
        // for the current project.
        String json = mCache.getAsString("SERVICE_HOUSE_LIST" + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(json)) {
            ServiceHouseInfo houseInfo = mServiceHouseElement.parseResponseData(json);
            if (houseInfo != null) {
                // A cache that does not parse, or whose list is empty, counts as no cache.
                if (houseInfo.getList() != null && houseInfo.getList().size() > 0) {
                    isLoadDataSuccess = true;
                    mList = houseInfo.getList();
                }
            }
        }
        if (isLoadDataSuccess) {
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
            initHomeListContent(mList, true, mList.size());
            // After 200 ms the list jumps to the top and, unless a refresh is already running,
            // autoRefresh starts the pull-down handler, which fetches page 1.
            mPtrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshableView.getLayoutManager().scrollToPosition(0);
                    if (mPtrClassicFrameLayout != null && !mPtrClassicFrameLayout.isRefreshing()) {
                        mPtrClassicFrameLayout.autoRefresh();
                    }
                }
            }, 200);
        } else {
            // Without cached items, the loading view covers the screen until page 1 answers.
            ViewUtil.gone(mUiContainer);
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            isLoading = true;
            getServiceHotel(true);
        }
    }

    /**
     * Requests page mPageIndex; isPullDownRefresh decides whether the result replaces mList and
     * the cache, or is appended.
     */
    private void getServiceHotel(final boolean isPullDownRefresh) {
        mServiceHouseElement.setParams("" + mPageIndex, "" + mPageSize);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceHouseElement,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        ServiceHouseInfo info = mServiceHouseElement.parseResponseData(response);
                        if (info != null) {
                            info.print();
                        }
                        // Only the first page, from a refresh or reload, is written, so the cache
                        // holds the top of the list.
                        if (isPullDownRefresh) {
                            putCache("SERVICE_HOUSE_LIST" + CacheUtils.getProjectId(), response);
                        }

                        // A refresh clears the old items only after the new page has arrived, so a
                        // failed refresh keeps what was shown.
                        if (isPullDownRefresh) {
                            if (mList != null) {
                                mList.clear();
                            } else {
                                mList = new ArrayList<>();
                            }
                        }
                        if (info != null && info.getList() != null) {
                            mList.addAll(info.getList());
                        }

                        LogUtils.i(TAG, "获取的数据3");
                        // size is this page's own count, not the total, and drives the end-of-list
                        // footer; a response that does not parse gives 0, which is handled like an
                        // empty last page.
                        int size = 0;
                        if (info != null && info.getList() != null) {
                            size = info.getList().size();
                        }
                        loadComplete(mList, isPullDownRefresh, size);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, HouseListActivity.this);
                // Restores the page index after a failure. For a refresh it is derived from the
                // items still held: 23 items with page size 10 gives (23 + 9) / 10 = 3, and an
                // empty list gives max(1, 0) = 1. For load-more it undoes the increment, for
                // example 4 back to 3.
                mPageIndex = isPullDownRefresh ? Math.max(1, (mList.size() + mPageSize - 1) / mPageSize) : mPageIndex - 1;
                // A size of -1 marks a failure, so loadComplete and the footer logic can tell it
                // apart from an empty page.
                loadComplete(mList, isPullDownRefresh, -1);
            }
        }));
    }

    /**
     * Ends a request. While the full-screen loading view is up, an empty result shows a failed
     * state when size is negative and an empty state otherwise, and any items show the list.
     * isLoading is cleared first, so initHomeListContent then closes the matching pull indicator.
     */
    private void loadComplete(List<ServiceItemBean> list, boolean isPullDownRefresh, int size) {
        if (isLoading) {
            isLoading = false;
            if (list == null || list.isEmpty()) {
                ViewUtil.visiable(mLoadStateView);
                ViewUtil.gone(mUiContainer);
                if (size < 0) {
                    mLoadStateView.loadDataFail();
                } else {
                    mLoadStateView.loadEmptyData();
                }
            } else {
                ViewUtil.visiable(mUiContainer);
                ViewUtil.gone(mLoadStateView);
                initHomeListContent(list, isPullDownRefresh, size);
            }
            return;
        }
        // Pull-down and load-more results always show the list, even when it is empty.
        ViewUtil.visiable(mUiContainer);
        ViewUtil.gone(mLoadStateView);
        initHomeListContent(list, isPullDownRefresh, size);
    }


    /**
     * Creates the adapter once, wrapped in RecyclerAdapterWithHF, and on later calls passes the
     * list to it again.
     */
    private void initHomeListContent(List<ServiceItemBean> list, boolean isPullDownRefresh, int size) {
        if (mRefreshableView == null) {
            return;
        }
        if (mHomeContentAdapter == null) {
            mHomeContentAdapter = new HouseRecyclerAdapter(list);
            mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mHomeContentAdapter);
            mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
        } else {
            mHomeContentAdapter.setNewData(list);
            mHomeContentAdapter.notifyDataSetChanged();
        }

        if (mPtrClassicFrameLayout != null && mHomeContentAdapter != null && mRecyclerAdapterWithHF != null) {
            // Example: a page of 7 items (7 < 10) or an empty page (0) is taken as the end. A
            // footer is added and load-more is turned off. A failure (-1) changes neither.
            if (size >= 0 && size < mPageSize) {
                if (!isAlreadyHaveFootView) {
                    mFootView = LayoutInflater.from(this).inflate(R.layout.layout_foot_recyclerview, null, false);
                    mHomeContentAdapter.addFooterView(mFootView);
                    // 隐藏加载更多
                    LogUtils.i(TAG, "隐藏加载更多,显示全部加载完毕");
                    mPtrClassicFrameLayout.setLoadMoreEnable(false);
                    isAlreadyHaveFootView = true;

                }
            } else if (size >= 0) {
                // A full page means more may follow, so the footer is dropped and load-more is
                // turned back on.
                if (mFootView != null) {
                    mHomeContentAdapter.removeFooterView(mFootView);
                }
                isAlreadyHaveFootView = false;
                mPtrClassicFrameLayout.setLoadMoreEnable(true);
                LogUtils.i(TAG, "显示加载更多");
            }
            if (!isLoading) {
                // Closes the indicator that matches the request: the header after a refresh, the
                // load-more footer after an appended page.
                if (isPullDownRefresh) {
                    LogUtils.i(TAG, "下拉刷新完成");
                    mPtrClassicFrameLayout.refreshComplete();
                } else {
                    LogUtils.i(TAG, "上拉加载完成");
                    mPtrClassicFrameLayout.loadMoreComplete(true);
                }
            }
        }

        // The listener is set again on every update. A row's tag is the HouseInfo stored by
        // HouseRecyclerAdapter.convert, and a row without a tag does nothing.
        mHomeContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                ServiceHouseInfo.HouseInfo info = (ServiceHouseInfo.HouseInfo) view.getTag();
                if (info != null) {
                    info.print();
                    JumpUtils.jumpHouseDetail(HouseListActivity.this, info.getId());
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests were queued with mServiceHouseElement, and the same object is passed here when
        // the screen is destroyed.
        MyApplication.getInstance().cancelPendingRequests(mServiceHouseElement);
    }

    /**
     * Writes on a new thread so the cache write stays off the UI thread; an empty key or a null
     * value is skipped.
     */
    private void putCache(final String key, final String valString) {
        if (!TextUtils.isEmpty(key) && valString != null) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // 缓存30天
                    mCache.put(key, valString, 2592000);

                }
            }.start();
        }
    }

    /**
     * Receives the delayed messages from the offline branches: 0 closes the pull-down header and 1
     * ends load-more. Nothing happens before the first adapter exists.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mPtrClassicFrameLayout == null || mRecyclerAdapterWithHF == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    mPtrClassicFrameLayout.refreshComplete();
                    break;

                case 1:
                    mPtrClassicFrameLayout.loadMoreComplete(true);
                    break;
            }

        }
    };

}
