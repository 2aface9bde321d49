/*
 * Shows a paged list of hotel entries with pull-to-refresh and load-more. On start it shows the
 * first page cached for the current project at once, then refreshes it from the network; with no
 * usable cache it shows a full-screen loader and requests page 1. Each request goes through
 * getServiceHotel to loadComplete, which picks the full-screen state or the list, and then to
 * initHomeListContent, which fills the adapter and sets the footer and load-more state. mList,
 * mPageIndex and isLoading are shared by the cache path, the Volley callbacks and the gesture
 * handlers. onCreate must run initData before loadView, because loadView parses with
 * mServiceHotelElement.
 */
package com.nornenia.community.mifc.hotel;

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
import com.nornenia.community.mifc.data.ServiceHotelInfo;
import com.nornenia.community.mifc.download.ServiceHotelElement;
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

/**
 * 功能描述:酒店资讯列表
 * 1、初始化View
 * 2、初始化数据
 * 3、请求数据
 * 4、加载数据
 */
public class HotelListActivity extends BaseSwipBackAppCompatActivity {

    private static final String TAG = "HotelListActivity";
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
    /**
     * Carries the page parameters for each request and parses both network and cached responses;
     * onDestroy also passes it when cancelling pending requests.
     */
    private ServiceHotelElement mServiceHotelElement;
    private HotelRecyclerAdapter mHomeContentAdapter;
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;
    /**
     * One-based page to request next: reset to 1 on refresh or retry, raised before a load-more
     * request, and rolled back when a request fails.
     */
    private int mPageIndex = 1;
    /**
     * Also the end-of-data threshold: a page with fewer items than this means there is nothing
     * more to load.
     */
    private int mPageSize = 10;
    private ACache mCache;
    private View mFootView;
    /**
     * Keeps the "all loaded" footer from being added twice while successive short pages arrive.
     */
    private boolean isAlreadyHaveFootView = false;
    /**
     * The merged list shown on screen: replaced by page 1 and extended by later pages.
     */
    private List<ServiceItemBean> mList = new ArrayList<>();
    private boolean isLoading = false;//数据加载中,全屏显示进度ProgressBar
    /**
     * Created on the main thread, so the delayed messages from the offline worker threads end the
     * refresh (0) or load-more (1) animation there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can arrive after the views or adapter are gone, or before any adapter
            // exists.
            if (mPtrClassicFrameLayout == null || mRecyclerAdapterWithHF == null) {
                return;
            }
            switch (msg.what) {
                case 0://刷新
                    mPtrClassicFrameLayout.refreshComplete();
                    break;
                case 1://加载更多
                    mPtrClassicFrameLayout.loadMoreComplete(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_list);
        setStatPageName("酒店资讯");
        ButterKnife.bind(this);
        mCache = ACache.get(this);
        initView();
        initEvent();
        initData();
        loadView();
    }

    public void initView() {
        LogUtils.i(TAG, "initView");
        mLoadStateView.setType(1);
        LinearLayoutManager mLinearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRefreshableView.setLayoutManager(mLinearLayout);
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(800);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);

        ViewUtil.visiable(imgBack);
        tvTitle.setText("酒店资讯");
    }

    private void initEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotelListActivity.this.finish();
            }
        });
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a full-screen load is already running, so retries cannot
                // stack requests.
                if (HotelListActivity.this.mLoadStateView.isLoading()) {
                    return;
                }
                ViewUtil.gone(HotelListActivity.this.mUiContainer);
                ViewUtil.visiable(mLoadStateView);

                HotelListActivity.this.mLoadStateView.loading();
                HotelListActivity.this.isLoading = true;
                // A retry always restarts from the first page, replacing whatever list was shown.
                HotelListActivity.this.mPageIndex = 1;
                getServiceHotel(true);
                LogUtils.i(TAG, "重新加载");
            }
        });
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                LogUtils.i(TAG, "下拉刷新");
                // When offline, no request is made; the spinner is just closed after one second so
                // the gesture does not hang.
                if (Utils.isNetworkConnected(HotelListActivity.this)) {
                    mPageIndex = 1;
                    getServiceHotel(true);
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }.start();
                }
            }
        });
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (Utils.isNetworkConnected(HotelListActivity.this)) {
                    // The page is raised before the request; the error listener lowers it again,
                    // so a failed page is requested again next time.
                    mPageIndex++;
                    getServiceHotel(false);
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }.start();
                }
            }
        });
    }

    private void initData() {
        mServiceHotelElement = new ServiceHotelElement();
    }

    private void loadView() {
        // The cache key includes the project id, so each project keeps its own cached first page.
        String cahceData = mCache.getAsString("SERVICE_HOTEL_LIST" + CacheUtils.getProjectId());
        boolean isNeedRefresh = false;
        if (!TextUtils.isEmpty(cahceData)) {
            ServiceHotelInfo mServiceHotelInfo = mServiceHotelElement.parseResponseData(cahceData);
            // A cache that fails to parse or holds no items counts as no cache and falls through
            // to the full-screen loader.
            if (mServiceHotelInfo != null && mServiceHotelInfo.getList() != null && mServiceHotelInfo.getList().size() > 0) {
                mList = mServiceHotelInfo.getList();
                isNeedRefresh = true;
            }
        }
        if (isNeedRefresh) {
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
            // The cached count stands in for the page size: for example, 7 cached items add the
            // end footer and 10 keep load-more on.
            initHomeListContent(mList, true, mList.size());//这里默认是下拉刷新
            //有缓存数据优先显示,延迟后自动下拉刷新
            mPtrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 移动到顶部
                    mRefreshableView.getLayoutManager().scrollToPosition(0);
                    // autoRefresh starts the same handler as a manual pull, so the cached list is
                    // replaced by fresh page 1 data when online.
                    if (mPtrClassicFrameLayout != null && !mPtrClassicFrameLayout.isRefreshing()) {
                        mPtrClassicFrameLayout.autoRefresh();
                    }
                }
            }, 200);
        } else {
            ViewUtil.gone(mUiContainer);
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            isLoading = true;
            // No cached list: fetch page 1 behind the full-screen loader; isLoading tells
            // loadComplete to choose the empty, failed or list state.
            getServiceHotel(true);
        }
    }

    /**
     * 获取酒店列表
     *
     * @param isPullDownRefresh 是否是下拉请求数据
     */
    private void getServiceHotel(final boolean isPullDownRefresh) {
        mServiceHotelElement.setParams(mPageIndex + "", mPageSize + "");
        ListStringRequest request = new ListStringRequest(mServiceHotelElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceHotelInfo info = mServiceHotelElement.parseResponseData(response);
                if (info != null) {
                    info.print();
                }
                // Only the raw response of the first page is cached, so the cache holds the latest
                // first page, not the merged list.
                if (isPullDownRefresh) putCache("SERVICE_HOTEL_LIST" + CacheUtils.getProjectId(), response);

                // A refresh replaces the list with page 1; a load-more response is appended to it.
                if (isPullDownRefresh) {
                    if (mList != null)
                        mList.clear();
                    else
                        mList = new ArrayList<>();
                }
                if (info != null && info.getList() != null) {
                    mList.addAll(info.getList());
                }

                LogUtils.i(TAG, "获取的数据3");
                // Counts only the items in this response, not the merged list; it drives the
                // footer and load-more choice.
                int resultSize = 0;
                if (info != null && info.getList() != null) {
                    resultSize = info.getList().size();
                }
                loadComplete(mList, isPullDownRefresh, resultSize);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, HotelListActivity.this);
                // A refresh failure keeps the page matching the items still shown, rounded up: 25
                // items with size 10 gives (25+9)/10 = 3, and an empty list gives max(1, 0) = 1. A
                // load-more failure just undoes the increment.
                mPageIndex = isPullDownRefresh ? Math.max(1, (mList.size() + mPageSize - 1) / mPageSize) : mPageIndex - 1;
                // -1 marks failure: loadComplete shows the fail state instead of the empty state,
                // and the footer and load-more setting are left as they were.
                loadComplete(mList, isPullDownRefresh, -1);
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * 数据加载完成
     */
    private void loadComplete(List<ServiceItemBean> list, boolean isPullDownRefresh, int resultSize) {
        // Only the first full-screen load can show the empty or failed state; later failures keep
        // the current list and just end the gesture.
        if (isLoading) {
            isLoading = false;
            if (list == null || list.isEmpty()) {
                //显示空数据的状态界面
                ViewUtil.visiable(mLoadStateView);
                ViewUtil.gone(mUiContainer);
                if (resultSize < 0) {
                    mLoadStateView.loadDataFail();
                } else {
                    mLoadStateView.loadEmptyData();
                }
            } else {
                ViewUtil.visiable(mUiContainer);
                ViewUtil.gone(mLoadStateView);
                initHomeListContent(list, isPullDownRefresh, resultSize);
            }
        } else {
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
            initHomeListContent(list, isPullDownRefresh, resultSize);
        }
    }

    /**
     * 初始化首页内容
     * <p/>
     * isPullDownRefresh 是否是下拉刷新
     */
    private void initHomeListContent(List<ServiceItemBean> data, boolean isPullDownRefresh, int resultSize) {
        if (mRefreshableView != null) {
            if (mHomeContentAdapter == null) {
                mHomeContentAdapter = new HotelRecyclerAdapter(data);
                mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mHomeContentAdapter);
                mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
            } else {
                mHomeContentAdapter.setNewData(data);
                mHomeContentAdapter.notifyDataSetChanged();
            }
            if (mPtrClassicFrameLayout != null && mHomeContentAdapter != null && mRecyclerAdapterWithHF != null) {
                // Short page, for example 7 of 10: add the end footer once and turn off load-more.
                // A full page of 10 removes that footer and turns load-more back on.
                if (resultSize >= 0 && resultSize < mPageSize) {
                    if (!isAlreadyHaveFootView) {
                        mFootView = LayoutInflater.from(this).inflate(R.layout.layout_foot_recyclerview,
                                null, false);
                        mHomeContentAdapter.addFooterView(mFootView);
                        LogUtils.i(TAG, "隐藏加载更多,显示全部加载完毕");
                        mPtrClassicFrameLayout.setLoadMoreEnable(false);
                        isAlreadyHaveFootView = true;
                    }
                } else if (resultSize >= 0) {
                    if (mFootView != null) {
                        mHomeContentAdapter.removeFooterView(mFootView);
                    }
                    isAlreadyHaveFootView = false;
                    mPtrClassicFrameLayout.setLoadMoreEnable(true);
                    LogUtils.i(TAG, "显示加载更多");
                }
                // Ends whichever gesture started the request, chosen by isPullDownRefresh.
                if (!isLoading) {
                    if (isPullDownRefresh) {
                        LogUtils.i(TAG, "下拉刷新完成");
                        mPtrClassicFrameLayout.refreshComplete();
                    } else {
                        LogUtils.i(TAG, "上拉加载完成");
                        mPtrClassicFrameLayout.loadMoreComplete(true);
                    }
                }
            }
            // Rows tapped in quick succession are dropped by the double-click check, and a row
            // with no HotelInfo tag does nothing.
            mHomeContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    // The adapter stores each bound HotelInfo as the row's tag, so the detail id
                    // comes from the row itself, not from the position.
                    ServiceHotelInfo.HotelInfo mReportInfo = (ServiceHotelInfo.HotelInfo) view.getTag();
                    if (mReportInfo != null) {
                        mReportInfo.print();
                        JumpUtils.jumpHotelDetail(HotelListActivity.this, mReportInfo.getId());
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same element object that built each request.
        MyApplication.getInstance().cancelPendingRequests(mServiceHotelElement);
    }

    /**
     * 独立的异步 保存缓存数据(30天)
     */
    private void putCache(final String key, final String cache) {
        // An empty key or null response is not stored, so the cached page is left as it was.
        if (!TextUtils.isEmpty(key) && cache != null) {
            // The write runs on its own thread so cache disk work stays off the main thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    mCache.put(key, cache, 2592000);
                }
            }.start();
        }
    }

}
