/*
 * Shows a paged, pull-to-refresh list of news or activity items for one function module, chosen by
 * the module code passed in the fragment arguments under "edit_module". On start it shows any list
 * cached under the project name plus the module code and then triggers a refresh; with no cache it
 * shows a loading view and requests page 1. Each response is turned into HomeListDataBean rows,
 * merged into fillHomeDataList, passed through loadComplete, initHomeList and initHomeListContent
 * to the adapter, and written back to the cache. Item and child clicks open detail pages or toggle
 * likes, and a result with request code 2 makes getDataById refresh one row's apply status.
 */
package com.nornenia.community.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.adapter.HomeContentAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.HomeDataMapBean;
import com.nornenia.community.data.HomeListDataBean;
import com.nornenia.community.data.HomeRefreshBean;
import com.nornenia.community.data.HomeShowDataBean;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.ServiceActivityBean;
import com.nornenia.community.download.HomeListByIdElement;
import com.nornenia.community.download.HomeListIsLikeElement;
import com.nornenia.community.download.ServiceActivityListNewElement;
import com.nornenia.community.download.ServiceListNewElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.utils.ACache;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.GsonUtil;
import com.nornenia.community.utils.HtmlUtils;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Instances need arguments holding a RetFunctionModuleNavigate.FunctionModuleInfo under
 * "edit_module" before onCreateView runs, because initView reads it through getArguments() and
 * every call to getHomeListData passes its getCode().
 */
public class NewsCommonFragment extends com.nornenia.community.BaseFragment {
    private static final String TAG = "NewsCommonFragment";
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    private ACache mCache;
    private View mFootView;
    private HomeContentAdapter mHomeContentAdapter;
    private HomeListByIdElement mHomeListByIdElement;
    private HomeListIsLikeElement mHomeListIsLikeElement;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    private RetFunctionModuleNavigate.FunctionModuleInfo mMFunctionModuleInfo;
    @BindView(R.id.refresh_view)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;
    @BindView(R.id.listview_pull_to_refresh)
    RecyclerView mRefreshableView;
    /**
     * Snapshot of the cached list, read once in loadSaveData and never reassigned; loadComplete
     * falls back to it when a response leaves fillHomeDataList empty.
     */
    private JSONArray mResult;
    /**
     * The inflated view is kept across onCreateView calls, so a recreated view reuses it instead
     * of inflating again.
     */
    private View mRoot;
    private ServiceActivityListNewElement mServiceActivityListNewElement;
    private ServiceListNewElement mServiceListNewElement;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    private Unbinder mUnbinder;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    /**
     * One-based page number sent with each request. Refresh resets it to 1, load-more increments
     * it before the request, and a failed load-more decrements it so the same page is asked for
     * next time.
     */
    private int mPageIndex = 1;
    /**
     * Page size sent to the server and also the threshold in initHomeListContent: a response with
     * fewer items than this ends paging.
     */
    private int mPageSize = 10;
    /**
     * Stops the end-of-list footer from being added twice while short pages keep arriving; it is
     * cleared when a full page removes the footer.
     */
    private boolean isAlreadyHaveFootView = false;
    /**
     * The list the adapter shows. The same instance is handed to the adapter on every update,
     * cleared on refresh and appended to on load-more.
     */
    private List<HomeListDataBean> fillHomeDataList = new ArrayList();
    /**
     * Staging list for one response: filled with converted rows, copied into fillHomeDataList,
     * then cleared after loadComplete so the next response starts empty.
     */
    private List<HomeListDataBean> mHomeBeanList = new ArrayList();
    /**
     * Bean of the most recently clicked row. getDataById writes the refreshed apply status into
     * it, so it must still point at the row the detail screen was opened from.
     */
    private HomeListDataBean mHomeListDataBean = new HomeListDataBean();
    /**
     * Ends the pull-to-refresh indicators when there is no network: what 0 ends a refresh, what 1
     * ends a load-more. The no-argument Handler uses the looper of the thread that creates the
     * fragment, so the delayed messages sent from background threads are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skipped until a list has been shown, because both the layout and the wrapping
            // adapter must exist before a refresh or load-more state can be finished.
            if (NewsCommonFragment.this.mPtrClassicFrameLayout != null && NewsCommonFragment.this.mRecyclerAdapterWithHF != null) {
                int i = msg.what;
                if (i == 0) {
                    NewsCommonFragment.this.mPtrClassicFrameLayout.refreshComplete();
                } else if (i == 1) {
                    NewsCommonFragment.this.mPtrClassicFrameLayout.loadMoreComplete(true);
                }
            }
        }
    };

    /**
     * Creates the fragment without arguments; the caller must set the "edit_module" argument
     * before the view is created.
     */
    public static NewsCommonFragment newInstance() {
        return new NewsCommonFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreateView()");
        if (this.mRoot == null) {
            this.mRoot = inflater.inflate(R.layout.fragment_news_skip_new, container, false);
        }
        // Binding and initView run on every call, even when mRoot is reused, so views, listeners
        // and data loading are set up again each time.
        this.mUnbinder = ButterKnife.bind(this, this.mRoot);
        this.mCache = ACache.get(getActivity());
        initView();
        return this.mRoot;
    }

