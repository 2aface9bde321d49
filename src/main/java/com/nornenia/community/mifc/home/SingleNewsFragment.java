/*
 * Shows one paged list of news-style or activity items, chosen by the module code in the
 * "edit_module" argument and backed by a per-project ACache entry. onCreateView inflates and binds
 * the view once. initView then sets the title and pull-to-refresh, initEvent wires the listeners,
 * and loadSaveData either shows cached items and auto-refreshes or asks for page 1 directly.
 * getHomeListData sends the module code to getNewsList or getActivityList; their Volley responses
 * turn each result into a HomeListDataBean, merge it into fillHomeDataList, re-cache the whole
 * list on a background thread and render it through loadComplete, initHomeList and
 * initHomeListContent. mPageIndex, fillHomeDataList and the footer flags are shared by refresh and
 * load-more, and clicks open detail pages or send like requests whose results update the clicked
 * row in place.
 */
package com.nornenia.community.mifc.home;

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
import com.nornenia.community.BaseFragment;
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
import com.nornenia.community.home.HomeDetailActivity;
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
 * Must be given arguments holding a serializable FunctionModuleInfo under "edit_module". initView
 * reads it through getArguments() with no null check on the bundle, and its code then picks the
 * title, the request type and the cache key suffix.
 */
public class SingleNewsFragment extends BaseFragment {
    private static final String TAG = "SingleNewsFragment";

