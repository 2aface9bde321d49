/*
 * Shows the home feed for the current project as a paged list inside a pull-to-refresh layout, and
 * lets the user open, like or comment on entries, search, and switch project. On first view it
 * draws the list cached under the project name and then starts a refresh, or, with no cache, shows
 * a loading state and requests page 1. Each successful page is merged into fillHomeDataList,
 * tagged with an item type by initHomeList, handed to the adapter and written back to the cache.
 * Paging state lives in mPageIndex and the footer flag, which load-more, request errors and
 * project switches all adjust. EventBus events and activity results feed back into the same
 * refresh path.
 */
package com.nornenia.community.home;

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
import android.widget.Button;
import android.widget.EditText;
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
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.invite.InviteDetailActivity;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.models.LoginCacheUtil;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.project.ChangeProjectActivity;
import com.nornenia.community.repair.RepairDetailNewActivity;
import com.nornenia.community.search.CompanyOrBuildingSearchActivity;
import com.nornenia.community.search.CompanySearchActivity;
import com.nornenia.community.utils.ACache;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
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

/**
 * A fragment whose initView runs view setup, listener wiring and data loading in that order;
 * onRefreshing calls initView again after every project switch, so each of those steps must be
 * safe to repeat.
 */
public class HomeFragmentNative extends BaseFragment {

    private static final String TAG = "HomeFragmentNative";
    /**
     * Declared as an EditText but used as a button: initHomeView makes it non-focusable, so a tap
     * runs its click listener and opens a search screen instead of the keyboard.
     */
    @BindView(R.id.btn_search)
    EditText btn_search;
    /**
     * Shown only while there is no list to draw (loading, failed or empty) and hidden whenever
     * mUiContainer is shown; tapping it reloads page 1.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    @BindView(R.id.refresh_view)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.listview_pull_to_refresh)
    RecyclerView mRefreshableView;
    @BindView(R.id.btn_change_project)
    Button btnChangeProject;

    /**
     * Replaced on every onCreateView and released once in onDestroy.
     */
    private Unbinder mUnBinder;
    /**
     * Request descriptors reused for every request of their kind: setParams overwrites their
     * parameters before each send, and onDestroy passes each one to cancelPendingRequests.
     */
    private HomeListNewElement mHomeListNewElement;
    private HomeListByIdElement mHomeListByIdElement;
    private HomeListIsLikeElement mHomeListIsLikeElement;
    /**
     * One-based page number sent to the server; set to 1 before any replacing load, raised before
     * a load-more and lowered again if that load fails.
     */
    private int mPageIndex = 1;
    /**
     * Also the end-of-list threshold: a page with fewer than 10 entries means no more pages, so
     * the footer is shown and load-more is turned off.
     */
    private int mPageSize = 10;
    /**
     * Kept across view recreation, so inflation, EventBus registration and cache lookup happen
     * only once per fragment instance.
     */
    private View mRoot;
    private View mFootView;
    private HomeContentAdapter mHomeContentAdapter;
    /**
     * Stops the end-of-list footer from being added twice when two short pages arrive in a row;
     * cleared whenever the footer is removed.
     */
    private boolean isAlreadyHaveFootView = false;
    /**
     * Cache key under which the name of the project shown before a switch is stored, for the
     * fallback in the request error handler.
     */
    private String LAST_PROJECT_NAME = "last_project_name";
    /**
     * All pages loaded so far, in order; a replacing load clears it before adding page 1, and the
     * whole list is what gets cached.
     */
    private List<HomeListDataBean> fillHomeDataList = new ArrayList<>();
    /**
     * The entry last clicked, taken from the row view's tag; getDataById later writes refreshed
     * status into this same bean so the row redraws.
     */
    private HomeListDataBean mHomeListDataBean = new HomeListDataBean();
    /**
     * One flag per likeable type; set false when a like request is sent and back to true on its
     * response or error, so a second tap cannot send another request of that type meanwhile.
     */
    private boolean actIsLike = true;
    private boolean newsIsLike = true;
    private boolean vrIsLike = true;
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;
    private ACache mCache;
    /**
     * The list cached for the project when the feed was loaded; besides drawing, it decides the
     * error fallback, the empty-result fallback and whether the previous project name is saved.
     */
    private JSONArray mCacheJsonArray;
    /**
     * Handler() binds to the looper of the thread that creates the fragment, so the delayed
     * messages sent from the worker threads below are handled there: 0 closes the refresh header,
     * 1 closes load-more.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both are null until the first list has been drawn or after unbinding; in that case
            // there is no spinner to close.
            if (null == mPtrClassicFrameLayout || null == mRecyclerAdapterWithHF) {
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
    private CitySwitchElement mCitySwitchElement;
    /**
     * Kept so changeProject, onActivityResult and onDestroy can dismiss the city-switch dialog.
     */
    private CustomDialog mDialog;

    public static HomeFragmentNative newInstance() {
        return new HomeFragmentNative();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("HomeFragmentNative", "onCreateView()");
        setStatPageName("首页界面");
        // Only the first call inflates; later calls return the same view tree.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_home_new, container, false);
            EventBus.getDefault().register(this);
            mCache = ACache.get(getActivity());
            LogUtils.i("HomeFragmentNative", "重新创建视图");
        }
        // Binds on every call so the annotated fields point into mRoot again after an earlier
        // onDestroyView.
        mUnBinder = ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void initView() {
        initHomeView();
        initHomeEvent();
        initHomeData();

    }