    public void initView() {
        LogUtils.i(TAG, "initView");
        this.mLoadStateView.setType(1);
        // Orientation 1 with reverse false gives a top-to-bottom vertical list.
        LinearLayoutManager layout = new LinearLayoutManager(getContext(), 1, false);
        this.mRefreshableView.setLayoutManager(layout);
        this.mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        // Pull tuning: resistance 1.7, a refresh threshold of 1.2 times the header height, and
        // close durations of 200 ms and 800 ms; setPullToRefresh(false) starts the refresh on
        // release, and the header stays visible while refreshing.
        this.mPtrClassicFrameLayout.setResistance(1.7f);
        this.mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        this.mPtrClassicFrameLayout.setDurationToClose(200);
        this.mPtrClassicFrameLayout.setDurationToCloseHeader(800);
        this.mPtrClassicFrameLayout.setPullToRefresh(false);
        this.mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        // getArguments() is null when no arguments were set, so this line depends on the caller; a
        // missing key leaves the module null.
        this.mMFunctionModuleInfo = (RetFunctionModuleNavigate.FunctionModuleInfo) getArguments().getSerializable("edit_module");
        String title = "";
        RetFunctionModuleNavigate.FunctionModuleInfo functionModuleInfo = this.mMFunctionModuleInfo;
        if (functionModuleInfo != null) {
            String code = functionModuleInfo.getCode();
            // 65535, the largest char value, marks "no match". The switch narrows by the string's
            // hash and equals confirms the exact code, so only M040101, M040102, M040103 and
            // M040111 pick a title.
            char c = 65535;
            switch (code.hashCode()) {
                case 1042007635:
                    if (code.equals("M040101")) {
                        c = 0;
                        break;
                    }
                    break;
                case 1042007636:
                    if (code.equals("M040102")) {
                        c = 1;
                        break;
                    }
                    break;
                case 1042007637:
                    if (code.equals("M040103")) {
                        c = 2;
                        break;
                    }
                    break;
                case 1042007666:
                    if (code.equals("M040111")) {
                        c = 3;
                        break;
                    }
                    break;
            }
            // Any other code, or a null module, leaves the title empty; the same value feeds page
            // statistics and the action-bar text.
            if (c == 0) {
                title = "企业资讯";
            } else if (c == 1) {
                title = "企业活动";
            } else if (c == 2) {
                title = "产业政策";
            } else if (c == 3) {
                title = "园区新闻";
            }
        }
        setStatPageName(title);
        ViewUtil.visiable(this.imgBack);
        this.tvTitle.setText(title);
        // initEvent installs the PtrHandler before initData, whose cached path calls autoRefresh
        // 100 ms later and relies on that handler to send the page 1 request.
        initEvent();
        initData();
    }