    /**
     * Inflated only when null, so if onCreateView runs again the same view tree is returned and
     * bound again.
     */
    private View mRoot;
    private Unbinder mUnbinder;
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.refresh_view)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.listview_pull_to_refresh)
    RecyclerView mRefreshableView;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;

    private HomeListByIdElement mHomeListByIdElement;//重新刷新的类
    private HomeListIsLikeElement mHomeListIsLikeElement;//点赞的类

    /**
     * Read once in initView; its code is what getHomeListData, the cache key and the title switch
     * all key off.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mMFunctionModuleInfo;
    private ACache mCache;
    /**
     * Cached JSON array read once in loadSaveData and never reloaded; loadComplete falls back to
     * it when the accumulated list is empty.
     */
    private JSONArray mResult;

    /**
     * Wraps mHomeContentAdapter for the pull layout and is created with it on first render. Its
     * being non-null is the check the error listeners and mHandler use to decide whether a list is
     * on screen.
     */
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;
    private HomeContentAdapter mHomeContentAdapter;

    /**
     * 1-based page sent with each request. Refresh and retry reset it to 1, load-more raises it
     * before sending, and a failed load-more lowers it again, so the next attempt asks for the
     * same page.
     */
    private int mPageIndex = 1;
    /**
     * A response with fewer items than this marks the last page in initHomeListContent.
     */
    private int mPageSize = 10;
    /**
     * Keeps the "all loaded" footer from being added twice; it is cleared when the footer is
     * removed on a full page.
     */
    private boolean isAlreadyHaveFootView = false;
    private View mFootView;

    //新服务
    //资讯
    private ServiceListNewElement mServiceListNewElement;
    //活动
    private ServiceActivityListNewElement mServiceActivityListNewElement;


    /**
     * 填充的数据
     */
    private List<HomeListDataBean> fillHomeDataList = new ArrayList<>();
    /**
     * 首页的数据
     */
    private List<HomeListDataBean> mHomeBeanList = new ArrayList<>();

    /**
     * The row most recently clicked, taken from the clicked view's tag. getDataById writes the
     * refreshed apply status into this bean, so it must still be the row that opened the detail
     * page.
     */
    private HomeListDataBean mHomeListDataBean = new HomeListDataBean();


    /**
     * Returns an instance with no arguments; the caller still has to set the "edit_module"
     * argument before the view is created, because initView reads it unconditionally.
     */
    public static SingleNewsFragment newInstance() {
        return new SingleNewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreateView()");

        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_news_skip_new, container, false);
        }
        // Binding runs on every call, even when mRoot is reused, so the @BindView fields always
        // point at the retained tree; onDestroy releases it.
        mUnbinder = ButterKnife.bind(this, mRoot);
        // The same cache is read in loadSaveData and written after every successful list response.
        mCache = ACache.get(getActivity());

        // initView ends by calling initData, so the first load or request starts from here.
        initView();

        return mRoot;
    }

    public void initView() {
        LogUtils.i(TAG, "initView");

        mLoadStateView.setType(1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRefreshableView.setLayoutManager(layoutManager);

        // header
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        // Pull resistance 1.7, refresh fires once pulled to 1.2 times the header height, and
        // closing takes 200 ms and 800 ms for the header.
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(800);
        // With pull-to-refresh false, the refresh fires on release rather than while still
        // pulling; the header stays shown while the refresh runs.
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);


        // A missing bundle would throw here; a missing "edit_module" entry leaves the module info
        // null and the title empty.
        Bundle bundle = getArguments();
        mMFunctionModuleInfo = (RetFunctionModuleNavigate.FunctionModuleInfo) bundle.getSerializable("edit_module");
        String titleName = "";
        // Only the four codes below get a title; any other code leaves it empty, and
        // getHomeListData also sends no request for such codes.
        if (mMFunctionModuleInfo != null) {
            switch (mMFunctionModuleInfo.getCode()) {
                case "M040101":
                    //请求资讯
                    titleName = "资讯";
                    break;
                case "M040102":
                    //企业活动
                    titleName = "企业活动";
                    break;
                case "M040103":
                    //产业政策
                    titleName = "产业政策";
                    break;
                case "M040111":
                    //园区新闻
                    titleName = "园区新闻";
                    break;
            }
        }
        // The title doubles as the statistics page name, so an unknown code reports an empty name.
        setStatPageName(titleName);

        // Made visible here but hidden again straight away by initEvent, so the back button ends
        // up gone.
        ViewUtil.visiable(imgBack);
        tvTitle.setText(titleName);

        //初始化事件
        initEvent();
        // Must come after initEvent: loadSaveData may call autoRefresh, which relies on the
        // PtrHandler set in initEvent to send the request.
        initData();
    }

    private void initEvent() {
        //返回键,暂时隐藏
        ViewUtil.gone(imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only takes effect if imgBack is shown again somewhere; while it is gone it
                // receives no clicks.
                getActivity().finish();
            }
        });
        //重新加载
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps during a load are ignored, so only one retry request is in flight at a
                // time.
                if (mLoadStateView.isLoading()) {
                    return;
                } else {
                    ViewUtil.visiable(mLoadStateView);
                    mLoadStateView.loading();
                    // A retry always restarts as a refresh from page 1, which clears the
                    // accumulated list when it succeeds.
                    mPageIndex = 1;
                    getHomeListData(true, mMFunctionModuleInfo.getCode());
                    LogUtils.i(TAG, "重新加载");

                }
            }
        });

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LogUtils.i(TAG, "下拉刷新");

                //需要访问接口
                if (Utils.isNetworkConnected(getContext())) {
                    mPageIndex = 1;
                    getHomeListData(true, mMFunctionModuleInfo.getCode());
                } else {
                    //无网络,延时1秒结束刷新
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The thread only posts the message; mHandler runs it on the thread
                            // that created the fragment, where refreshComplete can touch views.
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }.start();
                }
            }
        });

        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (Utils.isNetworkConnected(getContext())) {
                    // The page is advanced before the request reads mPageIndex; the error
                    // listeners lower it again on failure.
                    mPageIndex += 1;
                    getHomeListData(false, mMFunctionModuleInfo.getCode());
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // Message 1 ends the load-more indicator instead of the refresh one.
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }.start();
                }
            }
        });
    }

    private void initData() {
        // All request elements are created before loadSaveData, because with no cache it calls
        // getHomeListData at once.
        mHomeListByIdElement = new HomeListByIdElement();

        mServiceListNewElement = new ServiceListNewElement();
        mHomeListIsLikeElement = new HomeListIsLikeElement();

        mServiceActivityListNewElement = new ServiceActivityListNewElement();
        loadSaveData();
    }

    private void loadSaveData() {
        // These start as list shown and loading view hidden; the no-cache branch reverses them to
        // show the loading state.
        ViewUtil.visiable(mUiContainer);
        ViewUtil.gone(mLoadStateView);

        LogUtils.i(TAG, CacheUtils.getProjectName());
        // Key is project name plus module code, the same key the response handlers write, so each
        // module in each project keeps its own list.
        mResult = mCache.getAsJSONArray(CacheUtils.getProjectName() + mMFunctionModuleInfo.getCode());

        //有无缓存
        if (JsonArrayIsNotNull(mResult)) {
            //先去加载缓存数据,再显示刷新数据

            mPtrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the automatic refresh if the user already started one in those 100 ms,
                    // so two page-1 requests are not sent.
                    if (!mPtrClassicFrameLayout.isRefreshing()) {
                        mPtrClassicFrameLayout.autoRefresh();
                    }
                }
            }, 100);
            //查看缓存,并展示
            Type type = new TypeToken<List<HomeListDataBean>>() {
            }.getType();

            // The cached JSON keeps templetType, so initHomeList can set the item types again
            // after deserialising.
            List<HomeListDataBean> homeDataList = GsonUtil.getGson().fromJson(mResult.toString(), type);

            // The cached size is used as the page count, and the cache can hold several
            // accumulated pages. For example, 7 cached items add the end footer and disable
            // load-more; 25 keep load-more on.
            initHomeList(homeDataList, true, homeDataList.size());
            LogUtils.i(TAG, "有缓存,加载缓存数据,并执行下拉刷新");
        } else {
            LogUtils.i(TAG, "无缓存,请求数据");

            // No cache: show the loading state and request page 1 as a refresh.
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            //直接去加载数据
            getHomeListData(true, mMFunctionModuleInfo.getCode());
        }

    }

    private boolean JsonArrayIsNotNull(JSONArray mResult) {
        // True only for a non-null array with at least one element.
        if (mResult != null && mResult.length() > 0 && !"".equals(mResult.toString())) {
            return true;
        }
        return false;
    }

    /**
     * 根据模块编码获取数据
     */
    public void getHomeListData(boolean isRefresh, String formModel) {
        // isRefresh true means page 1 replaces the list; false means the page is appended.
        // M040101, M040103 and M040111 go to the news endpoint with different info types, and
        // M040102 goes to the activity endpoint. Any other code sends nothing, so a loading view
        // or spinner already shown stays as it is.
        LogUtils.i(TAG, "" + formModel + isRefresh);

        //请求数据,切换新旧接口
        switch (formModel) {
            case "M040101":
                //请求资讯
                getNewsList(isRefresh, "NEWS001");

                break;
            case "M040102":
                getActivityList(isRefresh, "ACT001");
                break;
            case "M040103":
                //产业政策
                getNewsList(isRefresh, "NEWS002");

                break;
            case "M040111":
                //园区新闻
                getNewsList(isRefresh, "NEWS003");

                break;
            default:
                break;
        }
    }


    //新服务接口
    //服务-活动
    private void getActivityList(boolean isRefresh, String actTypeCode) {
        // Page index and size are read now, so callers must set mPageIndex before calling; the
        // element is shared and reset on every call.
        mServiceActivityListNewElement.setParams(String.valueOf(mPageIndex), String.valueOf(mPageSize), actTypeCode);
        // Volley delivers both listeners on the main thread, which is why they can update views
        // and the adapter directly.
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceActivityListNewElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The response must be a JSON array of ServiceActivityBean; only each
                        // item's showData is kept.
                        List<ServiceActivityBean> serviceActivityBeans = new Gson().fromJson(response, new TypeToken<List<ServiceActivityBean>>() {
                        }.getType());

                        //解析list出来后,转数据转换
                        for (int i = 0; i < serviceActivityBeans.size(); i++) {
                            //给到初始数据
                            HomeListDataBean homeListDataBean = new HomeListDataBean();
                            // Each item is wrapped as a HomeListDataBean tagged "ACT", which
                            // initHomeList turns into item type 5. mHomeBeanList only stages this
                            // page.
                            HomeDataMapBean dataBean = new HomeDataMapBean();
                            dataBean.setShowData(serviceActivityBeans.get(i).getShowData());
                            homeListDataBean.setDataMap(dataBean);
                            homeListDataBean.setTempletType("ACT");
                            mHomeBeanList.add(homeListDataBean);
                        }


                        // A refresh drops earlier pages, and load-more keeps them. For example,
                        // after pages 1 and 2 of 10 items each the list holds 20, and a later
                        // refresh returning 10 leaves 10.
                        if (isRefresh) {
                            fillHomeDataList.clear();
                        }

                        if (mHomeBeanList != null) {
                            fillHomeDataList.addAll(mHomeBeanList);
                        }
                        //加载之前的,判断是否有数据
                        loadComplete(fillHomeDataList, isRefresh, serviceActivityBeans);

                        // The staging list is emptied after copying, so the next response starts
                        // from nothing.
                        if (!mHomeBeanList.isEmpty()) {
                            mHomeBeanList.clear();
                        }

                        //缓存数据,异步
                        final String cacheData = GsonUtil.getGson().toJson(fillHomeDataList);
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                mCache.put(CacheUtils.getProjectName() + mMFunctionModuleInfo.getCode(), cacheData);
                            }
                        }.start();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A non-null wrapper adapter means a list was rendered, so only then is the
                // matching refresh or load-more indicator closed.
                if (mPtrClassicFrameLayout != null && mRecyclerAdapterWithHF != null) {
                    if (isRefresh) {
                        mPtrClassicFrameLayout.refreshComplete();
                        LogUtils.i(TAG, "网络错误,下拉刷新完成");
                    } else {
                        // Undoes the increment made in loadMore, so the next load-more asks for
                        // the same page.
                        mPageIndex -= 1;
                        mPtrClassicFrameLayout.loadMoreComplete(true);
                        LogUtils.i(TAG, "网络错误,上拉加载完成");
                    }
                }
                // There is no early return here, so the failure view is shown even when a list is
                // already on screen; getNewsList returns before this point in that case.
                ViewUtil.visiable(mLoadStateView);
                if (mLoadStateView != null) {
                    mLoadStateView.loadDataFail();
                }
            }
        }));
    }

    /**
     * Same flow as getActivityList, but against the news element with an info type. Items are
     * tagged "NEWS" (item type 6), and the response is still parsed as ServiceActivityBean items.
     */
    private void getNewsList(boolean isRefresh, String infoType) {
        mServiceListNewElement.setParams(String.valueOf(mPageIndex), String.valueOf(mPageSize), infoType);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceListNewElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        List<ServiceActivityBean> serviceActivityBeans = new Gson().fromJson(response, new TypeToken<List<ServiceActivityBean>>() {
                        }.getType());


                        //解析list出来后,转数据转换
                        for (int i = 0; i < serviceActivityBeans.size(); i++) {
                            //给到初始数据
                            HomeListDataBean homeListDataBean = new HomeListDataBean();
                            HomeDataMapBean dataBean = new HomeDataMapBean();
                            dataBean.setShowData(serviceActivityBeans.get(i).getShowData());
                            homeListDataBean.setDataMap(dataBean);
                            // "NEWS" maps to item type 6 in initHomeList, which decides the row
                            // layout and the click handling.
                            homeListDataBean.setTempletType("NEWS");
                            mHomeBeanList.add(homeListDataBean);
                        }

                        LogUtils.i(TAG,"获取的数据1"+serviceActivityBeans);
                        LogUtils.i(TAG,"获取的数据2"+String.valueOf(mHomeBeanList));
                        // A refresh clears earlier pages before this page is appended, as in
                        // getActivityList.
                        if (isRefresh) {
                            fillHomeDataList.clear();
                        }

                        if (mHomeBeanList != null) {
                            fillHomeDataList.addAll(mHomeBeanList);
                        }


                        LogUtils.i(TAG,"获取的数据3"+String.valueOf(fillHomeDataList));
                        //加载之前的,判断是否有数据
                        loadComplete(fillHomeDataList, isRefresh,serviceActivityBeans);

                        if (!mHomeBeanList.isEmpty()) {
                            mHomeBeanList.clear();
                        }

                        //缓存数据,异步
                        final String cacheData = GsonUtil.getGson().toJson(fillHomeDataList);
                        // The cache write happens off the main thread, using the string built just
                        // above.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                mCache.put(CacheUtils.getProjectName() + mMFunctionModuleInfo.getCode(), cacheData);
                            }
                        }.start();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When a list is already shown, an error only closes the indicator and returns,
                // leaving the list visible; the failure view appears only if nothing was rendered
                // yet.
                if (mPtrClassicFrameLayout != null && mRecyclerAdapterWithHF != null) {
                    if (isRefresh) {
                        mPtrClassicFrameLayout.refreshComplete();
                        LogUtils.i(TAG, "网络错误,下拉刷新完成");
                    } else {
                        // Rolls back the page advanced in loadMore.
                        mPageIndex -= 1;
                        mPtrClassicFrameLayout.loadMoreComplete(true);
                        LogUtils.i(TAG, "网络错误,上拉加载完成");
                    }
                    return;
                }
                ViewUtil.visiable(mLoadStateView);
                if (mLoadStateView != null) {
                    mLoadStateView.loadDataFail();
                }
            }
        }));
    }


    /**
     * 加载完成,判断是否要显示ui.和缓存
     *
     * @param currentDataList
     * @param isPullDownRefresh
     */
    private void loadComplete(List<HomeListDataBean> currentDataList, boolean isPullDownRefresh, List<ServiceActivityBean> serviceActivityBeans) {
        // The list is empty only when a refresh returned no items, because load-more keeps earlier
        // pages. In that case the cache read at startup is shown; otherwise the empty state is.
        if (currentDataList == null || currentDataList.isEmpty()) {
            //网络数据为空,有缓存的话显示缓存
            if (mResult != null && mResult.length() != 0) {
                ViewUtil.visiable(mUiContainer);
                ViewUtil.gone(mLoadStateView);

                Type type = new TypeToken<List<HomeListDataBean>>() {
                }.getType();

                List<HomeListDataBean> homeDataList = GsonUtil.getGson().fromJson(mResult.toString(), type);
                // The count here is the response size, 0 on this path, so the footer is added and
                // load-more disabled.
                initHomeList(homeDataList, isPullDownRefresh, serviceActivityBeans.size());
                LogUtils.i(TAG, "网络请求为空,缓存不为空");

            } else {
                ViewUtil.visiable(mLoadStateView);
                ViewUtil.gone(mUiContainer);
                // Both network and cache are empty: the list container is hidden and the empty
                // view shown.
                mLoadStateView.loadEmptyData();
                LogUtils.i(TAG, "网络请求获取数据为空,缓存也为空");
            }
        } else {
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
            // Normal path: show the list and pass this response's item count for the footer
            // decision.
            initHomeList(currentDataList, isPullDownRefresh, serviceActivityBeans.size());
        }
    }

    /**
     * 初始化列表
     *
     * @param currentDataList
     * @param isPullDownRefresh
     */
    private void initHomeList(List<HomeListDataBean> currentDataList, boolean isPullDownRefresh, int currentDataLength) {

        //区分各种item的类型
        for (HomeListDataBean bean : currentDataList) {

            // Only "ACT" and "NEWS" set a type (5 and 6); beans with an empty or other templetType
            // keep whatever item type they had. The beans are changed in place.
            if (!TextUtils.isEmpty(bean.getTempletType())) {
                switch (bean.getTempletType()) {
                    case "ACT"://活动
                        bean.setItemType(5);
                        break;
                    case "NEWS"://新闻
                        bean.setItemType(6);
                        break;
                }
            }
        }


        // The same list objects go on to the adapter, so the types just set are what the adapter
        // and the click listeners see.
        initHomeListContent(currentDataList, isPullDownRefresh, currentDataLength);
    }

    /**
     * 初始化列表的数据内
     */
    private void initHomeListContent(List<HomeListDataBean> currentDataList, boolean isPullDownRefresh, int currentDataLength) {
        //设置适配器数据,分刷新和加载更多
        if (mRefreshableView != null) {
            // The first render creates both adapters over the given list; later renders swap data
            // with setNewData and keep the wrapper.
            if (mHomeContentAdapter == null) {
                mHomeContentAdapter = new HomeContentAdapter(currentDataList);
                mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mHomeContentAdapter);
                mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
            } else {
                mHomeContentAdapter.setNewData(currentDataList);
            }

            // The footer and the indicators are handled only once both adapters exist, which the
            // block above ensures while the RecyclerView is bound.
            if (mPtrClassicFrameLayout != null && mHomeContentAdapter != null && mRecyclerAdapterWithHF != null) {
                //如果本页数量小于每页,不显示加载更多
                if (currentDataLength < mPageSize) {
                    if (!isAlreadyHaveFootView) {
                        mFootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_foot_recyclerview, null, false);
                        mHomeContentAdapter.addFooterView(mFootView);
                        LogUtils.i(TAG, "隐藏加载更多,显示全部加载完毕");
                        mPtrClassicFrameLayout.setLoadMoreEnable(false);
                        isAlreadyHaveFootView = true;
                    }
                } else {
                    // mFootView stays set after removal, so a later full page calls
                    // removeFooterView again. Clearing the flag lets a fresh footer be inflated
                    // the next time a short page arrives.
                    if (mFootView != null) {
                        mHomeContentAdapter.removeFooterView(mFootView);
                        isAlreadyHaveFootView = false;

                    }
                    mPtrClassicFrameLayout.setLoadMoreEnable(true);
                    LogUtils.i(TAG, "显示加载更多");

                }

                // Both paths notify the adapter; they differ only in which indicator is closed.
                if (isPullDownRefresh) {
                    LogUtils.i(TAG, "下拉刷新完成");
                    mHomeContentAdapter.notifyDataSetChanged();
                    mPtrClassicFrameLayout.refreshComplete();
                } else {
                    LogUtils.i(TAG, "上拉加载完成");
                    mHomeContentAdapter.notifyDataSetChanged();
                    mPtrClassicFrameLayout.loadMoreComplete(true);
                }
            }

            // Set again on every render, replacing the previous listener. The row comes from the
            // clicked view's tag rather than from position.
            mHomeContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //保存当前数据,跳转到详情后,回来刷新数据
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    mHomeListDataBean = (HomeListDataBean) view.getTag();
                    HomeShowDataBean homeShowDataBean = mHomeListDataBean.getDataMap().getShowData();
                    LogUtils.i(TAG, "item的点击事件");
                    // Type 5 opens the activity page with request code 2 and the bean as
                    // HOME_DATA, so returning with result 1 refreshes it. Type 6 uses code 0,
                    // which onActivityResult ignores. Rows with an empty id do nothing.
                    switch (mHomeListDataBean.getItemType()) {
                        case 5:
                            //活动详情
                            if (!TextUtils.isEmpty(homeShowDataBean.getId())) {
                                //快速点击的问题会出现多次弹出
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                //不显示最上面的导航条,自己做
                                intent.putExtra("key_html_show_action_bar", false);

                                intent.putExtra("key_home_detail_url", HtmlUtils.getActUrl(homeShowDataBean.getId()));

                                intent.putExtra("HOME_DATA", mHomeListDataBean);
                                // Request code 2 is the only one onActivityResult acts on.
                                startActivityForResult(intent, 2);
                            }
                            break;
                        case 6:
                            if (!TextUtils.isEmpty(homeShowDataBean.getId())) {
                                //快速点击的问题会出现多次弹出
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                //不显示最上面的导航条,自己做
                                intent.putExtra("key_html_show_action_bar", false);
                                intent.putExtra("key_home_detail_url", HtmlUtils.getNewsUrl(homeShowDataBean.getId()));
                                // News detail returns with code 0, so nothing is refreshed
                                // afterwards.
                                startActivityForResult(intent, 0);

                            }
                            break;

                    }
                }
            });


            // Also set again on every render. It handles the apply and like buttons on activity
            // rows and the comment and like buttons on news rows, again reading the row from the
            // view tag.
            mHomeContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    mHomeListDataBean = (HomeListDataBean) view.getTag();
                    HomeShowDataBean homeShowDataBean = mHomeListDataBean.getDataMap().getShowData();
                    switch (mHomeListDataBean.getItemType()) {
                        case 5:
                            //活动详情的item的点击(收费,申请)
                            switch (view.getId()) {
                                case R.id.ll_act_apply:
                                    // 0元  未申请(申请详情页面)  3 已申请 (订阅详情页面)  1或者2 未申请收费(收费详情页面)
                                    if ("0.00".equals(homeShowDataBean.getActCost())) {
                                        goToActDetail(mHomeListDataBean, "Pages/NewIndex/Activity/join.html");
                                    } else {
                                        // For paid activities, status "3" opens the subscription
                                        // detail by subId, and any other status opens the charge
                                        // page.
                                        if ("3".equals(homeShowDataBean.getApplyStatus())) {
                                            //已申请,看申请详情
                                            goToSubDetailActivity(homeShowDataBean);
                                        } else {
                                            //1或者2 , 未申请收费
                                            goToActDetail(mHomeListDataBean, "Pages/NewIndex/Activity/joinCharge.html");

                                        }
                                    }
                                    break;

                                case R.id.ll_act_like:

                                    if (!TextUtils.isEmpty(homeShowDataBean.getId())) {
                                        //快速点击的问题会出现多次弹出
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        // The request always sends "1"; the response handler in
                                        // getIsLike flips the shown state based on the bean's
                                        // current isLike.
                                        getIsLike(homeShowDataBean.getId(), "1", mHomeListDataBean.getTempletType(), homeShowDataBean);


                                    }


                                    break;
                            }

                            break;
                        case 6:
                            switch (view.getId()) {
                                case R.id.ll_news_comment:
                                    //跳转评论页面
                                    if (!TextUtils.isEmpty(homeShowDataBean.getId())) {
                                        //快速点击的问题会出现多次弹出
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                                        //不显示最上面的导航条,自己做
                                        intent.putExtra("key_html_show_action_bar", false);
                                        // Comment page, request code 0, so returning does not
                                        // refresh the row.
                                        intent.putExtra("key_home_detail_url", HtmlUtils.getComment(homeShowDataBean.getId()));
                                        startActivityForResult(intent, 0);
                                    }
                                    break;
                                case R.id.ll_news_like:
                                    if (!TextUtils.isEmpty(homeShowDataBean.getId())) {
                                        //快速点击的问题会出现多次弹出
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        // Same like request as for activity rows; the bean's
                                        // templetType ("NEWS" here) is sent as the type.
                                        getIsLike(homeShowDataBean.getId(), "1", mHomeListDataBean.getTempletType(), homeShowDataBean);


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
     * 活动详情跳转
     *
     * @param model
     */
    private void goToActDetail(HomeListDataBean model, String path) {
        // Does nothing for an empty id. The URL is built from the id, the page path, the cover,
        // the title and the cost. The bean goes along as HOME_DATA with request code 2, so a
        // result of 1 refreshes its apply status.
        HomeShowDataBean homeShowDataBean = model.getDataMap().getShowData();
        if (!TextUtils.isEmpty(homeShowDataBean.getId())) {
            //快速点击的问题会出现多次弹出
            if (Utils.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            //不显示最上面的导航条,自己做
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("HOME_DATA", model);
            intent.putExtra("key_home_detail_url",
                    HtmlUtils.getAct(homeShowDataBean.getId(), path, homeShowDataBean.getConver(), homeShowDataBean.getTitle(),
                            homeShowDataBean.getActCost()));

            startActivityForResult(intent, 2);

        }
    }

    /**
     * 跳转到我的订阅的详情页面
     *
     * @param homeShowDataBean
     */
    private void goToSubDetailActivity(HomeShowDataBean homeShowDataBean) {
        // Uses request code 2 without sending HOME_DATA, so a refresh on return depends on the
        // returned intent carrying HOME_DATA itself.
        LogUtils.i(TAG, "" + homeShowDataBean.getSubId());
        Intent intent = new Intent(getContext(), SubscribeDetailsNewActivity.class);

        intent.putExtra("key_id_subscribe_detail", homeShowDataBean.getSubId());
        startActivityForResult(intent, 2);

    }

    /**
     * 点赞
     *
     * @param templeId
     */
    public void getIsLike(String templeId, String isLike, String templetType, HomeShowDataBean homeShowDataBean) {
        // The response body is only logged; any success flips the bean locally. For example,
        // isLike "0" with likeNum "12" becomes "1" and "13", and any value other than "0" counts
        // as liked and is decremented. likeNum must be a decimal integer, or parseInt throws.
        mHomeListIsLikeElement.setParams(templeId, isLike, templetType);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeListIsLikeElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        LogUtils.i(TAG, "点赞结果" + response);
                        LogUtils.i(TAG, homeShowDataBean.getIsLike());
                        if ("0".equals(homeShowDataBean.getIsLike())) {
                            homeShowDataBean.setIsLike("1");
                            homeShowDataBean.setLikeNum(String.valueOf(Integer.parseInt(homeShowDataBean.getLikeNum()) + 1));
                            mHomeContentAdapter.notifyDataSetChanged();
                            Toast.makeText(MyApplication.getInstance(), "已喜欢", Toast.LENGTH_SHORT).show();
                        } else {
                            homeShowDataBean.setIsLike("0");
                            homeShowDataBean.setLikeNum(String.valueOf(Integer.parseInt(homeShowDataBean.getLikeNum()) - 1));
                            mHomeContentAdapter.notifyDataSetChanged();
                            Toast.makeText(MyApplication.getInstance(), "已取消", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown, and the bean and the list stay unchanged.
                Toast.makeText(MyApplication.getInstance(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on result code 1 with a non-null intent, and only for request code 2 (activity
        // detail and subscription pages).
        if (resultCode == 1) {
            if (intent == null) {
                return;
            }

            //刷新状态
            switch (requestCode) {
                // 活动-刷新
                case 2:
                    LogUtils.i(TAG, "活动刷新状态");
                    // HOME_DATA is cast as-is; if it is missing, getDataById receives null.
                    getDataById((HomeListDataBean) intent.getSerializableExtra("HOME_DATA"));
                    break;

            }

        }
    }

    /**
     * 根据ID刷新数据
     *
     * @param homeListDataBean
     */
    public void getDataById(final HomeListDataBean homeListDataBean) {
        //刷新首页单条数据（通过ID获取）
        final HomeShowDataBean homeShowDataBean = homeListDataBean.getDataMap().getShowData();
        final String datas;
        // Builds a one-element JSON array with the values inserted as-is. For example, id "42" and
        // type "ACT" give [{"id":"42","templetType":"ACT"}].
        StringBuilder datasBuilder = new StringBuilder("");
        datasBuilder.append("[");
        datasBuilder.append("{");
        datasBuilder.append("\"" + "id" + "\"");
        datasBuilder.append(":");
        datasBuilder.append("\"" + homeShowDataBean.getId() + "\"");
        datasBuilder.append(",");
        datasBuilder.append("\"" + "templetType" + "\"");
        datasBuilder.append(":");
        datasBuilder.append("\"" + homeListDataBean.getTempletType() + "\"");
        datasBuilder.append("}");
        datasBuilder.append("]");

        datas = datasBuilder.toString();
        // The shared by-id element is reset with this payload before each request.
        mHomeListByIdElement.setParams(datas);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeListByIdElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.i(TAG, "刷新的数据" + response);

                        List<HomeRefreshBean> refreshBeanList = new Gson().fromJson(response, new TypeToken<List<HomeRefreshBean>>() {
                        }.getType());

                        // Only the first element is read, so an empty response array throws here.
                        String applyStatus = refreshBeanList.get(0).getShowData().getApplyStatus();

                        // The status goes into the last clicked row (mHomeListDataBean), not into
                        // the bean passed in; that bean only supplies the id and type for the
                        // request.
                        if (mHomeListDataBean != null) {
                            mHomeListDataBean.getDataMap().getShowData().setApplyStatus(applyStatus);
                            mHomeContentAdapter.notifyDataSetChanged();
                            LogUtils.i(TAG, "申请状态" + mHomeListDataBean.getDataMap().getShowData().getApplyStatus());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.i(TAG, "加载刷新数据失败");
            }
        }));


    }


    /**
     * 创建Handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages come from the offline refresh (0) and load-more (1) paths. They are ignored
            // until the first render has created the wrapper adapter.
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


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the ButterKnife bindings made in onCreateView.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

    }
}