    private void initHomeView() {
        LogUtils.i("HomeFragmentNative", "initHomeView");
        btn_search.setFocusable(false);
        mLoadStateView.setType(1);
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        // Pull-to-refresh tuning: pull resistance, the header-height ratio that triggers a
        // refresh, and the close durations in milliseconds; with setPullToRefresh(false) a refresh
        // starts on release rather than as soon as the threshold is passed.
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(800);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        // The name in CacheUtils wins and is copied into preferences; when it is empty, the name
        // saved there earlier is shown instead.
        String projectName = CacheUtils.getProjectName();
        if (TextUtils.isEmpty(projectName)) {
            btnChangeProject.setText(PreferencesUtils.getUserProjectName((getActivity())));
        } else {
            PreferencesUtils.putUserProjectName(getContext(), projectName);
            btnChangeProject.setText(projectName);
        }
        mRefreshableView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The hint follows the same flag that the click listener uses to pick the search screen.
        btn_search.setHint(ConfigUtils.isBuildingSearchEnabled() ? R.string.company_building_search_hint : R.string.company_search_hint_new);
    }

    private void initHomeEvent() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (ConfigUtils.isBuildingSearchEnabled()) {
                    Intent intent = new Intent(getActivity(), CompanyOrBuildingSearchActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CompanySearchActivity.class);
                    startActivity(intent);
                }
            }
        });

        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadStateView.isLoading()) {  // 如果正在加载，不响应点击
                    return;
                }
                LogUtils.i("HomeFragmentNative", "重新加载");
                mLoadStateView.loading(); // 点击之后变成正在加载中的状态
                // A reload replaces the list, so it must start from page 1; the true argument
                // clears the merged list on success.
                mPageIndex = 1;
                getHomeListData(true);  // 点击获取消息数据
            }
        });

        //下拉刷新回调
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout view) {
                LogUtils.i("HomeFragmentNative", "下拉刷新,加载新的数据");
                // With a connection, a pull-down always asks for page 1 and replaces everything
                // shown.
                if (Utils.isNetworkConnected(getContext())) {  // 有网络
                    mPageIndex = 1;
                    getHomeListData(true);  // 去加载新的数据
                } else {  // 没有网络
                    // No request is made offline, so nothing would close the header; the worker
                    // thread queues message 0, which closes it after 1000 ms.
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
        //上拉加载更多回调
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                LogUtils.i("HomeFragmentNative", "上拉加载,加载更多数据");
                if (Utils.isNetworkConnected(getContext())) {  // 有网络
                    // The page index moves forward before the request. On failure the error
                    // handler rolls it back.
                    mPageIndex++;
                    getHomeListData(false);
                } else {  // 没有网络
                    // Offline load-more sends no request; message 1 closes the footer spinner
                    // after 1000 ms and mPageIndex stays unchanged.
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
        btnChangeProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps do nothing, since the picker needs the network to list projects.
                if (Utils.isNetworkConnected(getActivity())) {
                    //跳转切换小区界面
                    Intent intent = new Intent(getActivity(), ChangeProjectActivity.class);
                    startActivityForResult(intent, IntentUtil.REQUEST_CODE_CHANGE_PROJECT);
                    // Runs after the picker is started but before any result, so it records the
                    // project being left; it is saved only if that project had a cached list,
                    // which the error fallback can then reuse.
                    if (JsonArrayIsNotNull(mCacheJsonArray)) { //这个是存上一个项目名
                        mCache.put(LAST_PROJECT_NAME, CacheUtils.getProjectName());
                    }
                }
            }
        });
    }

    private void initHomeData() {
        // Must run before any request: getHomeListData, getIsLike, getDataById and
        // getLocationCityProject all call setParams on these objects.
        mHomeListNewElement = new HomeListNewElement();
        mHomeListByIdElement = new HomeListByIdElement();
        mHomeListIsLikeElement = new HomeListIsLikeElement();
        mCitySwitchElement = new CitySwitchElement();
        loadHomeCacheData();
    }

    /**
     * 加载缓存数据
     */
    private void loadHomeCacheData() {
        LogUtils.i(TAG, CacheUtils.getProjectName());
        if (!TextUtils.isEmpty(CacheUtils.getProjectName())) {  // 如果项目名不为空
            // Each project's list is cached under its own name, so switching project reads a
            // different entry.
            mCacheJsonArray = mCache.getAsJSONArray(CacheUtils.getProjectName());
            if (JsonArrayIsNotNull(mCacheJsonArray)) {  // 有缓存
                LogUtils.i("HomeFragmentNative", "有缓存,加载缓存数据,并执行下拉刷新" + mCacheJsonArray);
                // Draws the cached list first and starts a refresh 100 ms later; the isRefreshing
                // check avoids a second request when a refresh is already running.
                mPtrClassicFrameLayout.postDelayed(new Runnable() { // 执行下拉刷新
                    @Override
                    public void run() {
                        if (null != mPtrClassicFrameLayout && !mPtrClassicFrameLayout.isRefreshing()) {
                            mPtrClassicFrameLayout.autoRefresh();
                        }
                    }
                }, 100);

                Type type = new TypeToken<List<HomeListDataBean>>() {
                }.getType();
                List<HomeListDataBean> homeList = GsonUtil.getGson().fromJson(mCacheJsonArray.toString(), type);
                ViewUtil.gone(mLoadStateView);  //显示缓存数据
                ViewUtil.visiable(mUiContainer);
                // The cached list serves as both the display list and the page list, so its size
                // decides paging: 25 cached entries enable load-more, 6 add the end footer.
                // fillHomeDataList is not filled here; the refresh clears it anyway.
                initHomeList(homeList, true, homeList);
            } else {
                // A project is selected but nothing is cached for it, so the loading view stays up
                // until page 1 arrives.
                LogUtils.i("HomeFragmentNative", "项目名不为空,无缓存,请求数据");
                ViewUtil.visiable(mLoadStateView);
                mLoadStateView.loading();
                getHomeListData(true);
            }
        } else {
            // No project name yet, so the request goes out with the loading view and the result is
            // cached under whatever name is set when it is saved.
            LogUtils.i("HomeFragmentNative", "项目名为空,无缓存,请求数据");
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            getHomeListData(true);
        }
    }

    /**
     * 判断这个JsonArray是否不为空
     */
    private boolean JsonArrayIsNotNull(JSONArray mCacheJsonArray) {
        // True only for a non-null array holding at least one element.
        return null != mCacheJsonArray && mCacheJsonArray.length() > 0 && !"".equals(mCacheJsonArray.toString());
    }

    /**
     * 获取首页列表数据
     */
    public void getHomeListData(final boolean isPullDownRefresh) {
        mHomeListNewElement.setParams(String.valueOf(mPageIndex), String.valueOf(mPageSize));
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mHomeListNewElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                LogUtils.i("HomeFragmentNative", "网络请求获取数据" + response);
                                Type type = new TypeToken<List<HomeListDataBean>>() {
                                }.getType();
                                // Gson returns null for an empty body; then nothing is appended
                                // and loadComplete sees a null page.
                                List<HomeListDataBean> homeList = new Gson().fromJson(response, type);
                                // Clearing before adding is what makes a refresh replace instead
                                // of duplicate entries.
                                if (isPullDownRefresh) {
                                    fillHomeDataList.clear();
                                }
                                if (null != homeList) {
                                    fillHomeDataList.addAll(homeList);
                                }
                                // Gets the whole merged list to draw and only this page to judge
                                // paging: page 3 returning 4 entries shows 24 rows, adds the end
                                // footer and disables load-more.
                                loadComplete(fillHomeDataList, isPullDownRefresh, homeList);
                                // The whole merged list is cached, not just this page, so a later
                                // cold start draws every page already loaded.
                                final String cacheString = GsonUtil.getGson().toJson(fillHomeDataList);
                                if (!TextUtils.isEmpty(cacheString)) {
                                    // Cache writes happen off the UI thread, under the project
                                    // name current when the thread runs.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            mCache.put(CacheUtils.getProjectName(), cacheString, 2592000);
                                        }
                                    }.start();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Only load-more raised the index, so only load-more past page 1 rolls it
                        // back; for example a failed request for page 3 leaves mPageIndex at 2,
                        // and the next load-more asks for page 3 again.
                        if (!isPullDownRefresh && mPageIndex > 1) {
                            mPageIndex--;
                        }
                        // This runs only for a first load or pull-down when the current project
                        // had no cached list. It then tries the list cached under the previous
                        // project's name, which the project button stores before a switch. If no
                        // previous name was stored, it looks up the current project name again.
                        if (isPullDownRefresh && !JsonArrayIsNotNull(mCacheJsonArray) && null != mCache) {
                            String asString = mCache.getAsString(LAST_PROJECT_NAME);
                            // When no previous name was stored, this reads the current project's
                            // key again.
                            JSONArray asJsonArray = mCache.getAsJSONArray(null != asString ? mCache.getAsString(LAST_PROJECT_NAME) : CacheUtils.getProjectName());
                            LogUtils.i("HomeFragmentNative", "第一次加载数据,并且没有该项目的缓存,去拿上一个项目的缓存" + CacheUtils.getProjectName());
                            if (JsonArrayIsNotNull(asJsonArray)) {
                                LogUtils.i("HomeFragmentNative", "默认项目缓存不为空" + asJsonArray);
                                Type type = new TypeToken<List<HomeListDataBean>>() {
                                }.getType();
                                List<HomeListDataBean> historyHomeList = GsonUtil.getGson().fromJson(asJsonArray.toString(), type);
                                ViewUtil.visiable(mUiContainer);
                                ViewUtil.gone(mLoadStateView);
                                if (null != mPtrClassicFrameLayout) {
                                    // Starts a new pull-down, which runs onRefreshBegin and
                                    // requests page 1 again over the fallback list just drawn.
                                    mPtrClassicFrameLayout.autoRefresh();
                                }
                                // The fallback list also serves as the page list, so its size sets
                                // the footer and load-more state.
                                initHomeList(historyHomeList, isPullDownRefresh, historyHomeList);
                            } else {
                                LogUtils.i("HomeFragmentNative", "上一个项目缓存为空");
                                // No fallback list: the failure state replaces the spinner, and
                                // the header is closed by hand.
                                mLoadStateView.loadDataFail();
                                if (null != mPtrClassicFrameLayout) {
                                    mPtrClassicFrameLayout.refreshComplete();
                                }
                            }
                        } else {//有缓存 出现异常
                            // The current list stays on screen and only the matching spinner is
                            // closed; before any adapter exists there is nothing to close.
                            if (null != mPtrClassicFrameLayout && null != mRecyclerAdapterWithHF) {
                                if (isPullDownRefresh) {
                                    mPtrClassicFrameLayout.refreshComplete();
                                    LogUtils.i("HomeFragmentNative", "网络错误,已经加载了缓存数据,下拉刷新完成");
                                } else {
                                    mPtrClassicFrameLayout.loadMoreComplete(true);
                                    LogUtils.i("HomeFragmentNative", "网络错误,,已经加载了缓存数据,上拉加载完成");
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * 获取列表数据成功
     */
    private void loadComplete(List<HomeListDataBean> fillHomeDataList, final boolean isPullDownRefresh, List<HomeListDataBean> homePageList) {
        // The merged list is empty, for example when the first page came back as an empty array.
        if (null == fillHomeDataList || fillHomeDataList.isEmpty()) {
            // Falls back to the list cached for this project; the empty or null page is still
            // passed along, so paging decides that this is the last page and disables load-more.
            if (null != mCacheJsonArray && mCacheJsonArray.length() != 0) {
                ViewUtil.visiable(mUiContainer);
                ViewUtil.gone(mLoadStateView);
                Type type = new TypeToken<List<HomeListDataBean>>() {
                }.getType();
                List<HomeListDataBean> homeList = GsonUtil.getGson().fromJson(mCacheJsonArray.toString(), type);
                LogUtils.i("HomeFragmentNative", "网络请求为空,缓存不为空");
                initHomeList(homeList, isPullDownRefresh, homePageList);
            } else {
                // Nothing from the network or the cache: the list is hidden and the empty state is
                // shown.
                ViewUtil.visiable(mLoadStateView);
                ViewUtil.gone(mUiContainer);
                mLoadStateView.loadEmptyData();
                LogUtils.i("HomeFragmentNative", "网络请求获取数据为空,缓存也为空");
            }
        } else {
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
            initHomeList(fillHomeDataList, isPullDownRefresh, homePageList);
        }
        // The city check runs after a load succeeds while HomeActivity.isSwitchCity is set; the
        // flag is cleared only once a region code has been handed to getLocation, so missing login
        // or project data leaves it for the next load.
        if (HomeActivity.isSwitchCity) {
            RetLogin.LoginInfo loginInfo = LoginCacheUtil.getLoginInfo();
            List<RetLogin.ProjectInfo> project;
            if (null != loginInfo) {
                project = loginInfo.getProject();
                if (null != project && project.size() > 0) {
                    // Only the first project of the logged-in user is compared with the device
                    // location.
                    RetLogin.ProjectInfo projectInfo = project.get(0);
                    if (null != projectInfo) {
                        LogUtils.i(TAG, "认证:" + projectInfo);
                        getLocation(projectInfo.getRegionCode());
                        HomeActivity.isSwitchCity = false;
                    }
                }
            }
        }
    }

    /**
     * Maps each entry's templetType to the item type, 1 to 7, that the adapter and both click
     * listeners switch on; an unknown templetType leaves the bean's item type as it was. The beans
     * are changed in place.
     */
    private void initHomeList(List<HomeListDataBean> fillHomeDataList, boolean isPullDownRefresh, List<HomeListDataBean> homePageList) {
        for (int i = 0; i < fillHomeDataList.size(); i++) {
            HomeListDataBean homeListBean = fillHomeDataList.get(i);
            String templetType = homeListBean.getTempletType();// 根据类型设置条目类型
            switch (templetType) {
                case "INVITATION":  //被申请功能
                    homeListBean.setItemType(1);
                    break;
                case "SUB":  //新订单功能
                    homeListBean.setItemType(2);
                    break;
                case "CMPLAIN": // 投诉
                    homeListBean.setItemType(3);
                    break;
                case "REPAIR":  // 维修
                    homeListBean.setItemType(4);
                    break;
                case "ACT":
                    homeListBean.setItemType(5);
                    break;
                case "NEWS":
                    homeListBean.setItemType(6);
                    break;
                case "VR":
                    homeListBean.setItemType(7);
                    break;
            }

        }
        initHomeListContent(fillHomeDataList, isPullDownRefresh, homePageList);
    }

    /**
     * Creates the adapter on first use and afterwards only swaps its data; then sets footer and
     * load-more state from the page size, closes the matching spinner and installs the click
     * listeners again.
     */
    private void initHomeListContent(List<HomeListDataBean> fillHomeDataList, final boolean isPullDownRefresh, List<HomeListDataBean> homePageList) {
        // Does nothing while the list view is unbound.
        if (null != mRefreshableView) {
            if (null == mHomeContentAdapter) {
                // mRecyclerAdapterWithHF becomes non-null here, which is how mHandler and the
                // request error handler know a list exists.
                mHomeContentAdapter = new HomeContentAdapter(fillHomeDataList);
                mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mHomeContentAdapter);
                mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
            } else {
                mHomeContentAdapter.setNewData(fillHomeDataList);
            }

            // A null page or one shorter than mPageSize is the last one: with a size of 10, a page
            // of 7 adds the footer and turns load-more off, and a full page of 10 removes the
            // footer and turns it on.
            if (null == homePageList || homePageList.size() < mPageSize) {
                if (!isAlreadyHaveFootView) {
                    mFootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_foot_recyclerview, null, false);
                    mHomeContentAdapter.addFooterView(mFootView);
                    isAlreadyHaveFootView = true;
                    LogUtils.i("HomeFragmentNative", "隐藏加载更多,显示全部加载完毕");
                }
                mPtrClassicFrameLayout.setLoadMoreEnable(false);
            } else {
                // mFootView is set only after the adapter exists, so the adapter is non-null
                // whenever this runs.
                if (null != mFootView) {
                    mHomeContentAdapter.removeFooterView(mFootView);
                    isAlreadyHaveFootView = false;
                }
                mPtrClassicFrameLayout.setLoadMoreEnable(true);
                LogUtils.i("HomeFragmentNative", "显示加载更多");
            }
            // Both branches redraw everything; only the spinner that is closed differs.
            if (isPullDownRefresh) {
                LogUtils.i("HomeFragmentNative", "下拉刷新完成");
                mHomeContentAdapter.notifyDataSetChanged();
                mPtrClassicFrameLayout.refreshComplete();
            } else {
                LogUtils.i("HomeFragmentNative", "上拉加载完成");
                mHomeContentAdapter.notifyDataSetChanged();
                mPtrClassicFrameLayout.loadMoreComplete(true);
            }
            // Setting the listener again on every call replaces the earlier one rather than
            // stacking listeners.
            mHomeContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    // The clicked bean comes from the view's tag, not from position, and is kept
                    // in mHomeListDataBean so getDataById can later update the same object.
                    mHomeListDataBean = (HomeListDataBean) view.getTag();
                    HomeDataMapBean dataMap = mHomeListDataBean.getDataMap();
                    HomeShowDataBean showData = mHomeListDataBean.getDataMap().getShowData();
                    LogUtils.i("HomeFragmentNative", "item的点击事件");
                    switch (mHomeListDataBean.getItemType()) {
                        case 1:  //被申请
                            if (!TextUtils.isEmpty(showData.getId())) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), InviteDetailActivity.class);
                                intent.putExtra("SUBID", showData.getId());
                                startActivity(intent);
                            }
                            break;
                        case 2:  //订单详情
                            if (!TextUtils.isEmpty(showData.getId())) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), SubscribeDetailsNewActivity.class);
                                intent.putExtra("key_id_subscribe_detail", showData.getId());
                                // Request codes: 1 for the order detail, 2 for activity pages and
                                // 0 elsewhere; onActivityResult acts on code 2 with result 1 and
                                // on the project picker.
                                startActivityForResult(intent, 1);
                            }
                            break;
                        case 3: // 投诉详情
                            if (!TextUtils.isEmpty(showData.getId())) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), ComplainDetailActivityNew.class);
                                intent.putExtra("key_incidentinfo_repair", showData.getId());
                                startActivityForResult(intent, 0);
                            }
                            break;
                        case 4: // 维修详情
                            if (!TextUtils.isEmpty(showData.getId())) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), RepairDetailNewActivity.class);
                                intent.putExtra("key_incidentinfo_repair", showData.getId());
                                startActivityForResult(intent, 0);
                            }
                            break;
                        case 5: //活动详情
                            if (!TextUtils.isEmpty(showData.getId())) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                intent.putExtra("key_html_show_action_bar", false);
                                intent.putExtra("key_home_detail_url", HtmlUtils.getActUrl(showData.getId()));
                                // HOME_DATA travels to the detail screen and back in its result,
                                // where code 2 and result 1 make onActivityResult refresh this
                                // entry.
                                intent.putExtra("HOME_DATA", mHomeListDataBean);
                                startActivityForResult(intent, 2);
                            }
                            break;
                        case 6: //新闻详情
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
                        case 7: //VR详情
                            // A VR entry with data type "1" opens the apply page without checking
                            // any id; other VR entries need both the entry id and the VR id.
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
                    }
                }
            });

            // Handles taps on the buttons inside a row rather than the row itself, again taking
            // the bean from the tapped view's tag.
            mHomeContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    mHomeListDataBean = (HomeListDataBean) view.getTag();
                    HomeShowDataBean showData = mHomeListDataBean.getDataMap().getShowData();
                    switch (mHomeListDataBean.getItemType()) {
                        case 5:
                            switch (view.getId()) {
                                case R.id.ll_act_apply: //报名
                                    // Only the exact cost string "0.00" counts as free; any other
                                    // value, such as "0", is treated as a paid activity.
                                    if ("0.00".equals(showData.getActCost())) {
                                        //跳转到报名活动页面
                                        goToActDetail(mHomeListDataBean, "Pages/NewIndex/Activity/join.html");
                                    } else {
                                        //支付费用页面
                                        if ("3".equals(showData.getApplyStatus())) {
                                            //已报名,跳转到订单页面
                                            goToSubDetailActivity(showData);
                                        } else {
                                            //跳转到支付页面
                                            goToActDetail(mHomeListDataBean, "Pages/NewIndex/Activity/joinCharge.html");
                                        }
                                    }
                                    break;
                                case R.id.ll_act_like: //喜欢
                                    // A like request goes out only when the entry has an id and no
                                    // like request of this type is in flight; the flag is cleared
                                    // after sending.
                                    if (!TextUtils.isEmpty(showData.getId()) && actIsLike) {
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        // Always sends "1"; whether the entry ends up liked or
                                        // unliked is read from the response.
                                        getIsLike(showData.getId(), "1", mHomeListDataBean.getTempletType(), showData, "ACT");
                                        actIsLike = false;
                                    }
                                    break;
                            }
                            break;
                        case 6: // 新闻
                            switch (view.getId()) {
                                case R.id.ll_news_like: //喜欢
                                    if (!TextUtils.isEmpty(showData.getId()) && newsIsLike) {
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        getIsLike(showData.getId(), "1", mHomeListDataBean.getTempletType(), showData, "NEWS");
                                        newsIsLike = false;
                                    }
                                    break;
                                case R.id.ll_news_comment: //评论
                                    if (!TextUtils.isEmpty(showData.getId())) {
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                        intent.putExtra("key_html_show_action_bar", false);
                                        intent.putExtra("key_home_detail_url", HtmlUtils.getComment(showData.getId()));
                                        startActivityForResult(intent, 0);
                                    }
                                    break;
                            }
                            break;
                        case 7:
                            switch (view.getId()) {
                                case R.id.ll_vr_like: //喜欢
                                    if (!TextUtils.isEmpty(showData.getId()) && vrIsLike) {
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        getIsLike(showData.getId(), "1", mHomeListDataBean.getTempletType(), showData, "VR");
                                        vrIsLike = false;
                                    }
                                    break;
                                case R.id.ll_vr_comment: //评论
                                    if (!TextUtils.isEmpty(showData.getId())) {
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                        intent.putExtra("key_html_show_action_bar", false);
                                        intent.putExtra("key_home_detail_url", HtmlUtils.getComment(showData.getId()));
                                        startActivityForResult(intent, 0);
                                    }
                                    break;
                                case R.id.ll_vr_go_to_detail: //跳转到详情
                                    if (!TextUtils.isEmpty(showData.getId())) {
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                        intent.putExtra("key_html_show_action_bar", false);
                                        intent.putExtra("key_home_detail_url", HtmlUtils.getSeeVr(showData.getVrTempletTitle()));
                                        startActivityForResult(intent, 0);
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
     * join is the page path placed into the activity URL; request code 2 makes a result of 1
     * trigger getDataById for this entry.
     */
    private void goToActDetail(HomeListDataBean homeListDataBean, String join) {
        HomeShowDataBean showData = homeListDataBean.getDataMap().getShowData();
        if (!TextUtils.isEmpty(showData.getId())) {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("HOME_DATA", homeListDataBean);
            intent.putExtra("key_home_detail_url", HtmlUtils.getAct(showData.getId(), join, showData.getConver(), showData.getTitle(), showData.getActCost()));
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Opens the order by subId, not by the entry id used elsewhere.
     */
    private void goToSubDetailActivity(HomeShowDataBean showData) {
        LogUtils.i("HomeFragmentNative", showData.getSubId() + "");
        Intent intent = new Intent(getContext(), SubscribeDetailsNewActivity.class);
        intent.putExtra("key_id_subscribe_detail", showData.getSubId());
        startActivityForResult(intent, 2);
    }

    /**
     * 点赞或取消点赞
     */
    public void getIsLike(String id, String isLike, String templetType, final HomeShowDataBean showData, final String type) {
        mHomeListIsLikeElement.setParams(id, isLike, templetType);
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mHomeListIsLikeElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Type beanType = new TypeToken<IsLikeBean>() {
                                }.getType();
                                IsLikeBean lookLikeBean = new Gson().fromJson(response, beanType);
                                LogUtils.i("HomeFragmentNative", "获取结果" + lookLikeBean);
                                // Re-enables liking for the type of this request only, before
                                // the response body is read.
                                switch (HomeFragmentNative.this.getLikeTypeIndex(type)) {
                                    case 0:
                                        actIsLike = true;
                                        break;
                                    case 1:
                                        newsIsLike = true;
                                        break;
                                    case 2:
                                        vrIsLike = true;
                                        break;
                                }
                                // A null body leaves the like count unchanged, though the flag
                                // above has already been reset.
                                if (null != lookLikeBean) {
                                    // showData belongs to a bean in the adapter's list, so
                                    // changing it and notifying redraws the row: a count of "5"
                                    // becomes "6" when liked and "4" when unliked.
                                    if ("1".equals(lookLikeBean.getIsLike())) {
                                        showData.setIsLike("1");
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
                    public void onErrorResponse(VolleyError volleyError) {
                        // Uses the same mapping as getLikeTypeIndex, so every ended request of a
                        // given type re-enables liking for that type.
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
                        Toast.makeText(MyApplication.getInstance(), "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * 点赞类型对应的序号,ACT为0,NEWS为1,VR为2,其他为-1
     */
    private int getLikeTypeIndex(String type) {
        switch (type) {
            case "ACT":
                return 0;
            case "NEWS":
                return 1;
            case "VR":
                return 2;
            default:
                return -1;
        }
    }

    /**
     * EventBus delivers HomeRefreshEvent posts here because onCreateView registered the fragment;
     * the checks run in order and only the first true one acts.
     */
    public void onEvent(HomeRefreshEvent homeRefreshEvent) {
        if (homeRefreshEvent.isHomeFoodRefresh()) {
            // Replaces the list with the page in mPageIndex through the normal request path.
            getHomeListData(true);
            LogUtils.d("HomeFragmentNative", "HomeFoodRefresh初始化");
        } else if (homeRefreshEvent.isGetLatestHomeNews()) {
            LogUtils.d("HomeFragmentNative", "GetLatestHomeNews初始化");
        } else if (homeRefreshEvent.isLoginSuccessByNetwokrReconnect()) {
            LogUtils.d("HomeFragmentNative", "LoginSuccessByNetwokrReconnect初始化");
            String userProjectName = CacheUtils.getProjectName();
            // The button may be unbound when the event arrives, so the label is updated only while
            // views exist.
            if (null != btnChangeProject) {
                btnChangeProject.setText(userProjectName);
            }
        } else if (homeRefreshEvent.isGetDefaultProject()) {
            LogUtils.i("HomeFragmentNative", "isGetDefaultProject");
            String userProjectName = CacheUtils.getProjectName();
            if (null != btnChangeProject) {
                btnChangeProject.setText(userProjectName);
            }
        }

    }

    /**
     * 获取定位的城市
     *
     * @param myCity 当前所在的城市
     */
    private void getLocation(final String myCity) {
        LocationUtils.getInstance().startLocation(getContext(), new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean isSuccess, String city, double lat, double lon) {
                // Needs both strings; a failed fix reports an empty city and stops here, whatever
                // isSuccess says.
                if (TextUtils.isEmpty(city) || TextUtils.isEmpty(myCity)) {
                    return;
                }
                // For example a located "Hangzhou City" contains "Hangzhou", so no request is
                // made; a mismatch asks the server for projects in the located city.
                if (!city.contains(myCity)) {
                    LogUtils.i(TAG, "不在同一个城市");
                    getLocationCityProject(city);
                }
            }
        });
    }

    /**
     * The response's projectNumType picks the outcome: "2" shows nothing, "1" and any other value
     * show the switch dialog.
     */
    private void getLocationCityProject(final String city) {
        mCitySwitchElement.setCName(city);
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mCitySwitchElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Type type = new TypeToken<LocationProjectBean>() {
                                }.getType();
                                LocationProjectBean locationProjectBean = new Gson().fromJson(response, type);
                                LogUtils.i(TAG, "获取定位城市的项目个数" + locationProjectBean);
                                if (null != locationProjectBean) {
                                    String projectNumType = locationProjectBean.getProjectNumType();
                                    switch (projectNumType) {
                                        case "1":// 有多个项目
                                            showSwitchCityDialog(locationProjectBean, city);
                                            break;
                                        case "2": //一个项目都没有
                                            LogUtils.i(TAG, "该城市没有项目,不用弹框提示");
                                            break;
                                        default:
                                            showSwitchCityDialog(locationProjectBean, city);
                                            break;
                                    }

                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils.i(TAG, "获取该城市的项目个数失败");
                    }
                }));


    }

    /**
     * Builds a new dialog on every call and replaces mDialog. Confirm opens the picker limited to
     * the city for type "1" and switches at once for type "3"; other types leave the dialog open
     * until cancel.
     */
    private void showSwitchCityDialog(final LocationProjectBean locationProjectBean, final String city) {
        mDialog = new CustomDialog(getContext(), R.style.customDialog, R.layout.switch_city);
        mDialog.show();
        TextView cancelBtn = (TextView) mDialog.findViewById(R.id.cancel);
        TextView confirmBtn = (TextView) mDialog.findViewById(R.id.ok);
        TextView dialog_content = (TextView) mDialog.findViewById(R.id.dialog_content);
        // The message is the welcome string, the city name and the switch question joined
        // together.
        dialog_content.setText(Utils.getString(R.string.welcome) + city + Utils.getString(R.string.is_change_project));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String projectNumType = locationProjectBean.getProjectNumType();
                if ("1".equals(projectNumType)) { //选择项目
                    Intent intent = new Intent(getActivity(), ChangeProjectActivity.class);
                    intent.putExtra("key_code_location_city", city);
                    // The dialog stays open while the picker runs; changeProject or a result
                    // without data closes it.
                    startActivityForResult(intent, IntentUtil.REQUEST_CODE_CHANGE_PROJECT);
                } else if ("3".equals(projectNumType)) {//默认登录这个项目
                    changeProject(locationProjectBean.getProjectId(), locationProjectBean.getBuildName());
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("HomeFragmentNative", "onActivityResult请求码" + requestCode + "返回码" + resultCode + "数据" + data);
        // REQUEST_CODE_CHANGE_PROJECT is the project picker, from the project button or the city
        // dialog. A result with data switches project. Null data closes the city dialog if one is
        // open.
        if (requestCode == IntentUtil.REQUEST_CODE_CHANGE_PROJECT && resultCode == Activity.RESULT_OK) { // 切换小区
            if (null != data) {
                String projectIdSelected = data.getStringExtra("key_project_id");
                String projectNameSelected = data.getStringExtra("key_project_name");
                changeProject(projectIdSelected, projectNameSelected);
            }
        } else if (requestCode == IntentUtil.REQUEST_CODE_CHANGE_PROJECT && null == data) { // 切换小区
            if (null != mDialog) {
                mDialog.dismiss();
            }
        } else if (requestCode == 2 && resultCode == 1) { // 订单刷新
            if (null != data) {
                LogUtils.i("HomeFragmentNative", "订单刷新状态");
                HomeListDataBean homeListBean = (HomeListDataBean) data.getSerializableExtra("HOME_DATA");
                getDataById(homeListBean);
            }
        }
    }

    /**
     * 切换项目并刷新首页
     */
    private void changeProject(final String projectId, final String projectName) {
        if (null != mDialog) {
            mDialog.dismiss();
        }
        CacheUtils.setProjectId(projectId);
        CacheUtils.setProjectName(projectName);
        PreferencesUtils.putUserProjectName(getContext(), projectName);
        // Status "0" stores the id at once; status "1" stores id and name only when the identity
        // check reports auditing, and a pass does nothing; any other status keeps only the name
        // stored above.
        if (CacheUtils.getStatus().equals("0")) {
            PreferencesUtils.putUserProjectId(getContext(), projectId);
        } else if (CacheUtils.getStatus().equals("1")) {
            CacheUtils.checkIdentityStatus(new IPassListener() {
                @Override
                public void onIdentyAuditting() {
                    PreferencesUtils.putUserProjectId(getContext(), projectId);
                    PreferencesUtils.putUserProjectName(getContext(), projectName);
                }

                @Override
                public void onIdentityPass() {
                }
            });
        }
        btnChangeProject.setText(CacheUtils.getProjectName());
        // Removes the footer, resets paging and reruns initView, which draws the new project's
        // cached list or requests its first page.
        onRefreshing();
        // Tells other subscribers the project changed, passing the new id.
        EventBus.getDefault().post(new HomeRefreshEvent(projectId, "type_activity_get_project_picture"));
        FunctionModel.getInstance().loadFuncNav();
    }

    /**
     * 重新初始化并刷新
     */
    private void onRefreshing() {
        if (null != mFootView) {
            isAlreadyHaveFootView = false;
            mHomeContentAdapter.removeFooterView(mFootView);
        }
        mPageIndex = 1;
        initView();
    }

    /**
     * 根据ID和类型获取一条Item的刷新数据
     */
    public void getDataById(HomeListDataBean homeListDataBean) {
        HomeShowDataBean showData = homeListDataBean.getDataMap().getShowData();
        ActRefreshBean actRefreshBean = new ActRefreshBean();
        actRefreshBean.setId(showData.getId());
        actRefreshBean.setTempletType(homeListDataBean.getTempletType());
        // The request body is a one-element JSON array built from an ActRefreshBean holding that
        // id and type.
        mHomeListByIdElement.setParams("[" + GsonUtil.getGson().toJson(actRefreshBean) + "]");
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mHomeListByIdElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                LogUtils.i("HomeFragmentNative", "获取首页单条刷新的数据" + response);
                                Type type = new TypeToken<List<HomeRefreshBean>>() {
                                }.getType();
                                List<HomeRefreshBean> refreshBeanList = new Gson().fromJson(response, type);
                                // Only the first returned entry is used, and only its apply status
                                // and subId are copied.
                                if (null != refreshBeanList && !refreshBeanList.isEmpty()) {
                                    String applyStatus = refreshBeanList.get(0).getShowData().getApplyStatus();//刷新申请状态
                                    String subId = refreshBeanList.get(0).getShowData().getSubId();
                                    if (null != mHomeListDataBean) {
                                        mHomeListDataBean.getDataMap().getShowData().setApplyStatus(applyStatus);
                                        mHomeListDataBean.getDataMap().getShowData().setSubId(subId);
                                        mHomeContentAdapter.notifyDataSetChanged();
                                        LogUtils.i("HomeFragmentNative", "申请状态" + mHomeListDataBean.getDataMap().getShowData().getApplyStatus());
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils.i("HomeFragmentNative", "加载数据失败");
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the view, so the footer is detached here and its flag cleared; the
        // next short page adds it again.
        if (null != mFootView) {
            isAlreadyHaveFootView = false;
            mHomeContentAdapter.removeFooterView(mFootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single registration in onCreateView.
        EventBus.getDefault().unregister(this);
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        // Cancels pending requests tagged with each element, so no response reaches this fragment
        // after it is destroyed.
        MyApplication.getInstance().cancelPendingRequests(mHomeListNewElement);
        MyApplication.getInstance().cancelPendingRequests(mHomeListByIdElement);
        MyApplication.getInstance().cancelPendingRequests(mHomeListIsLikeElement);
        MyApplication.getInstance().cancelPendingRequests(mCitySwitchElement);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void resetView() {
    }

    @Override
    public void showView(int status) {
    }
}