    /**
     * Wires the back button, the retry tap on the load-state view, pull-down refresh and
     * load-more. Each network path resets or advances mPageIndex before calling getHomeListData
     * with the current module code.
     */
    private void initEvent() {
        this.imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NewsCommonFragment.this.getActivity().finish();
            }
        });
        this.mLoadStateView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Ignored while a load is already running, so repeated taps on the state view do
                // not start parallel page 1 requests.
                if (!NewsCommonFragment.this.mLoadStateView.isLoading()) {
                    ViewUtil.visiable(NewsCommonFragment.this.mLoadStateView);
                    NewsCommonFragment.this.mLoadStateView.loading();
                    NewsCommonFragment.this.mPageIndex = 1;
                    NewsCommonFragment.this.getHomeListData(true, NewsCommonFragment.this.mMFunctionModuleInfo.getCode());
                    LogUtils.i(NewsCommonFragment.TAG, "重新加载");
                }
            }
        });
        this.mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            public void onRefreshBegin(PtrFrameLayout frame) {
                LogUtils.i(NewsCommonFragment.TAG, "下拉刷新");
                // Offline, no request is sent; a background thread posts message 0 with a
                // one-second delay, so the refresh header closes after a short pause instead of
                // staying open.
                if (Utils.isNetworkConnected(NewsCommonFragment.this.getContext())) {
                    NewsCommonFragment.this.mPageIndex = 1;
                    NewsCommonFragment.this.getHomeListData(true, NewsCommonFragment.this.mMFunctionModuleInfo.getCode());
                } else {
                    new Thread() {
                        public void run() {
                            super.run();
                            NewsCommonFragment.this.mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }.start();
                }
            }
        });
        this.mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void loadMore() {
                if (Utils.isNetworkConnected(NewsCommonFragment.this.getContext())) {
                    // Incremented before the request. With page 2 shown, a load-more asks for page
                    // 3; if it fails, the error listener sets mPageIndex back to 2, so the next
                    // load-more asks for 3 again.
                    NewsCommonFragment.this.mPageIndex++;
                    NewsCommonFragment.this.getHomeListData(false, NewsCommonFragment.this.mMFunctionModuleInfo.getCode());
                    return;
                }
                // Offline load-more posts message 1 after one second to end the footer's loading
                // state.
                new Thread() {
                    public void run() {
                        super.run();
                        NewsCommonFragment.this.mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }.start();
            }
        });
    }

    /**
     * The request elements are created before loadSaveData, because its no-cache path calls
     * getHomeListData at once and that sets parameters on them.
     */
    private void initData() {
        this.mHomeListByIdElement = new HomeListByIdElement();
        this.mServiceListNewElement = new ServiceListNewElement();
        this.mHomeListIsLikeElement = new HomeListIsLikeElement();
        this.mServiceActivityListNewElement = new ServiceActivityListNewElement();
        loadSaveData();
    }

    private void loadSaveData() {
        ViewUtil.visiable(this.mUiContainer);
        ViewUtil.gone(this.mLoadStateView);
        LogUtils.i(TAG, CacheUtils.getProjectName());
        // The key is the project name followed by the module code, the same key the response
        // listeners write to, so each project and module keeps its own list.
        this.mResult = this.mCache.getAsJSONArray(CacheUtils.getProjectName() + this.mMFunctionModuleInfo.getCode());
        if (JsonArrayIsNotNull(this.mResult)) {
            // The refresh is posted 100 ms later so the cached rows below are shown first; the
            // isRefreshing check avoids starting a second refresh while one is running.
            this.mPtrClassicFrameLayout.postDelayed(new Runnable() {
                public void run() {
                    if (!NewsCommonFragment.this.mPtrClassicFrameLayout.isRefreshing()) {
                        NewsCommonFragment.this.mPtrClassicFrameLayout.autoRefresh();
                    }
                }
            }, 100);
            Type listType = new TypeToken<List<HomeListDataBean>>() {
            }.getType();
            List<HomeListDataBean> homeDataList = GsonUtil.getGson().fromJson(this.mResult.toString(), listType);
            // The cached list size is passed as the count: a cache of 25 rows is not below the
            // page size of 10 and keeps load-more on, while a cache of 4 shows the end footer.
            initHomeList(homeDataList, true, homeDataList.size());
            LogUtils.i(TAG, "有缓存,加载缓存数据,并执行下拉刷新");
            return;
        }
        LogUtils.i(TAG, "无缓存,请求数据");
        // With no cache, the load-state view shows progress until loadComplete or an error
        // listener replaces it.
        ViewUtil.visiable(this.mLoadStateView);
        this.mLoadStateView.loading();
        getHomeListData(true, this.mMFunctionModuleInfo.getCode());
    }

    /**
     * True only for a non-null array with at least one element and a non-empty text form; null and
     * empty arrays both count as no cache.
     */
    private boolean JsonArrayIsNotNull(JSONArray jsonArray) {
        return (jsonArray == null || jsonArray.length() <= 0 || "".equals(jsonArray.toString())) ? false : true;
    }

    /**
     * Maps the module code to a request: M040101, M040103 and M040111 fetch news with categories
     * NEWS001, NEWS002 and NEWS003, M040102 fetches activities with ACT001, and any other code
     * sends no request. positionId must be non-null because its hashCode is read.
     */
    public void getHomeListData(boolean isPullDownRefresh, String positionId) {
        LogUtils.i(TAG, positionId + isPullDownRefresh);
        char c = 65535;
        switch (positionId.hashCode()) {
            case 1042007635:
                if (positionId.equals("M040101")) {
                    c = 0;
                    break;
                }
                break;
            case 1042007636:
                if (positionId.equals("M040102")) {
                    c = 1;
                    break;
                }
                break;
            case 1042007637:
                if (positionId.equals("M040103")) {
                    c = 2;
                    break;
                }
                break;
            case 1042007666:
                if (positionId.equals("M040111")) {
                    c = 3;
                    break;
                }
                break;
        }
        if (c == 0) {
            getNewsList(isPullDownRefresh, "NEWS001");
        } else if (c == 1) {
            getActivityList(isPullDownRefresh, "ACT001");
        } else if (c == 2) {
            getNewsList(isPullDownRefresh, "NEWS002");
        } else if (c == 3) {
            getNewsList(isPullDownRefresh, "NEWS003");
        }
    }

    /**
     * Requests page mPageIndex of mPageSize items for the given activity category. The success
     * listener rebuilds the shown list and the cache; the error listener restores the paging
     * state.
     */
    private void getActivityList(final boolean isPullDownRefresh, String category) {
        this.mServiceActivityListNewElement.setParams(String.valueOf(this.mPageIndex), String.valueOf(this.mPageSize), category);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(this.mServiceActivityListNewElement, new Response.Listener<String>() {
            public void onResponse(String response) {
                // The response is parsed as a JSON array of ServiceActivityBean. Each element
                // becomes a row that keeps only its showData and is tagged "ACT", which
                // initHomeList turns into item type 5.
                List<ServiceActivityBean> mItems = new Gson().fromJson(response, new TypeToken<List<ServiceActivityBean>>() {
                }.getType());
                for (int i = 0; i < mItems.size(); i++) {
                    HomeListDataBean serviceActivityBean = new HomeListDataBean();
                    HomeDataMapBean homeDataMapBean = new HomeDataMapBean();
                    homeDataMapBean.setShowData(mItems.get(i).getShowData());
                    serviceActivityBean.setDataMap(homeDataMapBean);
                    serviceActivityBean.setTempletType("ACT");
                    NewsCommonFragment.this.mHomeBeanList.add(serviceActivityBean);
                }
                // The old rows are cleared only after the response is parsed, so a refresh
                // replaces the list while load-more appends: 10 rows followed by a 6-row page give
                // 16 rows.
                if (isPullDownRefresh) {
                    NewsCommonFragment.this.fillHomeDataList.clear();
                }
                if (NewsCommonFragment.this.mHomeBeanList != null) {
                    NewsCommonFragment.this.fillHomeDataList.addAll(NewsCommonFragment.this.mHomeBeanList);
                }
                NewsCommonFragment newsCommonFragment = NewsCommonFragment.this;
                // The count passed is this response's size, not the list total, so the last page
                // alone decides whether paging ends.
                newsCommonFragment.loadComplete(newsCommonFragment.fillHomeDataList, isPullDownRefresh, mItems);
                if (!NewsCommonFragment.this.mHomeBeanList.isEmpty()) {
                    NewsCommonFragment.this.mHomeBeanList.clear();
                }
                // The list is serialized on this thread before the background thread starts, so
                // the cache gets the merged list as it is now, stored under the key that
                // loadSaveData reads.
                final String json = GsonUtil.getGson().toJson(NewsCommonFragment.this.fillHomeDataList);
                new Thread() {
                    public void run() {
                        super.run();
                        NewsCommonFragment.this.mCache.put(CacheUtils.getProjectName() + NewsCommonFragment.this.mMFunctionModuleInfo.getCode(), json);
                    }
                }.start();
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // With no adapter yet, nothing has been shown, so the failure appears on the
                // load-state view, whose tap retries page 1; otherwise the visible list stays and
                // only the refresh or load-more indicator is ended.
                if (NewsCommonFragment.this.mPtrClassicFrameLayout == null || NewsCommonFragment.this.mRecyclerAdapterWithHF == null) {
                    ViewUtil.visiable(NewsCommonFragment.this.mLoadStateView);
                    if (NewsCommonFragment.this.mLoadStateView != null) {
                        NewsCommonFragment.this.mLoadStateView.loadDataFail();
                    }
                } else if (isPullDownRefresh) {
                    NewsCommonFragment.this.mPtrClassicFrameLayout.refreshComplete();
                    LogUtils.i(NewsCommonFragment.TAG, "网络错误,下拉刷新完成");
                } else {
                    // Undoes the increment made in loadMore, so the failed page is requested
                    // again.
                    NewsCommonFragment.this.mPageIndex--;
                    NewsCommonFragment.this.mPtrClassicFrameLayout.loadMoreComplete(true);
                    LogUtils.i(NewsCommonFragment.TAG, "网络错误,上拉加载完成");
                }
            }
        }));
    }

    /**
     * Same flow as getActivityList, but the request goes through the news element and the rows are
     * tagged "NEWS", which initHomeList turns into item type 6.
     */
    private void getNewsList(final boolean isPullDownRefresh, String category) {
        this.mServiceListNewElement.setParams(String.valueOf(this.mPageIndex), String.valueOf(this.mPageSize), category);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(this.mServiceListNewElement, new Response.Listener<String>() {
            public void onResponse(String response) {
                // News responses are parsed with the same ServiceActivityBean shape, and only
                // showData is kept.
                List<ServiceActivityBean> mItems = new Gson().fromJson(response, new TypeToken<List<ServiceActivityBean>>() {
                }.getType());
                for (int i = 0; i < mItems.size(); i++) {
                    HomeListDataBean homeListDataBean = new HomeListDataBean();
                    HomeDataMapBean homeDataMapBean = new HomeDataMapBean();
                    homeDataMapBean.setShowData(mItems.get(i).getShowData());
                    homeListDataBean.setDataMap(homeDataMapBean);
                    homeListDataBean.setTempletType("NEWS");
                    NewsCommonFragment.this.mHomeBeanList.add(homeListDataBean);
                }
                LogUtils.i(NewsCommonFragment.TAG, "获取的数据1" + mItems);
                LogUtils.i(NewsCommonFragment.TAG, "获取的数据2" + NewsCommonFragment.this.mHomeBeanList);
                if (isPullDownRefresh) {
                    NewsCommonFragment.this.fillHomeDataList.clear();
                }
                if (NewsCommonFragment.this.mHomeBeanList != null) {
                    NewsCommonFragment.this.fillHomeDataList.addAll(NewsCommonFragment.this.mHomeBeanList);
                }
                LogUtils.i(NewsCommonFragment.TAG, "获取的数据3" + NewsCommonFragment.this.fillHomeDataList);
                NewsCommonFragment newsCommonFragment = NewsCommonFragment.this;
                newsCommonFragment.loadComplete(newsCommonFragment.fillHomeDataList, isPullDownRefresh, mItems);
                if (!NewsCommonFragment.this.mHomeBeanList.isEmpty()) {
                    NewsCommonFragment.this.mHomeBeanList.clear();
                }
                final String json = GsonUtil.getGson().toJson(NewsCommonFragment.this.fillHomeDataList);
                new Thread() {
                    public void run() {
                        super.run();
                        NewsCommonFragment.this.mCache.put(CacheUtils.getProjectName() + NewsCommonFragment.this.mMFunctionModuleInfo.getCode(), json);
                    }
                }.start();
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (NewsCommonFragment.this.mPtrClassicFrameLayout == null || NewsCommonFragment.this.mRecyclerAdapterWithHF == null) {
                    ViewUtil.visiable(NewsCommonFragment.this.mLoadStateView);
                    if (NewsCommonFragment.this.mLoadStateView != null) {
                        NewsCommonFragment.this.mLoadStateView.loadDataFail();
                        return;
                    }
                    return;
                }
                if (isPullDownRefresh) {
                    NewsCommonFragment.this.mPtrClassicFrameLayout.refreshComplete();
                    LogUtils.i(NewsCommonFragment.TAG, "网络错误,下拉刷新完成");
                    return;
                }
                // Sets the page back after a failed load-more, as in getActivityList.
                NewsCommonFragment.this.mPageIndex--;
                NewsCommonFragment.this.mPtrClassicFrameLayout.loadMoreComplete(true);
                LogUtils.i(NewsCommonFragment.TAG, "网络错误,上拉加载完成");
            }
        }));
    }

    /**
     * Chooses what to show after a successful response: the merged list when it has rows, the
     * empty state when neither that list nor the startup cache has rows, and otherwise the startup
     * cache, parsed again. serviceActivityBeans only supplies the page count.
     */
    private void loadComplete(List<HomeListDataBean> mHomeDataList, boolean isPullDownRefresh, List<ServiceActivityBean> serviceActivityBeans) {
        if (mHomeDataList != null && !mHomeDataList.isEmpty()) {
            ViewUtil.visiable(this.mUiContainer);
            ViewUtil.gone(this.mLoadStateView);
            initHomeList(mHomeDataList, isPullDownRefresh, serviceActivityBeans.size());
        } else if (this.mResult == null || this.mResult.length() == 0) {
            ViewUtil.visiable(this.mLoadStateView);
            ViewUtil.gone(this.mUiContainer);
            this.mLoadStateView.loadEmptyData();
            LogUtils.i(TAG, "网络请求获取数据为空,缓存也为空");
        } else {
            ViewUtil.visiable(this.mUiContainer);
            ViewUtil.gone(this.mLoadStateView);
            Type listType = new TypeToken<List<HomeListDataBean>>() {
            }.getType();
            initHomeList(GsonUtil.getGson().fromJson(this.mResult.toString(), listType), isPullDownRefresh, serviceActivityBeans.size());
            LogUtils.i(TAG, "网络请求为空,缓存不为空");
        }
    }

    /**
     * Sets each row's item type from its templetType before display: "ACT" becomes 5 and "NEWS"
     * becomes 6, and rows with an empty or other templetType keep their item type. The click
     * listeners branch on these numbers.
     */
    private void initHomeList(List<HomeListDataBean> mHomeDataList, boolean isPullDownRefresh, int count) {
        for (HomeListDataBean bean : mHomeDataList) {
            if (!TextUtils.isEmpty(bean.getTempletType())) {
                char c = 65535;
                int hashCode = bean.getTempletType().hashCode();
                // The hash check comes first and equals confirms it, so only the exact strings
                // "ACT" and "NEWS" match.
                if (hashCode != 64626) {
                    if (hashCode == 2392787 && bean.getTempletType().equals("NEWS")) {
                        c = 1;
                    }
                } else if (bean.getTempletType().equals("ACT")) {
                    c = 0;
                }
                if (c == 0) {
                    bean.setItemType(5);
                } else if (c == 1) {
                    bean.setItemType(6);
                }
            }
        }
        initHomeListContent(mHomeDataList, isPullDownRefresh, count);
    }

    /**
     * Attaches the data to the RecyclerView, sets the end-of-list footer and the load-more switch
     * from count, ends the pending refresh or load-more, and installs the click listeners. Does
     * nothing when the RecyclerView is not bound.
     */
    private void initHomeListContent(List<HomeListDataBean> mHomeDataList, final boolean isPullDownRefresh, int count) {
        if (this.mRefreshableView != null) {
            HomeContentAdapter homeContentAdapter = this.mHomeContentAdapter;
            // The first call creates the adapter over this list and wraps it for header and footer
            // support; later calls pass the list to setNewData instead of building a new adapter.
            if (homeContentAdapter == null) {
                this.mHomeContentAdapter = new HomeContentAdapter(mHomeDataList);
                this.mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(this.mHomeContentAdapter);
                this.mRefreshableView.setAdapter(this.mRecyclerAdapterWithHF);
            } else {
                homeContentAdapter.setNewData(mHomeDataList);
            }
            PtrClassicFrameLayout ptrClassicFrameLayout = this.mPtrClassicFrameLayout;
            if (ptrClassicFrameLayout != null && this.mHomeContentAdapter != null && this.mRecyclerAdapterWithHF != null) {
                // Fewer items than a full page means the end of the list was reached
                if (count < this.mPageSize) {
                    // Example: pages of 10, 10 and then 7 rows. The third call adds the footer and
                    // turns load-more off, and a later short page adds no second footer.
                    if (!this.isAlreadyHaveFootView) {
                        this.mFootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_foot_recyclerview, (ViewGroup) null, false);
                        this.mHomeContentAdapter.addFooterView(this.mFootView);
                        LogUtils.i(TAG, "隐藏加载更多,显示全部加载完毕");
                        this.mPtrClassicFrameLayout.setLoadMoreEnable(false);
                        this.isAlreadyHaveFootView = true;
                    }
                } else {
                    // A full page, such as a refresh returning 10 rows after an earlier short
                    // page, removes the footer and turns load-more back on.
                    View view = this.mFootView;
                    if (view != null) {
                        this.mHomeContentAdapter.removeFooterView(view);
                    }
                    this.mPtrClassicFrameLayout.setLoadMoreEnable(true);
                    this.isAlreadyHaveFootView = false;
                    LogUtils.i(TAG, "显示加载更多");
                }
                // Each path notifies the adapter and ends the matching indicator; the cached start
                // also takes the refresh branch.
                if (isPullDownRefresh) {
                    LogUtils.i(TAG, "下拉刷新完成");
                    this.mHomeContentAdapter.notifyDataSetChanged();
                    this.mPtrClassicFrameLayout.refreshComplete();
                } else {
                    LogUtils.i(TAG, "上拉加载完成");
                    this.mHomeContentAdapter.notifyDataSetChanged();
                    this.mPtrClassicFrameLayout.loadMoreComplete(true);
                }
            }
            // The listeners are set again on every update and replace the previous ones. Item
            // clicks read the view's tag, so the adapter must tag each item view with its
            // HomeListDataBean.
            this.mHomeContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!Utils.isFastDoubleClick()) {
                        // Kept in the field so a result from the detail screen can update this
                        // same row through getDataById.
                        NewsCommonFragment.this.mHomeListDataBean = (HomeListDataBean) view.getTag();
                        HomeShowDataBean showData = NewsCommonFragment.this.mHomeListDataBean.getDataMap().getShowData();
                        LogUtils.i(NewsCommonFragment.TAG, "item的点击事件");
                        int itemType = NewsCommonFragment.this.mHomeListDataBean.getItemType();
                        // Activities open with request code 2 and pass the bean as HOME_DATA, so
                        // onActivityResult can refresh the apply status; news opens with request
                        // code 0, which onActivityResult ignores.
                        if (itemType == 5) {
                            if (!TextUtils.isEmpty(showData.getId()) && !Utils.isFastDoubleClick()) {
                                Intent intent = new Intent(NewsCommonFragment.this.getActivity(), HomeDetailActivity.class);
                                intent.putExtra("key_html_show_action_bar", false);
                                intent.putExtra("key_home_detail_url", HtmlUtils.getActUrl(showData.getId()));
                                intent.putExtra("HOME_DATA", NewsCommonFragment.this.mHomeListDataBean);
                                NewsCommonFragment.this.startActivityForResult(intent, 2);
                            }
                        } else if (itemType == 6 && !TextUtils.isEmpty(showData.getId()) && !Utils.isFastDoubleClick()) {
                            Intent intent2 = new Intent(NewsCommonFragment.this.getActivity(), HomeDetailActivity.class);
                            intent2.putExtra("key_html_show_action_bar", false);
                            intent2.putExtra("key_home_detail_url", HtmlUtils.getNewsUrl(showData.getId()));
                            NewsCommonFragment.this.startActivityForResult(intent2, 0);
                        }
                    }
                }
            });
            this.mHomeContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Child clicks read the tag of the child view, so the adapter must also tag
                    // the apply, like and comment views with the row bean.
                    NewsCommonFragment.this.mHomeListDataBean = (HomeListDataBean) view.getTag();
                    final HomeShowDataBean showData = NewsCommonFragment.this.mHomeListDataBean.getDataMap().getShowData();
                    int itemType = NewsCommonFragment.this.mHomeListDataBean.getItemType();
                    if (itemType == 5) {
                        int id = view.getId();
                        if (id == R.id.ll_act_apply) {
                            // Apply button: a cost of exactly "0.00" opens the free join page;
                            // otherwise an applyStatus of "3" opens the subscription details by
                            // subId, and any other status opens the paid join page. A cost written
                            // as "0" does not match and falls through to the later checks.
                            if ("0.00".equals(showData.getActCost())) {
                                NewsCommonFragment newsCommonFragment = NewsCommonFragment.this;
                                newsCommonFragment.goToActDetail(newsCommonFragment.mHomeListDataBean, "Pages/NewIndex/Activity/join.html");
                            } else if ("3".equals(showData.getApplyStatus())) {
                                NewsCommonFragment.this.goToSubDetailActivity(showData);
                            } else {
                                NewsCommonFragment newsCommonFragment2 = NewsCommonFragment.this;
                                newsCommonFragment2.goToActDetail(newsCommonFragment2.mHomeListDataBean, "Pages/NewIndex/Activity/joinCharge.html");
                            }
                        } else if (id == R.id.ll_act_like && !TextUtils.isEmpty(showData.getId()) && !Utils.isFastDoubleClick()) {
                            // Status "1" is sent for both liking and unliking; getIsLike decides
                            // the local toggle from the current isLike value.
                            NewsCommonFragment.this.getIsLike(showData.getId(), "1", NewsCommonFragment.this.mHomeListDataBean.getTempletType(), showData);
                        }
                    } else if (itemType == 6) {
                        int id2 = view.getId();
                        // The comment button opens the comment page with request code 0, so
                        // returning from it changes nothing here.
                        if (id2 == R.id.ll_news_comment) {
                            if (!TextUtils.isEmpty(showData.getId()) && !Utils.isFastDoubleClick()) {
                                Intent intent = new Intent(NewsCommonFragment.this.getActivity(), HomeDetailActivity.class);
                                intent.putExtra("key_html_show_action_bar", false);
                                intent.putExtra("key_home_detail_url", HtmlUtils.getComment(showData.getId()));
                                NewsCommonFragment.this.startActivityForResult(intent, 0);
                            }
                        } else if (id2 == R.id.ll_news_like && !TextUtils.isEmpty(showData.getId()) && !Utils.isFastDoubleClick()) {
                            NewsCommonFragment.this.getIsLike(showData.getId(), "1", NewsCommonFragment.this.mHomeListDataBean.getTempletType(), showData);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens an activity page built by HtmlUtils.getAct from the id, page path, getConver value,
     * title and cost, and passes the bean as HOME_DATA with request code 2 so the apply status is
     * refreshed on return. Rows without an id and fast repeated taps are ignored.
     */
    private void goToActDetail(HomeListDataBean mHomeListDataBean2, String actType) {
        HomeShowDataBean showData = mHomeListDataBean2.getDataMap().getShowData();
        if (!TextUtils.isEmpty(showData.getId()) && !Utils.isFastDoubleClick()) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("HOME_DATA", mHomeListDataBean2);
            intent.putExtra("key_home_detail_url", HtmlUtils.getAct(showData.getId(), actType, showData.getConver(), showData.getTitle(), showData.getActCost()));
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Opens the subscription details for the row's subId with request code 2; onActivityResult
     * then needs result code 1 and HOME_DATA in the returned intent before it refreshes anything.
     */
    private void goToSubDetailActivity(HomeShowDataBean showData) {
        LogUtils.i(TAG, showData.getSubId() + "");
        Intent intent = new Intent(getContext(), SubscribeDetailsNewActivity.class);
        intent.putExtra("key_id_subscribe_detail", showData.getSubId());
        startActivityForResult(intent, 2);
    }

    /**
     * Sends the like request and, on success, flips the row locally instead of reloading it.
     * isLike "0" becomes "1" with likeNum plus one, and any other value becomes "0" with likeNum
     * minus one: "0" and "12" become "1" and "13". likeNum must be a decimal integer string, or
     * parseInt throws. The response body is only logged.
     */
    public void getIsLike(String templetId, String status, String templetType, final HomeShowDataBean showData) {
        this.mHomeListIsLikeElement.setParams(templetId, status, templetType);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(this.mHomeListIsLikeElement, new Response.Listener<String>() {
            public void onResponse(String response) {
                LogUtils.i(NewsCommonFragment.TAG, "点赞结果" + response);
                LogUtils.i(NewsCommonFragment.TAG, showData.getIsLike());
                if ("0".equals(showData.getIsLike())) {
                    showData.setIsLike("1");
                    showData.setLikeNum(String.valueOf(Integer.parseInt(showData.getLikeNum()) + 1));
                    NewsCommonFragment.this.mHomeContentAdapter.notifyDataSetChanged();
                    Toast.makeText(MyApplication.getInstance(), "已喜欢", Toast.LENGTH_SHORT).show();
                    return;
                }
                showData.setIsLike("0");
                showData.setLikeNum(String.valueOf(Integer.parseInt(showData.getLikeNum()) - 1));
                NewsCommonFragment.this.mHomeContentAdapter.notifyDataSetChanged();
                Toast.makeText(MyApplication.getInstance(), "已取消", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MyApplication.getInstance(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Only request code 2 with result code 1 and a non-null intent triggers a refresh; the intent
     * must carry the row bean under HOME_DATA.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 1 && data != null) {
            LogUtils.i(TAG, "活动刷新状态");
            getDataById((HomeListDataBean) data.getSerializableExtra("HOME_DATA"));
        }
    }

    /**
     * Reloads one row by id and templetType and copies only its applyStatus into
     * mHomeListDataBean, the last clicked row, not into beanSub, which only supplies the id and
     * type. Errors are logged and leave the row unchanged.
     */
    public void getDataById(HomeListDataBean beanSub) {
        HomeShowDataBean showData = beanSub.getDataMap().getShowData();
        // Request body: [{"id":"<id>","templetType":"<templetType>"}]
        String params = "[";
        String makJsonStart = (((params + "{") + "\"") + "id" + "\"") + ":";
        String makJsonEnd = "\"" + showData.getId() + "\"";
        String paramsEnd = makJsonEnd + "," + "\"templetType\"" + ":" + "\"" + beanSub.getTempletType() + "\"" + "}";
        this.mHomeListByIdElement.setParams(makJsonStart + paramsEnd + "]");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(this.mHomeListByIdElement, new Response.Listener<String>() {
            public void onResponse(String response) {
                LogUtils.i(NewsCommonFragment.TAG, "刷新的数据" + response);
                List<HomeRefreshBean> refreshBeans = new Gson().fromJson(response, new TypeToken<List<HomeRefreshBean>>() {
                }.getType());
                // The response must hold at least one element; only the first element's
                // applyStatus is used.
                String applyStatus = refreshBeans.get(0).getShowData().getApplyStatus();
                if (NewsCommonFragment.this.mHomeListDataBean != null) {
                    NewsCommonFragment.this.mHomeListDataBean.getDataMap().getShowData().setApplyStatus(applyStatus);
                    NewsCommonFragment.this.mHomeContentAdapter.notifyDataSetChanged();
                    LogUtils.i(NewsCommonFragment.TAG, "申请状态" + NewsCommonFragment.this.mHomeListDataBean.getDataMap().getShowData().getApplyStatus());
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                LogUtils.i(NewsCommonFragment.TAG, "加载刷新数据失败");
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Unbinder unbinder = this.mUnbinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
