/*
 * Shows a paged, pull-to-refresh feed of home items of seven template types, with a local cache
 * kept per project. On start it shows the cached list for the current project name and then
 * auto-refreshes, or fetches page 1 and shows a loading state when there is no cache. Each Volley
 * response is added to fillHomeDataList and passed through loadComplete, initHomeList and
 * initHomeListContent into the adapter, and the whole list is then written back to the cache. Taps
 * on items and their child views open detail screens or send like requests, and results returned
 * under request code 2 re-fetch that one item. After a load, a pending city-switch flag starts a
 * location lookup, a query for projects in the located city, and a dialog that can change the
 * current project and reload the feed.
 */
package com.nornenia.community.mifc.home;

import android.app.Activity;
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
import com.nornenia.community.complain.ComplainDetailActivityNew;
import com.nornenia.community.data.ActRefreshBean;
import com.nornenia.community.data.HomeDataMapBean;
import com.nornenia.community.data.HomeListDataBean;
import com.nornenia.community.data.HomeRefreshBean;
import com.nornenia.community.data.HomeShowDataBean;
import com.nornenia.community.data.IsLikeBean;
import com.nornenia.community.data.LocationProjectBean;
import com.nornenia.community.data.RetLogin;
import com.nornenia.community.download.CitySwitchElement;
import com.nornenia.community.download.HomeListByIdElement;
import com.nornenia.community.download.HomeListIsLikeElement;
import com.nornenia.community.download.HomeListNewElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.home.BaseFragment;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.home.HomeDetailActivity;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.invite.InviteDetailActivity;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.models.LoginCacheUtil;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.project.ChangeProjectActivity;
import com.nornenia.community.repair.RepairDetailNewActivity;
import com.nornenia.community.utils.ACache;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.GsonUtil;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.LocationUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.CustomDialog;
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

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NewsFragment extends BaseFragment {

    /**
     * Log tag used by every LogUtils call in this class except the first one in onCreateView.
     */
    private static final String TAG = "NewsFragment";

    /**
     * These views are bound by ButterKnife in onCreateView, so they are null until that bind runs
     * and again after mUnBinder.unbind() in onDestroy.
     */
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.refresh_view)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.listview_pull_to_refresh)
    RecyclerView mRefreshableView;

    /**
     * The inflated root is kept across onCreateView calls, so the fragment reuses one view
     * hierarchy instead of inflating a new one each time.
     */
    private View mRoot;

    /**
     * The page number is 1-based. Pull-down refresh, the retry click, a refresh event and a
     * project change all reset it to 1, and load-more adds one to it before the request.
     */
    private int mPageIndex = 1;
    /**
     * The same value is sent as the page size and used in initHomeListContent as the limit that
     * decides whether another page may exist: a page with fewer than 10 items means the end has
     * been reached.
     */
    private int mPageSize = 10;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    //联网加载数据的类
    private HomeListNewElement mHomeListNewElement;
    /**
     * Each element describes one request type and is also the tag that onDestroy passes to
     * cancelPendingRequests. All four are created in initHomeData, so the request methods must not
     * run before initView.
     */
    private HomeListByIdElement mHomeListByIdElement;
    private HomeListIsLikeElement mHomeListIsLikeElement;
    private CitySwitchElement mCitySwitchElement;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    /**
     * This list holds every page loaded so far. A pull-down refresh clears it before the new page
     * is added, and load-more appends to it. It is also the list serialised into the cache.
     */
    private List<HomeListDataBean> fillHomeDataList = new ArrayList<>();
    /**
     * Keeps the "no more" footer from being added twice. Every place that removes the footer
     * resets it to false.
     */
    private boolean isAlreadyHaveFootView = false;
    private View mFootView; // 已无更多
    private HomeContentAdapter mHomeContentAdapter;
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;
    //接收本地缓存数据
    private ACache mCache;
    /**
     * A snapshot of the cached array for the project, read once in loadHomeCacheData. loadComplete
     * and the error listener fall back to it when the network returns nothing.
     */
    private JSONArray mCacheJsonArray;
    /**
     * Cache key whose stored string value names a project. The error listener reads it to find
     * another project's cached feed.
     */
    private String LAST_PROJECT_NAME = "last_project_name";
    private CustomDialog mDialog;
    /**
     * The item most recently tapped. Both click listeners set it from the view tag, and
     * getDataById writes refreshed status into this object rather than into the bean it was given.
     */
    private HomeListDataBean mHomeListDataBean = new HomeListDataBean();
    /**
     * Per-type gates for like requests. A flag is set to false when a like request for that type
     * is sent and back to true when the request succeeds or fails, so a second tap on the same
     * type is ignored while a request is pending.
     */
    private boolean actIsLike = true;
    private boolean newsIsLike = true;
    private boolean vrIsLike = true;

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the fragment. This lets the background threads in initHomeEvent finish the
     * refresh or load-more spinner on that thread.
     */
    private Handler mHandler = new Handler() {    //  异步刷新
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Delayed messages can arrive after the views are unbound or before any list has been
            // shown, so both are checked first.
            if (null == mPtrClassicFrameLayout || null == mRecyclerAdapterWithHF)
                return;
            // What 0 ends a pull-down refresh and what 1 ends a load-more. These are the values
            // posted when there is no network.
            switch (msg.what) {
                case 0:
                    mPtrClassicFrameLayout.refreshComplete();
                    break;
                case 1:
                    mPtrClassicFrameLayout.loadMoreComplete(true);
                    break;
                default:
                    break;
            }
        }
    };
    private Unbinder mUnBinder;

    /**
     * Creates the fragment with no arguments; it reads all of its state later from CacheUtils and
     * the cache.
     */
    public static NewsFragment newInstance() {
        NewsFragment newsFragment = new NewsFragment();
        return newsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("NewsFragment", "onCreateView()");
        //设置统计名称
        setStatPageName("首页界面");
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_news, container, false);
            EventBus.getDefault().register(this);
            mCache = ACache.get(getActivity());
            LogUtils.i("NewsFragment", "重新创建视图");
        }
        mUnBinder = ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void initView() {
        initHomeView();
        initHomeEvent();
        initHomeData();
    }

    /**
     * Sets the title and pull-to-refresh behaviour. When CacheUtils already holds a project name,
     * that name is copied into preferences.
     */
    private void initHomeView() {
        LogUtils.i(TAG, "initHomeView");
        tvTitle.setText("资讯");
        mLoadStateView.setType(1);
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(800);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        String projectName = CacheUtils.getProjectName();
        if (TextUtils.isEmpty(projectName)) {
            PreferencesUtils.getUserProjectName(getActivity());
        } else {
            PreferencesUtils.putUserProjectName(getContext(), projectName);
        }
        // Without a layout manager the RecyclerView would show nothing once the adapter is
        // attached in initHomeListContent.
        mRefreshableView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void initHomeEvent() {
        // Tapping the load-state view retries from page 1 as a pull-down load, unless a load is
        // already in progress.
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadStateView.isLoading()) {
                    return;
                }
                LogUtils.i(TAG, "重新加载");
                mLoadStateView.loading();
                mPageIndex = 1;
                getHomeListData(true);
            }
        });
        //下拉刷新
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新,加载新的数据
                LogUtils.i(TAG, "下拉刷新,加载新的数据");
                if (Utils.isNetworkConnected(getContext())) {
                    mPageIndex = 1;
                    getHomeListData(true);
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
        // 拉取更多
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                LogUtils.i(TAG, "上拉加载,加载更多数据");
                if (Utils.isNetworkConnected(getContext())) {
                    // The index is raised before the request. The error listener lowers it again,
                    // so a failed page is requested again next time.
                    mPageIndex++;
                    getHomeListData(false);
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

    /**
     * Creates the request elements and then shows cached data or starts the first request.
     */
    private void initHomeData() {
        mHomeListNewElement = new HomeListNewElement();
        mHomeListByIdElement = new HomeListByIdElement();
        mHomeListIsLikeElement = new HomeListIsLikeElement();
        mCitySwitchElement = new CitySwitchElement();
        loadHomeCacheData();
    }

    /**
     * The cache key is the current project name. A non-empty cached array is shown at once as if a
     * pull-down had finished, and an auto-refresh is scheduled. An empty project name or an empty
     * cache shows the loading state and requests page 1.
     */
    private void loadHomeCacheData() {
        LogUtils.i(TAG, CacheUtils.getProjectName());
        if (!TextUtils.isEmpty(CacheUtils.getProjectName())) {
            mCacheJsonArray = mCache.getAsJSONArray(CacheUtils.getProjectName());
            if (JsonArrayIsNotNull(mCacheJsonArray)) {
                LogUtils.i(TAG, "有缓存,加载缓存数据,并执行下拉刷新" + mCacheJsonArray);
                // The auto-refresh waits 100 ms so the cached list is shown first. The checks skip
                // it when the view is gone or a refresh is already running.
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrClassicFrameLayout != null) {
                            if (!mPtrClassicFrameLayout.isRefreshing()) {
                                mPtrClassicFrameLayout.autoRefresh();
                            }
                        }
                    }
                }, 100);

                Type type = new TypeToken<List<HomeListDataBean>>() {
                }.getType();
                List<HomeListDataBean> list = GsonUtil.getGson().fromJson(mCacheJsonArray.toString(), type);
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(mUiContainer);
                // The cached list is passed both as the data and as the latest page. A cache of
                // fewer than 10 items therefore shows the "no more" footer and turns off load-more
                // until the refresh replaces it.
                initHomeList(list, true, list);
            } else {
                LogUtils.i(TAG, "项目名不为空,无缓存,请求数据");
                ViewUtil.visiable(mLoadStateView);
                mLoadStateView.loading();
                getHomeListData(true);
            }
        } else {
            LogUtils.i(TAG, "项目名为空,无缓存,请求数据");
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            getHomeListData(true);
        }

    }

    /**
     * True only for a non-null array with at least one element. The string comparison adds nothing
     * once the length is above zero.
     */
    private boolean JsonArrayIsNotNull(JSONArray mCacheJsonArray) {
        return mCacheJsonArray != null && mCacheJsonArray.length() > 0 && !"".equals(mCacheJsonArray.toString());
    }

    /**
     * Requests page mPageIndex with size mPageSize. A true argument replaces the accumulated list,
     * while false appends to it. Success and failure both end the refresh or load-more state
     * through later calls.
     */
    public void getHomeListData(final boolean isPullDownRefresh) {
        mHomeListNewElement.setParams(String.valueOf(mPageIndex), String.valueOf(mPageSize));
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeListNewElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.i(TAG, "网络请求获取数据" + response);
                        // Gson returns null for an empty or "null" body, so the null check below
                        // keeps that case from adding anything. A body that is not a JSON array
                        // makes fromJson throw instead.
                        List<HomeListDataBean> list = new Gson().fromJson(response, new TypeToken<List<HomeListDataBean>>() {
                        }.getType());
                        if (isPullDownRefresh) {
                            //刷新清除数据
                            fillHomeDataList.clear();
                        }
                        if (list != null) {
                            fillHomeDataList.addAll(list);
                        }
                        //如果加载为空,就显示缓存的数据
                        loadComplete(fillHomeDataList, isPullDownRefresh, list);
                        //如果有网络请求,并且存本地缓存
                        final String cacheString = GsonUtil.getGson().toJson(fillHomeDataList);
                        if (!TextUtils.isEmpty(cacheString)) {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    mCache.put(CacheUtils.getProjectName(), cacheString, 2592000);
                                }
                            }.start();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a failed load-more rolls the page back. For example, if page 3
                        // fails the index returns to 2, and the next load-more asks for page 3
                        // again.
                        if (!isPullDownRefresh) {
                            mPageIndex--;
                        }
                        //网络错误,如果缓存为空,去拿上一个项目缓存来显示
                        if (fillHomeDataList.isEmpty() && !JsonArrayIsNotNull(mCacheJsonArray) && mCache != null) {
                            String projectName;
                            if (mCache.getAsString(LAST_PROJECT_NAME) != null) {
                                projectName = mCache.getAsString(LAST_PROJECT_NAME);
                            } else {
                                projectName = CacheUtils.getProjectName();
                            }
                            JSONArray asJSONArray = mCache.getAsJSONArray(projectName);    //去拿上个项目的
                            LogUtils.i(TAG, "第一次加载数据,并且没有该项目的缓存,去拿上一个项目的缓存" + CacheUtils.getProjectName());

                            if (JsonArrayIsNotNull(asJSONArray)) {
                                LogUtils.i(TAG, "默认项目缓存不为空" + asJSONArray);

                                Type type = new TypeToken<List<HomeListDataBean>>() {
                                }.getType();
                                List<HomeListDataBean> list = GsonUtil.getGson().fromJson(asJSONArray.toString(), type);
                                ViewUtil.visiable(mUiContainer);
                                ViewUtil.gone(mLoadStateView);
                                // An auto-refresh is started after the borrowed list is shown, so
                                // a working network soon replaces it with the current project's
                                // data.
                                if (mPtrClassicFrameLayout != null) {
                                    mPtrClassicFrameLayout.autoRefresh();
                                }
                                initHomeList(list, isPullDownRefresh, list);
                            } else {
                                LogUtils.i(TAG, "上一个项目缓存为空");
                                mLoadStateView.loadDataFail();
                            }
                        } else if (mPtrClassicFrameLayout != null && mRecyclerAdapterWithHF != null) {
                            //如果是下拉刷新
                            if (isPullDownRefresh) {
                                mPtrClassicFrameLayout.refreshComplete();
                                LogUtils.i(TAG, "网络错误,已经加载了缓存数据,下拉刷新完成");
                            } else {
                                mPtrClassicFrameLayout.loadMoreComplete(true);
                                LogUtils.i(TAG, "网络错误,,已经加载了缓存数据,上拉加载完成");
                            }
                        }
                    }
                }));
    }

    /**
     * 将数据添加到列表,刷新列表
     */
    private void loadComplete(List<HomeListDataBean> fillHomeDataList, boolean isPullDownRefresh, List<HomeListDataBean> list) {
        //网络请求为空
        if (fillHomeDataList == null || fillHomeDataList.isEmpty()) {
            //有缓存就去拿缓存
            if (mCacheJsonArray != null && mCacheJsonArray.length() != 0) {
                // mCacheJsonArray comes from startup, so after a project change it still holds the
                // array read when loadHomeCacheData last ran.
                ViewUtil.visiable(mUiContainer);
                ViewUtil.gone(mLoadStateView);
                Type type = new TypeToken<List<HomeListDataBean>>() {
                }.getType();
                List<HomeListDataBean> list2 = GsonUtil.getGson().fromJson(mCacheJsonArray.toString(), type);
                LogUtils.i(TAG, "网络请求为空,缓存不为空");
                initHomeList(list2, isPullDownRefresh, list);
            } else {
                //缓存也为空
                ViewUtil.visiable(mLoadStateView);
                ViewUtil.gone(mUiContainer);
                mLoadStateView.loadEmptyData();
                LogUtils.i(TAG, "网络请求获取数据为空,缓存也为空");
            }
        } else {
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
            initHomeList(fillHomeDataList, isPullDownRefresh, list);
        }

        //正常刷新小区切换
        if (HomeActivity.isSwitchCity) {
            final RetLogin.LoginInfo loginInfo = LoginCacheUtil.getLoginInfo();
            if (loginInfo != null) {
                List<RetLogin.ProjectInfo> project = loginInfo.getProject();
                if (project!=null&&project.size()>0){
                    RetLogin.ProjectInfo projectInfo = project.get(0);
                    if (projectInfo!=null) {
                        LogUtils.i(TAG, "认证:" + projectInfo);
                        getLocation(projectInfo.getRegionCode());
                        HomeActivity.isSwitchCity = false;
                    }
                }
            }
        }
    }

    /**
     * Maps each item's template type to the numeric item type that both click listeners switch on:
     * INVITATION 1, SUB 2, CMPLAIN 3, REPAIR 4, ACT 5, NEWS 6, VR 7. Other values keep their
     * existing item type. A null template type makes the string switch throw a
     * NullPointerException.
     */
    private void initHomeList(List<HomeListDataBean> fillHomeDataList, boolean isPullDownRefresh, List<HomeListDataBean> list) {
        for (HomeListDataBean homeListDataBean : fillHomeDataList) {
            switch (homeListDataBean.getTempletType()) {
                case "INVITATION":
                    homeListDataBean.setItemType(1);
                    break;
                case "SUB":
                    homeListDataBean.setItemType(2);
                    break;
                case "CMPLAIN":
                    homeListDataBean.setItemType(3);
                    break;
                case "REPAIR":
                    homeListDataBean.setItemType(4);
                    break;
                case "ACT":
                    homeListDataBean.setItemType(5);
                    break;
                case "NEWS":
                    homeListDataBean.setItemType(6);
                    break;
                case "VR":
                    homeListDataBean.setItemType(7);
                    break;
                default:
                    break;
            }
        }
        initHomeListContent(fillHomeDataList, isPullDownRefresh, list);
    }

    //填充内容 用了adapter使用了代理
    private void initHomeListContent(List<HomeListDataBean> fillHomeDataList, boolean isPullDownRefresh, List<HomeListDataBean> list) {
        if (mRefreshableView != null) {
            if (mHomeContentAdapter == null) {
                mHomeContentAdapter = new HomeContentAdapter(fillHomeDataList);
                mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mHomeContentAdapter);
                mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
            } else {
                mHomeContentAdapter.setNewData(fillHomeDataList);
            }
            // A null page also counts as the last page, so an empty response disables load-more
            // and shows the footer.
            if (list == null || list.size() < mPageSize) {
                //添加底部提示
                if (!isAlreadyHaveFootView) {
                    mFootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_foot_recyclerview, null, false);
                    mHomeContentAdapter.addFooterView(mFootView);
                    isAlreadyHaveFootView = true;
                    LogUtils.i(TAG, "隐藏加载更多,显示全部加载完毕");
                }
                // Load-more is disabled every time the last page is detected, even when the footer
                // was already added, so it stays off until a full page arrives.
                mPtrClassicFrameLayout.setLoadMoreEnable(false);
            } else {
                //去掉底部提示
                if (mFootView != null) {
                    // A full page removes the footer if one was inflated and turns load-more back
                    // on. This happens after a refresh that follows an earlier short page.
                    mHomeContentAdapter.removeFooterView(mFootView);
                }
                isAlreadyHaveFootView = false;
                mPtrClassicFrameLayout.setLoadMoreEnable(true);
                LogUtils.i(TAG, "显示加载更多");
            }

            // The gesture that started this load is ended here, refresh or load-more matching
            // isPullDownRefresh, so the spinner stops only once the data is in the adapter.
            if (isPullDownRefresh) {
                //加载完成,刷新界面
                LogUtils.i(TAG, "下拉刷新完成");
                mHomeContentAdapter.notifyDataSetChanged();
                mPtrClassicFrameLayout.refreshComplete();
            } else {
                //加载完成,刷新界面
                LogUtils.i(TAG, "上拉加载完成");
                mHomeContentAdapter.notifyDataSetChanged();
                mPtrClassicFrameLayout.loadMoreComplete(true);
            }

            //首页recycleview点击的事件
            mHomeContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    mHomeListDataBean = (HomeListDataBean) view.getTag();
                    HomeDataMapBean dataMap = mHomeListDataBean.getDataMap();
                    HomeShowDataBean showData = mHomeListDataBean.getDataMap().getShowData();
                    LogUtils.i(TAG, "item的点击事件");
                    // Item types 1 to 6 need a non-empty show-data id before opening a screen.
                    // Types 2 to 6 use startActivityForResult, but only request code 2, used by
                    // activity items, triggers handling in onActivityResult.
                    switch (mHomeListDataBean.getItemType()) {
                        case 1:
                            if (!TextUtils.isEmpty(showData.getId())) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), InviteDetailActivity.class);
                                intent.putExtra("SUBID", showData.getId());
                                startActivity(intent);
                            }
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(showData.getId())) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), SubscribeDetailsNewActivity.class);
                                intent.putExtra("key_id_subscribe_detail", showData.getId());
                                startActivityForResult(intent, 1);
                            }
                            break;
                        case 3:
                            if (!TextUtils.isEmpty(showData.getId())) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), ComplainDetailActivityNew.class);
                                intent.putExtra("key_incidentinfo_repair", showData.getId());
                                startActivityForResult(intent, 0);
                            }
                            break;
                        case 4:
                            if (!TextUtils.isEmpty(showData.getId())) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), RepairDetailNewActivity.class);
                                intent.putExtra("key_incidentinfo_repair", showData.getId());
                                startActivityForResult(intent, 0);
                            }
                            break;
                        case 5:
                            if (!TextUtils.isEmpty(showData.getId())) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                intent.putExtra("key_html_show_action_bar", false);
                                // Activity items also send the bean itself, so the detail screen
                                // can return it under HOME_DATA and onActivityResult can refresh
                                // that one item.
                                intent.putExtra("HOME_DATA", mHomeListDataBean);
                                //获取活动的详细
                                intent.putExtra("key_home_detail_url", HtmlUtils.getActUrl(showData.getId()));
                                startActivityForResult(intent, 2);
                            }
                            break;
                        case 6:
                            if (!TextUtils.isEmpty(showData.getId())) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                intent.putExtra("key_html_show_action_bar", false);
                                intent.putExtra("key_home_detail_url", HtmlUtils.getNewsUrl(showData.getId()));
                                startActivityForResult(intent, 0);
                            }
                            break;
                        case 7:
                            // VR items with data type "1" open the apply page from id and template
                            // title without checking the id. Any other data type needs both id and
                            // VR id to be non-empty.
                            if ("1".equals(dataMap.getDataType())) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                intent.putExtra("key_html_show_action_bar", false);
                                intent.putExtra("key_home_detail_url", HtmlUtils.getApplyVr(showData.getId(), showData.getVrTempletTitle()));
                                startActivityForResult(intent, 0);
                            } else {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(showData.getId()) && !TextUtils.isEmpty(showData.getVrId())) {
                                    Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                    intent.putExtra("key_html_show_action_bar", false);
                                    intent.putExtra("key_home_detail_url", HtmlUtils.getADetails(showData.getId(), showData.getVrId(), showData.getVrTempletTitle()));
                                    startActivityForResult(intent, 0);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            mHomeContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                // Handles taps on child views inside VR, news and activity items. Like taps call
                // getIsLike only while that type's gate flag is true, and then close the gate
                // until the request ends.
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    mHomeListDataBean = (HomeListDataBean) view.getTag();
                    HomeShowDataBean showData = mHomeListDataBean.getDataMap().getShowData();
                    switch (mHomeListDataBean.getItemType()) {
                        case 7:
                            switch (view.getId()) {
                                case R.id.ll_vr_like:
                                    if (!TextUtils.isEmpty(showData.getId()) && vrIsLike) {
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        //首页ID
                                        getIsLike(showData.getId(), "1", mHomeListDataBean.getTempletType(), showData, "VR");
                                        vrIsLike = false;
                                    }
                                    break;
                                case R.id.ll_vr_comment:
                                    if (!TextUtils.isEmpty(showData.getId())) {
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                        intent.putExtra("key_html_show_action_bar", false);
                                        //首页ID
                                        intent.putExtra("key_home_detail_url", HtmlUtils.getComment(showData.getId()));
                                        startActivityForResult(intent, 0);
                                    }
                                    break;
                                case R.id.ll_vr_go_to_detail:
                                    if (!TextUtils.isEmpty(showData.getId())) {
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        //首页ID
                                        Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                        intent.putExtra("key_html_show_action_bar", false);
                                        intent.putExtra("key_home_detail_url", HtmlUtils.getSeeVr(showData.getVrTempletTitle()));
                                        startActivityForResult(intent, 0);
                                    }
                                    break;
                            }
                            break;
                        case 6:
                            switch (view.getId()) {
                                case R.id.ll_news_like:
                                    if (!TextUtils.isEmpty(showData.getId()) && newsIsLike) {
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        //首页ID
                                        getIsLike(showData.getId(), "1", mHomeListDataBean.getTempletType(), showData, "NEWS");
                                        newsIsLike = false;
                                    }
                                    break;
                                case R.id.ll_news_comment:
                                    if (!TextUtils.isEmpty(showData.getId())) {
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                        intent.putExtra("key_html_show_action_bar", false);
                                        //首页ID
                                        intent.putExtra("key_home_detail_url", HtmlUtils.getComment(showData.getId()));
                                        startActivityForResult(intent, 0);
                                    }
                                    break;
                            }
                            break;
                        case 5:
                            switch (view.getId()) {
                                case R.id.ll_act_like:
                                    if (!TextUtils.isEmpty(showData.getId()) && actIsLike) {
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        //首页ID
                                        getIsLike(showData.getId(), "1", mHomeListDataBean.getTempletType(), showData, "ACT");
                                        actIsLike = false;
                                    }
                                    break;
                                case R.id.ll_act_apply:
                                    // The cost is compared as exact text, so a free activity must
                                    // arrive as "0.00". A paid activity with apply status "3"
                                    // opens its subscription detail, and any other paid case opens
                                    // the paid join page.
                                    if ("0.00".equals(showData.getActCost())) {//免费
                                        goToActDetail(mHomeListDataBean, "Pages/NewIndex/Activity/join.html");
                                    } else {
                                        if ("3".equals(showData.getApplyStatus())) { //审核过的去订单
                                            goToSubDetailActivity(showData);
                                        } else {
                                            goToActDetail(mHomeListDataBean, "Pages/NewIndex/Activity/joinCharge.html");
                                        }
                                    }
                                    break;
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Builds the activity detail URL from id, page path, cover, title and cost, then opens it with
     * request code 2 and the bean as HOME_DATA. onActivityResult can then refresh that item when
     * the screen returns result code 1.
     */
    private void goToActDetail(HomeListDataBean mHomeListDataBean, String act_charge) {
        HomeShowDataBean showData = mHomeListDataBean.getDataMap().getShowData();
        if (!TextUtils.isEmpty(showData.getId())) {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            //需要传递对象回去
            intent.putExtra("HOME_DATA", mHomeListDataBean);
            //首页ID
            intent.putExtra("key_home_detail_url", HtmlUtils.getAct(showData.getId(), act_charge, showData.getConver(), showData.getTitle(), showData.getActCost()));
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Opens the subscription detail for the item's subId with request code 2. A returned result
     * code 1 with data then goes to getDataById.
     */
    private void goToSubDetailActivity(HomeShowDataBean showData) {
        LogUtils.i(TAG, "" + showData.getSubId());
        Intent intent = new Intent(getContext(), SubscribeDetailsNewActivity.class);
        intent.putExtra("key_id_subscribe_detail", showData.getSubId());
        startActivityForResult(intent, 2);
    }

    //联网加载是否喜欢
    public void getIsLike(String id, final String isLike, String templetType, final HomeShowDataBean showData, final String type) {
        mHomeListIsLikeElement.setParams(id, isLike, templetType);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeListIsLikeElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        IsLikeBean isLikeBean = new Gson().fromJson(response, new TypeToken<IsLikeBean>() {
                        }.getType());
                        LogUtils.i(TAG, "获取结果" + isLikeBean);
                        // The flag for this type is cleared as soon as the response arrives. The
                        // error listener below clears it on failure.
                        switch (type) {
                            case "ACT":
                                actIsLike = true;
                                break;
                            case "NEWS":
                                newsIsLike = true;
                                break;
                            case "VR":
                                vrIsLike = true;
                                break;
                        }
                        if (isLikeBean != null) {
                            if ("1".equals(isLikeBean.getIsLike())) {
                                showData.setIsLike("1");
                                // The like count must be a decimal integer string, or parseInt
                                // throws. For example, "12" becomes "13" when the server returns
                                // "1", and "11" for any other value.
                                showData.setLikeNum(String.valueOf(Integer.parseInt(showData.getLikeNum()) + 1));
                                mHomeContentAdapter.notifyDataSetChanged();
                                Toast.makeText(MyApplication.getInstance(), "已喜欢", Toast.LENGTH_SHORT).show();
                            } else {
                                showData.setIsLike("0");
                                showData.setLikeNum(String.valueOf(Integer.parseInt(showData.getLikeNum()) - 1));
                                mHomeContentAdapter.notifyDataSetChanged();
                                Toast.makeText(MyApplication.getInstance(), "已取消", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                switch (type) {
                    case "ACT":
                        actIsLike = true;
                        break;
                    case "NEWS":
                        newsIsLike = true;
                        break;
                    case "VR":
                        vrIsLike = true;
                        break;
                }
                // Like state and count are left unchanged on failure, so the list still shows the
                // state from before the tap.
                Toast.makeText(MyApplication.getInstance(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //监听刷新首页
    public void onEvent(HomeRefreshEvent event) {
        if (event.isHomeFoodRefresh()) {
            mPageIndex = 1;
            getHomeListData(true);
            LogUtils.d(TAG, "HomeFoodRefresh初始化");
        } else if (event.isGetLatestHomeNews()) {
            LogUtils.d(TAG, "GetLatestHomeNews初始化");
        } else if (event.isLoginSuccessByNetwokrReconnect()) {
            LogUtils.d(TAG, "LoginSuccessByNetwokrReconnect初始化");
        } else if (event.isGetDefaultProject()) {
            LogUtils.i(TAG, "isGetDefaultProject");
        }
    }

    //获取定位
    private void getLocation(final String myCity) {
        LocationUtils locationUtils = LocationUtils.getInstance();
        locationUtils.startLocation(getContext(), new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean isSuccess, String city, double longitude, double latitude) {
                if (!TextUtils.isEmpty(city)) {// 定位城市
                    //如果定位城市不是当前登录城市就弹窗，是就不弹窗
                    if (!TextUtils.isEmpty(myCity)) {
                        if (!city.contains(myCity)) {
                            LogUtils.i(TAG, "不在同一个城市");
                            getLocationCityProject(city);
                            //往后台请求跟当前城市的项目数量有关
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks for the projects in the located city. Type "2" shows nothing, and "1" or any other
     * value shows the switch dialog. A null type makes the string switch throw.
     */
    private void getLocationCityProject(final String city) {
        mCitySwitchElement.setCName(city);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mCitySwitchElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LocationProjectBean locationProjectBean = new Gson().fromJson(response, new TypeToken<LocationProjectBean>() {
                        }.getType());
                        LogUtils.i(TAG, "获取定位城市的项目个数" + locationProjectBean);
                        if (locationProjectBean != null) {
                            switch (locationProjectBean.getProjectNumType()) {
                                case "1":
                                    showSwitchCityDialog(locationProjectBean, city);
                                    break;
                                case "2":
                                    LogUtils.i(TAG, "该城市没有项目,不用弹框提示");
                                    return;
                                default:
                                    showSwitchCityDialog(locationProjectBean, city);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.i(TAG, "获取该城市的项目个数失败");
            }
        }));
    }

    /**
     * Builds a new dialog on each call and stores it in mDialog so changeProject, onActivityResult
     * and onDestroy can dismiss it. Cancel only dismisses it.
     */
    private void showSwitchCityDialog(final LocationProjectBean locationProjectBean, final String city) {
        mDialog = new CustomDialog(getContext(), R.style.customDialog, R.layout.switch_city);
        mDialog.show();
        TextView mCancleTV = (TextView) mDialog.findViewById(R.id.cancel);
        TextView mOkTV = (TextView) mDialog.findViewById(R.id.ok);
        TextView mDialogContentTV = (TextView) mDialog.findViewById(R.id.dialog_content);
        // The message is the welcome string, then the located city, then the change-project
        // prompt.
        mDialogContentTV.setText(Utils.getString(R.string.welcome) + city + Utils.getString(R.string.is_change_project));
        //确定
        mOkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, "1" opens the project picker with REQUEST_CODE_CHANGE_PROJECT and "3"
                // switches directly to the single project. Other types do nothing and leave the
                // dialog open.
                if ("1".equals(locationProjectBean.getProjectNumType())) {
                    Intent intent = new Intent(getActivity(), ChangeProjectActivity.class);
                    intent.putExtra("key_code_location_city", city);
                    startActivityForResult(intent, IntentUtil.REQUEST_CODE_CHANGE_PROJECT);
                } else if ("3".equals(locationProjectBean.getProjectNumType())) {
                    //表示只有一个项目直接切换,请求成功了之后调自动刷新接口
                    changeProject(locationProjectBean.getProjectId(), locationProjectBean.getBuildName());
                }
            }
        });
        mCancleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 with result code 1 and data is the single-item refresh path for activity
        // and subscription screens. Other combinations are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "onActivityResult请求码" + requestCode + "返回码" + resultCode + "数据" + data);
        // REQUEST_CODE_CHANGE_PROJECT is the project picker. A result with data switches to the
        // chosen project, and returning without data just closes the city dialog.
        if (requestCode == IntentUtil.REQUEST_CODE_CHANGE_PROJECT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String projectId = data.getStringExtra("key_project_id");
                String projectName = data.getStringExtra("key_project_name");
                changeProject(projectId, projectName);
            }
            //没有选小区
        } else if (requestCode == IntentUtil.REQUEST_CODE_CHANGE_PROJECT && data == null) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } else if (requestCode == 2 && resultCode == 1) {//订单返回的刷新状态如果有
            if (null != data) {
                LogUtils.i(TAG, "订单刷新状态");
                getDataById((HomeListDataBean) data.getSerializableExtra("HOME_DATA"));
            }
        }
    }

    /**
     * Writes the new project id and name to CacheUtils and preferences, then resets and reloads
     * the feed, posts a HomeRefreshEvent with the new id, and reloads the function navigation.
     * CacheUtils.getStatus() must not be null, because equals is called on it.
     */
    private void changeProject(final String projectId, final String projectName) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        CacheUtils.setProjectId(projectId);
        CacheUtils.setProjectName(projectName);
        PreferencesUtils.putUserProjectName(getContext(), projectName);
        // With status "0" the id is stored at once. With status "1" it is stored only in the audit
        // callback, and the pass callback does nothing. Any other status stores no id in
        // preferences here.
        if (CacheUtils.getStatus().equals("0")) {
            PreferencesUtils.putUserProjectId(getContext(), projectId);
        } else if (CacheUtils.getStatus().equals("1")) {
            CacheUtils.checkIdentityStatus(new IPassListener() {
                @Override
                public void onIdentityPass() {
                }

                @Override
                public void onIdentyAuditting() {
                    PreferencesUtils.putUserProjectId(getContext(), projectId);
                    PreferencesUtils.putUserProjectName(getContext(), projectName);
                }
            });
        }
        //切换小区成功后的处理
        onRefreshing();
        EventBus.getDefault().post(new HomeRefreshEvent(projectId, "type_activity_get_project_picture"));
        FunctionModel.getInstance().loadFuncNav();
    }

    /**
     * Removes the footer and restarts at page 1 through initView. This creates new request
     * elements and reads the cache again under the project name that changeProject has just set.
     */
    private void onRefreshing() {
        if (mFootView != null) {
            isAlreadyHaveFootView = false;
            mHomeContentAdapter.removeFooterView(mFootView);
        }
        mPageIndex = 1;
        initView();
    }

    /**
     * The request body is a one-element JSON array holding the item's id and template type. The
     * first returned entry's apply status and subId are copied into mHomeListDataBean, the last
     * tapped item, and the list is redrawn. The bean passed in only supplies the id and type.
     */
    public void getDataById(final HomeListDataBean homeListDataBean) {
        final HomeShowDataBean showData = homeListDataBean.getDataMap().getShowData();
        ActRefreshBean actRefreshBean = new ActRefreshBean();
        actRefreshBean.setId(showData.getId());
        actRefreshBean.setTempletType(homeListDataBean.getTempletType());
        mHomeListByIdElement.setParams("[" + GsonUtil.getGson().toJson(actRefreshBean) + "]");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeListByIdElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.i(TAG, "获取首页单条刷新的数据" + response);
                        List<HomeRefreshBean> homeRefreshBeanList = new Gson().fromJson(response, new TypeToken<List<HomeRefreshBean>>() {
                        }.getType());
                        if (null != homeRefreshBeanList && !homeRefreshBeanList.isEmpty()) {
                            String applyStatus = homeRefreshBeanList.get(0).getShowData().getApplyStatus();
                            String subId = homeRefreshBeanList.get(0).getShowData().getSubId();
                            if (null != mHomeListDataBean) {
                                mHomeListDataBean.getDataMap().getShowData().setApplyStatus(applyStatus);
                                mHomeListDataBean.getDataMap().getShowData().setSubId(subId);
                                mHomeContentAdapter.notifyDataSetChanged();
                                LogUtils.i(TAG, "申请状态" + mHomeListDataBean.getDataMap().getShowData().getApplyStatus());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.i(TAG, "加载数据失败");
            }
        }));
    }

    @Override
    public void resetView() {

    }

    @Override
    public void showView(int toastWhenLogin) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFootView != null) {
            isAlreadyHaveFootView = false;
            mHomeContentAdapter.removeFooterView(mFootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        MyApplication.getInstance().cancelPendingRequests(mHomeListNewElement);
        MyApplication.getInstance().cancelPendingRequests(mHomeListByIdElement);
        MyApplication.getInstance().cancelPendingRequests(mHomeListIsLikeElement);
        MyApplication.getInstance().cancelPendingRequests(mCitySwitchElement);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
