/*
 * Shows a pull-to-refresh list of personal-service sections built by ServiceItemHelper, and routes
 * taps on its rows to detail screens. On start it fills the list from ACache strings keyed by
 * project id and then auto-refreshes, or, with nothing cached, shows a loading view and fetches at
 * once. A refresh runs Volley requests one after another: each callback appends its section to
 * mTmpList, using the cached string when the request fails, and then starts the next request. At
 * the end, loadViewComplete swaps mTmpList into mList and updates the adapter. Service taps that
 * need an identity check store the module in mClickInfo and post a HomeRefreshEvent tagged with
 * TAG, and the jump happens once checkStatus reports the identity as passed.
 */
package com.nornenia.community.mifc.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.wxlib.util.NetworkUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.code.CodeIdentityActivityNew;
import com.nornenia.community.complain.ComplainDetailActivityNew;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.ServiceADInfo;
import com.nornenia.community.dialog.NoticeUIT003Dialog;
import com.nornenia.community.dialog.PromptDialog;
import com.nornenia.community.download.CitySwitchElement;
import com.nornenia.community.download.ServiceADElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.BaseFragment;
import com.nornenia.community.home.EditServiceActivity;
import com.nornenia.community.home.HomeDetailActivity;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.home.NewsCommonActivity;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.invite.InviteDetailActivity;
import com.nornenia.community.mifc.adapter.ServiceItemAdapter;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.notice.NoticeDetailsActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.redflower.RedFlowerListActivity;
import com.nornenia.community.repair.RepairDetailNewActivity;
import com.nornenia.community.supero.data.ServiceActivityInfo;
import com.nornenia.community.supero.data.ServiceHeadlineInfo;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceMessageInfo;
import com.nornenia.community.supero.data.ServiceRecommendInfo;
import com.nornenia.community.supero.download.ScratchCardElement;
import com.nornenia.community.supero.download.ServiceActivityElement;
import com.nornenia.community.supero.download.ServiceMessageElement;
import com.nornenia.community.supero.download.ServiceRecommendElement;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.nornenia.community.supero.topline.TopLineContentElement;
import com.nornenia.community.supero.topline.TopLineContentListBean;
import com.nornenia.community.supero.topline.TopLineNewsActivity;
import com.nornenia.community.utils.ACache;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.CustomDialog;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.MPtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PromptDialog's click callback, so the identity prompt built in onCreate reports its
 * button presses to onPromptClick.
 */
public class WelfarePersonalFragment extends BaseFragment implements PromptDialog.OnPromptClickListener {

    /**
     * TAG also identifies this fragment's HomeRefreshEvent: getLatestState posts it and onEvent
     * matches on it, so changing it changes both ends.
     */
    private static final String TAG = "WelfarePersonalFragment";
    private View mRoot;

    private Unbinder mUnBinder;

    @BindView(R.id.listview_pull_to_refresh)
    RecyclerView mRefreshableView;

    @BindView(R.id.refresh_view)
    MPtrClassicFrameLayout mPtrClassicFrameLayout;

    //加载状态View
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    //主要的UI容器
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;

    /**
     * Header/footer wrapper around mAdapter; it is the adapter actually set on the RecyclerView,
     * and mHandler ignores messages until it exists.
     */
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;
    /**
     * Built in initEvent and handed to mAdapter by setItemClickListener, so initEvent must run
     * before any adapter is created.
     */
    private View.OnClickListener   mListener;
    private ServiceItemAdapter mAdapter;
    private NoticeUIT003Dialog noticeUIT003Dialog;
    private PromptDialog mPromptDialog;

    private CitySwitchElement mCitySwitchElement;
    private ServiceADElement mServiceADElement;
    private ServiceMessageElement mServiceMessageElement;
    private ServiceActivityElement mServiceActivityElement;
    private ServiceRecommendElement mServiceRecommendElement;
    private ScratchCardElement mScratchCardElement;
    private TopLineContentElement mTopLineContentElement;

    /**
     * Navigation module for this page, passed to the menu and entrance builders and to
     * EditServiceActivity. It is looked up in onCreate and again in onActivityCreated, so a value
     * given to setFunctionModule before then is replaced.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    /**
     * Passed with MENU_PAGESIZE and MENU_MORE to ServiceItemHelper.addServiceMenu from both
     * loadCache and the live request chain, so cached and fresh menus are built with the same
     * settings.
     */
    private final int MENU_LIMIT = 5;
    private final int MENU_PAGESIZE = 5;
    private final boolean MENU_MORE = false;

    //待身份校验后跳转的服务模块
    private RetFunctionModuleNavigate.FunctionModuleInfo mClickInfo;
    /**
     * Set in onCreateView; loadCache, every error fallback and putCache read or write it, so none
     * of them may run before the view exists.
     */
    private ACache mCache;
    private CustomDialog mDialog;
    /**
     * The list the adapter currently shows. loadCache refills it in place, and loadViewComplete
     * replaces it with mTmpList.
     */
    private List<ServiceItemBean> mList = new ArrayList<>();
    /**
     * Built up by the request chain while mList stays on screen; it is null between refreshes and
     * is recreated by loadData.
     */
    private List<ServiceItemBean> mTmpList;
    //标记是否首次加载数据
    private boolean isLoading = false;

    private void initServiceMenu() {
    }

    public WelfarePersonalFragment() {}

    @Override
    public void initView() {

    }

    @Override
    public void resetView() {}

    @Override
    public void showView(int type) {}

    /**
     * Stores the module for this page; onActivityCreated overwrites it with the M02 lookup, so a
     * value set earlier does not reach loadView.
     */
    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo) {

        mModuleInfo = moduleInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate...");

        // Clicks on this prompt come back to onPromptClick; checkStatus also passes it to
        // CacheUtils.checkIdentityStatus together with noticeUIT003Dialog.
        mPromptDialog = new PromptDialog(getActivity());
        mPromptDialog.setOnPromptClickListener(this);
        mPromptDialog.setCanceledOnTouchOutside(true);
        noticeUIT003Dialog = new NoticeUIT003Dialog(getActivity());
        // Looks up the module with code M02 in the navigation held by FunctionModel; the same
        // lookup repeats in onActivityCreated.
        mModuleInfo = FunctionModel.getFuncModule(FunctionModel.getInstance().getFuncNav(), "M02");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        LogUtils.i(TAG, "onCreateView()");
        setStatPageName("个人服务");
        // The inflated root is kept in mRoot and reused when the view is recreated, so inflation
        // and the EventBus registration happen once per fragment instance; onDestroy performs the
        // matching unregister.
        if (mRoot == null) {

            mRoot = inflater.inflate(R.layout.fragment_mifc_personal_welfare, container, false);
            EventBus.getDefault().register(this);
            LogUtils.i(TAG, "重新创建视图");
        }

        // mCache must be ready before onActivityCreated calls loadView, because loadCache reads it
        // straight away.
        mCache = ACache.get(getActivity());

        // Binding runs on every call against the same root, so the bound fields always point at
        // views inside mRoot.
        mUnBinder = ButterKnife.bind(this, mRoot);

        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtils.e(TAG, "onActivityCreated...");
        // Order matters. initview configures the list and refresh layout, initEvent builds
        // mListener, and initData creates the request elements; only then does loadView read the
        // cache or start requests that use all three.
        initview();
        initEvent();
        initData();
        initServiceMenu();
        // Reloaded here, right before loadView, so the menu and entrance sections come from the
        // navigation current at this point.
        mModuleInfo = FunctionModel.getFuncModule(FunctionModel.getInstance().getFuncNav(), "M02");
        loadView();
    }

    private void initview() {
        LogUtils.i(TAG, "initHomeView");
        // Type 1 is passed to LoadStateView unchanged; its meaning lives in that view.
        mLoadStateView.setType(1);

        // Tuning for the refresh layout: resistance 1.7, header-height ratio 1.2, and close
        // durations of 200 ms and 800 ms; the header is kept during a refresh, and horizontal
        // moves are excluded.
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(800);
        mPtrClassicFrameLayout.setPullToRefresh(true);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        // Vertical, non-reversed layout; the delayed runnable in loadView later calls
        // scrollToPosition(0) on it.
        mRefreshableView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // When the cache holds a project name, it is copied into preferences; when the name is
        // empty, only the preference read runs.
        String projectName = CacheUtils.getProjectName();
        if (TextUtils.isEmpty(projectName)) {

            PreferencesUtils.getUserProjectName(getActivity());
        } else {

            PreferencesUtils.putUserProjectName(getContext(), projectName);
        }
    }

    private void initEvent() {

        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mLoadStateView.isLoading()) {

                    return;
                }

                LogUtils.i(TAG, "重新加载");
            }
        });

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LogUtils.i(TAG, "下拉刷新,加载新的数据");
                // With a network the full request chain starts, and loadViewComplete ends the
                // refresh through refreshComplete when isLoading is false.
                if (Utils.isNetworkConnected(getContext())) {

                    loadData();
                } else {
                    // Offline case: a short thread queues message 0x00 with a 1000 ms delay, so
                    // the header stays visible for one second before mHandler closes it.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            mHandler.sendEmptyMessageDelayed(0x00, 1000);
                        }
                    }.start();
                }
            }
        });

        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                LogUtils.i(TAG, "上拉加载,加载更多数据");
                // Only the offline case is handled here: message 0x01 reaches mHandler after 1000
                // ms and calls loadMoreComplete(true).
                if (!Utils.isNetworkConnected(getContext())) {

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            mHandler.sendEmptyMessageDelayed(0x01, 1000);
                        }
                    }.start();
                }
            }
        });
        // Shared click handler for every list row; it is set on mAdapter whenever loadView or
        // loadViewComplete creates the adapter.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Drops a tap that follows too soon after the previous one, so a double tap cannot
                // open a screen twice.
                if (Utils.isFastDoubleClick()) {

                    return;
                }

                // Every list item carries its bean as the view tag. getItemType chooses the
                // subclass to cast to, so a type number must always come with the matching bean
                // class, or the cast throws ClassCastException. Types ITEM_TYPE_BANNER and
                // ITEM_TYPE_BANNER_WEB, ITEM_TYPE_MENU and ITEM_TYPE_RECOMMEND_ENTRANCE,
                // ITEM_TYPE_RECOMMEND and ITEM_TYPE_FLOWER, and ITEM_TYPE_RECOMMEND_HEAD and
                // ITEM_TYPE_FLOWER_HEAD share targets.
                ServiceItemBean item = (ServiceItemBean) view.getTag();
                // Rows without a tagged bean are ignored.
                if (item == null) {

                    return;
                }

                //轮播图
                if (item.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER) {

                    ServiceADInfo info = (ServiceADInfo) item;
                    if (info == null) {
                        return;
                    }
                    info.print();
                    // Banner ads go through jumpAD(ServiceADInfo), which turns them into a module
                    // so they pass the same checks as menu items.
                    jumpAD(info);
                }
                //新闻图
                else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER_WEB) {

                    ServiceADInfo.ServiceNewsInfo info = (ServiceADInfo.ServiceNewsInfo) item;
                    if (info == null) {
                        return;
                    }
                    info.print();
                    // This overload picks a screen by the kind of news item and passes its URL
                    // along.
                    jumpAD(info);
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MENU) {

                    RetFunctionModuleNavigate.FunctionModuleInfo info = (RetFunctionModuleNavigate.FunctionModuleInfo) item;
                    if (info == null) {

                        return;
                    }
                    info.print();
                    // Menu items go through jumpService, which may defer the jump until the
                    // identity check finishes.
                    jumpService(info);
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MENU_MORE) {

                    // The more-item opens the module editor with the whole page module; its result
                    // comes back under IntentUtil.REQUEST_CODE_EDIT_MODULE.
                    Intent intent = new Intent(getContext(), EditServiceActivity.class);
                    intent.putExtra("edit_module", mModuleInfo);
                    startActivityForResult(intent, IntentUtil.REQUEST_CODE_EDIT_MODULE);
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_INVITATION) {

                    ServiceMessageInfo.MessageInvitationInfo info = (ServiceMessageInfo.MessageInvitationInfo) item;
                    if (info == null) {
                        return;
                    }

                    info.print();
                    // Each message type forwards only its id, and the matching jump helper opens
                    // nothing when the id is empty.
                    jumpInvitation(info.getId());
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_REWARD) {

                    ServiceMessageInfo.MessageRewardInfo info = (ServiceMessageInfo.MessageRewardInfo) item;
                    if (info == null) {
                        return;
                    }
                    info.print();
                    jumpReward(info.getId());
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_ANNOUNCEMENT) {

                    ServiceMessageInfo.MessageAnnouncementInfo info = (ServiceMessageInfo.MessageAnnouncementInfo) item;
                    if (info == null) {
                        return;
                    }
                    info.print();
                    jumpNoticeDetail(info.getId());
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_SUB) {

                    ServiceMessageInfo.MessageSubInfo info = (ServiceMessageInfo.MessageSubInfo) item;
                    if (info == null) {
                        return;
                    }
                    info.print();
                    jumpSubDetail(info.getId());
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_CMPLAIN) {

                    ServiceMessageInfo.MessageCmplainInfo info = (ServiceMessageInfo.MessageCmplainInfo) item;
                    if (info == null) {
                        return;
                    }
                    info.print();
                    jumpComplainDetail(info.getId());
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_REPAIR) {

                    ServiceMessageInfo.MessageRepairInfo info = (ServiceMessageInfo.MessageRepairInfo) item;
                    if (info == null) {
                        return;
                    }
                    info.print();
                    jumpRepairDetail(info.getId());
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_ACTIVITY) {

                    ServiceActivityInfo.ActivityDetailInfo info = (ServiceActivityInfo.ActivityDetailInfo) item;
                    if (info == null) {
                        return;
                    }
                    info.print();
                    jumpActivity(info);
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD) {

                    // The activity head row opens the common news list through jumpActivityMore.
                    jumpActivityMore();
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND) {

                    ServiceRecommendInfo.RecommendProductInfo info = (ServiceRecommendInfo.RecommendProductInfo) item;
                    if (info == null) {
                        return;
                    }
                    info.print();
                    // Product rows open the product detail by id, while head rows open the product
                    // list named by their bus name and bus code.
                    JumpUtils.jumpProductDetail(getContext(), info.getId());
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD) {

                    ServiceRecommendInfo info = (ServiceRecommendInfo) item;
                    if (info == null) {
                        return;
                    }
                    JumpUtils.jumpProduct(getContext(), info.getBusName(), info.getBusCode());
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE_HEAD) {
                    //查看更多
                    Intent intent = new Intent(getContext(), TopLineNewsActivity.class);
                    startActivity(intent);
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE) {

                    TopLineContentListBean.ShowDataBean bean = (TopLineContentListBean.ShowDataBean) item;
                    if (bean == null) {
                        return;
                    }
                    bean.print();
                    // Headline rows pick a screen by template type: NEWS opens the article, VR
                    // needs both id and VR id, and EDU opens the course page. Any other type, or a
                    // null one, does nothing, because the constant sits on the left of equals.
                    if ("NEWS".equals(bean.getTempletType())) {

                        jumpHeadlineDetail(bean.getId());
                    } else if ("VR".equals(bean.getTempletType())) {

                        jumpVRDetail(bean.getId(), bean.getVrId(), bean.getVrTempletTitle());
                    } else if ("EDU".equals(bean.getTempletType())) {

                        jumpEdu(bean.getId());
                    }
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_FLOWER_HEAD) {

                    ServiceRecommendInfo info = (ServiceRecommendInfo) item;
                    if (info == null) {
                        return;
                    }

                    JumpUtils.jumpProduct(getContext(), info.getBusName(), info.getBusCode());
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_FLOWER) {

                    ServiceRecommendInfo.RecommendProductInfo info = (ServiceRecommendInfo.RecommendProductInfo) item;
                    if (info == null) {
                        return;
                    }

                    info.print();
                    JumpUtils.jumpProductDetail(getContext(), info.getId());
                } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND_ENTRANCE) {

                    RetFunctionModuleNavigate.FunctionModuleInfo info = (RetFunctionModuleNavigate.FunctionModuleInfo) item;
                    if (info == null) {
                        return;
                    }
                    info.print();
                    // Entrance rows carry a full module, so they go through jumpService like menu
                    // items.
                    jumpService(info);
                }
            }
        };
    }

    /**
     * Creates the request elements. Each one holds its own parameters and is also the handle that
     * onDestroy passes to cancelPendingRequests.
     */
    private void initData() {
        mCitySwitchElement = new CitySwitchElement();
        mServiceADElement = new ServiceADElement();
        mServiceMessageElement = new ServiceMessageElement();
        mServiceActivityElement = new ServiceActivityElement();
        mServiceRecommendElement = new ServiceRecommendElement();
        mScratchCardElement = new ScratchCardElement();
        mTopLineContentElement = new TopLineContentElement();
    }

    /**
     * Needs both mAdapter and mListener: callers create the adapter just before this call, and
     * initEvent has already built the listener.
     */
    private void setItemClickListener() {
        mAdapter.setOnItemClickListener(mListener);
    }

    /**
     * There are two start paths. With any cached section, the list shows at once and a refresh
     * starts after 100 ms. With none, the loading view is shown and loadData runs directly, and
     * isLoading tells loadViewComplete to swap the views back.
     */
    private void loadView() {
        //加载缓存，如果有缓存 直接加载，跳过refresh等待以及病创建adapter对象来刷新数据

        if (loadCache()) {
            // The adapter may already exist when onActivityCreated runs again for the same
            // instance; in that case only its data is replaced.
            if (mAdapter == null) {
                mAdapter = new ServiceItemAdapter(mList);
                setItemClickListener();
                mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
                mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
            } else {

                mAdapter.setNewData(mList);
                mAdapter.notifyDataSetChanged();
            }

            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
            // Runs 100 ms later on the refresh layout's queue; the null checks avoid calling into
            // views that are gone by then.
            mPtrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // autoRefresh goes through the handler set in initEvent, so a cached start
                    // still ends up calling loadData when a network is present.
                    if (mRefreshableView != null) mRefreshableView.getLayoutManager().scrollToPosition(0);
                    //refresh 正在刷新，就不要自动刷新了 防止嵌套刷新
                    if (mPtrClassicFrameLayout != null && !mPtrClassicFrameLayout.isRefreshing()) {
                        //主动触发refresh
                        mPtrClassicFrameLayout.autoRefresh();
                    }
                }
            }, 100);
        } else {

            // No cache: the container is hidden and the loading view is shown until
            // loadViewComplete reverses both.
            ViewUtil.gone(mUiContainer);
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            isLoading = true;
            //没有缓存，开始远程获取数据
            loadData();
        }
    }
    //从缓存组装列表数据，有可用缓存时返回true
    private boolean loadCache() {

        // Rebuilds mList in place, so an existing adapter keeps the same list object; loadView
        // then calls setNewData and notifyDataSetChanged.
        if (mList == null) {

            mList = new ArrayList<>();
        } else {

            mList.clear();
        }
        // b records whether any cached section was found and becomes the return value.
        boolean b;

        // Keys end with the current project id, so switching project reads a different cache;
        // putCache writes the same keys from the request callbacks.
        String key = "SERVICE_BANNER_P" + CacheUtils.getProjectId();
        String result = mCache.getAsString(key);
        if (!TextUtils.isEmpty(result)) {

            ServiceADInfo info = mServiceADElement.parseResponseData(result);
            ServiceItemHelper.addServiceBanner(mList, info);
            b = true;
        } else {

            // The banner row is always added, with null when nothing is cached, so the menu after
            // it keeps its place; b stays false here unless a later section is found.
            ServiceItemHelper.addServiceBanner(mList, null);
            b = false;
        }

        // Menu and entrance come from mModuleInfo rather than the cache, so they never change b.
        ServiceItemHelper.addServiceMenu(mList, mModuleInfo, MENU_LIMIT, MENU_PAGESIZE, MENU_MORE);

        // Recommend and flower strings are both parsed by mServiceRecommendElement; only the key
        // differs.
        key = "SERVICE_RECOMMEND" + CacheUtils.getProjectId();
        result = mCache.getAsString(key);
        if (!TextUtils.isEmpty(result)) {

            ServiceRecommendInfo info = mServiceRecommendElement.parseResponseData(result);
            ServiceItemHelper.addServiceRecommend(mList, info);
            b = true;
        }

        // Example: with no banner string but a cached flower string, the list becomes
        // banner(null), menu, flower, entrance, blank, and b ends true.
        key = "SERVICE_FLOWER" + CacheUtils.getProjectId();
        result = mCache.getAsString(key);
        if (!TextUtils.isEmpty(result)) {

            ServiceRecommendInfo info = mServiceRecommendElement.parseResponseData(result);
            ServiceItemHelper.addServiceFlower(mList, info);
            b = true;
        }

        ServiceItemHelper.addServiceEntrance(mList, mModuleInfo);

        // The trailing blank row is added only when the cached list will actually be shown.
        if (b) {
            ServiceItemHelper.addServiceBlank(mList);
        }
        return b;
    }

    /**
     * Resets the scratch list and starts the chain. Every step appends to mTmpList and calls the
     * next one, so sections arrive in a fixed order whether each request succeeds or fails.
     */
    private void loadData() {
        if (mTmpList == null) {

            mTmpList = new ArrayList<>();
        } else {

            mTmpList.clear();
        }
        getServiceAD();
    }

    /**
     * First link of the chain: the banner, then the menu, then getServiceRecommend.
     */
    private void getServiceAD() {
        // The second parameter is "1" when JumpUtils.isEmployeeService accepts mModuleInfo and "2"
        // otherwise.
        mServiceADElement.setParams(CacheUtils.getProjectId(), JumpUtils.isEmployeeService(mModuleInfo) ? "1" : "2");
        MyApplication.getInstance()
                .addToRequestQueue(new ListStringRequest(mServiceADElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResult) {

                        ServiceADInfo info = mServiceADElement.parseResponseData(strResult);
                        if (info != null) {
                            info.print();
                        }
                        // The raw response is cached even when parsing returns null; putCache
                        // skips only a null string or an empty key.
                        putCache("SERVICE_BANNER_P" + CacheUtils.getProjectId(), strResult);
                        // The menu is appended right after the banner, matching the order
                        // loadCache uses.
                        ServiceItemHelper.addServiceBanner(mTmpList, info);
                        ServiceItemHelper.addServiceMenu(mTmpList, mModuleInfo, MENU_LIMIT, MENU_PAGESIZE, MENU_MORE);
                        getServiceRecommend();

                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // On failure, the cached banner stands in when there is one; a missing
                        // cache still adds a null banner, as loadCache does, and the chain
                        // continues.
                        VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
                        String key = "SERVICE_BANNER_P" + CacheUtils.getProjectId();
                        String strResult = mCache.getAsString(key);
                        if (!TextUtils.isEmpty(strResult)) {

                            ServiceADInfo info = mServiceADElement.parseResponseData(strResult);
                            ServiceItemHelper.addServiceBanner(mTmpList, info);
                        } else {

                            ServiceItemHelper.addServiceBanner(mTmpList, null);
                        }
                        ServiceItemHelper.addServiceMenu(mTmpList, mModuleInfo, MENU_LIMIT, MENU_PAGESIZE, MENU_MORE);
                        getServiceRecommend();
                    }
                }));
    }

    /**
     * Appends the message section and moves on to getServiceActivity on success or failure; on
     * failure, the cached message string is used when present.
     */
    private void getServiceMessage() {
        MyApplication.getInstance()
                .addToRequestQueue(new ListStringRequest(mServiceMessageElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResult) {

                        ServiceMessageInfo info = mServiceMessageElement.parseResponseData(strResult);
                        if (info != null) {
                            info.print();
                        }
                        // Written under SERVICE_MESSAGE plus the project id; this method's error
                        // path is where that key is read back.
                        putCache("SERVICE_MESSAGE" + CacheUtils.getProjectId(), strResult);
                        ServiceItemHelper.addServiceMessage(mTmpList, info);
                        getServiceActivity();
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
                        String key = "SERVICE_MESSAGE" + CacheUtils.getProjectId();
                        String strResult = mCache.getAsString(key);
                        if (!TextUtils.isEmpty(strResult)) {

                            ServiceMessageInfo info = mServiceMessageElement.parseResponseData(strResult);
                            ServiceItemHelper.addServiceMessage(mTmpList, info);
                        }
                        getServiceActivity();
                    }
                }));
    }

    /**
     * Same pattern for activities: cache on success, cached copy on failure, then
     * getEnterpriseHeadline either way.
     */
    private void getServiceActivity() {
        MyApplication.getInstance()
                .addToRequestQueue(new ListStringRequest(mServiceActivityElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResult) {

                        ServiceActivityInfo info = mServiceActivityElement.parseResponseData(strResult);
                        if (info != null) {
                            info.print();
                        }
                        putCache("SERVICE_ACTIVITY" + CacheUtils.getProjectId(), strResult);
                        ServiceItemHelper.addServiceActivity(mTmpList, info);
                        getEnterpriseHeadline();
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
                        String key = "SERVICE_ACTIVITY" + CacheUtils.getProjectId();
                        String strResult = mCache.getAsString(key);
                        if (!TextUtils.isEmpty(strResult)) {

                            ServiceActivityInfo info = mServiceActivityElement.parseResponseData(strResult);
                            ServiceItemHelper.addServiceActivity(mTmpList, info);
                        }
                        getEnterpriseHeadline();
                    }
                }));
    }

    /**
     * Recommend and flower share mServiceRecommendElement and differ only by type "1" or "2".
     * Within one chain, the flower request starts from this request's callback, so the type is set
     * again before that request is built.
     */
    private void getServiceRecommend() {
        mServiceRecommendElement.setType("1");
        MyApplication.getInstance()
                .addToRequestQueue(new ListStringRequest(mServiceRecommendElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResult) {

                        ServiceRecommendInfo info = mServiceRecommendElement.parseResponseData(strResult);
                        if (info != null) {
                            info.print();
                        }
                        putCache("SERVICE_RECOMMEND" + CacheUtils.getProjectId(), strResult);
                        ServiceItemHelper.addServiceRecommend(mTmpList, info);
                        // Flower is requested only after this response or failure arrives.
                        getServiceFlower();
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
                        String key = "SERVICE_RECOMMEND" + CacheUtils.getProjectId();
                        String strResult = mCache.getAsString(key);
                        if (!TextUtils.isEmpty(strResult)) {

                            ServiceRecommendInfo info = mServiceRecommendElement.parseResponseData(strResult);
                            ServiceItemHelper.addServiceRecommend(mTmpList, info);
                        }
                        getServiceFlower();
                    }
                }));
    }

    /**
     * Type "2" on the shared element selects the flower list; results are cached under
     * SERVICE_FLOWER, a key that loadCache also reads.
     */
    private void getServiceFlower() {
        mServiceRecommendElement.setType("2");
        MyApplication.getInstance()
                .addToRequestQueue(new ListStringRequest(mServiceRecommendElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResult) {

                        ServiceRecommendInfo info = mServiceRecommendElement.parseResponseData(strResult);
                        if (info != null) {
                            info.print();
                        }
                        putCache("SERVICE_FLOWER" + CacheUtils.getProjectId(), strResult);
                        ServiceItemHelper.addServiceFlower(mTmpList, info);
                        getServiceRecommendEntrance();
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
                        String key = "SERVICE_FLOWER" + CacheUtils.getProjectId();
                        String strResult = mCache.getAsString(key);
                        if (!TextUtils.isEmpty(strResult)) {

                            ServiceRecommendInfo info = mServiceRecommendElement.parseResponseData(strResult);
                            ServiceItemHelper.addServiceFlower(mTmpList, info);
                        }
                        getServiceRecommendEntrance();
                    }
                }));
    }

    /**
     * Last step of the chain started by loadData: entrance and blank rows are added locally
     * without a request, then loadViewComplete publishes the list.
     */
    private void getServiceRecommendEntrance() {
        ServiceItemHelper.addServiceEntrance(mTmpList, mModuleInfo);

        ServiceItemHelper.addServiceBlank(mTmpList);
        loadViewComplete();
    }

    /**
     * Appends the headline section, then always a blank row, and publishes; this ends the chain
     * that starts at getServiceMessage.
     */
    private void getEnterpriseHeadline() {
        MyApplication.getInstance()
                .addToRequestQueue(new ListStringRequest(mTopLineContentElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResult) {

                        ServiceHeadlineInfo info = mTopLineContentElement.parseResponseData(strResult);
                        if (info != null) {
                            info.print();
                        }
                        putCache("SERVICE_HEADLINE" + CacheUtils.getProjectId(), strResult);
                        ServiceItemHelper.addServiceHeadline(mTmpList, info);
                        ServiceItemHelper.addServiceBlank(mTmpList);
                        loadViewComplete();
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
                        String key = "SERVICE_HEADLINE" + CacheUtils.getProjectId();
                        String strResult = mCache.getAsString(key);
                        if (!TextUtils.isEmpty(strResult)) {

                            ServiceHeadlineInfo info = mTopLineContentElement.parseResponseData(strResult);
                            ServiceItemHelper.addServiceHeadline(mTmpList, info);
                        }

                        ServiceItemHelper.addServiceBlank(mTmpList);
                        loadViewComplete();
                    }
                }));
    }

    /**
     * Publishes mTmpList as the visible list and closes whichever loading state was active.
     */
    private void loadViewComplete() {

        // The old list is emptied before the swap; the adapter still references it until
        // setNewData or a new adapter replaces it, which happens later in this same call.
        if (mList != null) {
            mList.clear();
            mList = null;
        }

        // mTmpList is set to null so the next loadData creates a fresh list instead of clearing
        // the one now on screen.
        mList = mTmpList;
        mTmpList = null;
        if (mAdapter == null) {
            mAdapter = new ServiceItemAdapter(mList);
            setItemClickListener();
            mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
            mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
        } else {

            mAdapter.setNewData(mList);
            mAdapter.notifyDataSetChanged();
        }

        // isLoading is true only after a no-cache start, where the container was hidden; otherwise
        // the call follows a pull or auto refresh, and the header is closed.
        if (isLoading) {
            isLoading = false;
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
        } else {

            mPtrClassicFrameLayout.refreshComplete();
        }
    }

    /**
     * EventBus delivers posted HomeRefreshEvent objects here while the fragment is registered.
     * Only events that carry the latest-status flag and whose data equals TAG, as posted by
     * getLatestState, start the identity check.
     */
    public void onEvent(HomeRefreshEvent event) {

        if (event.isRefreshLatestStatus()) {

            if (event.getEventData().equals(TAG)) {

                checkStatus(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the one-time register in onCreateView.
        EventBus.getDefault().unregister(this);
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }

        // Asks the application queue to cancel pending requests for each element; their callbacks
        // touch mCache and bound views.
        MyApplication.getInstance().cancelPendingRequests(mCitySwitchElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceADElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceMessageElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceActivityElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceRecommendElement);
        MyApplication.getInstance().cancelPendingRequests(mTopLineContentElement);
    }

    //后台线程写入缓存，保存30天
    private void putCache(final String key, final String cache) {

        // An empty key or null content is skipped; an empty string as content is still written.
        if (TextUtils.isEmpty(key) || cache == null) {
            return;
        }

        // The write runs on a new thread so the UI thread does not wait for it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 2592000 is 30 × 24 × 3600, which is thirty days counted in seconds.
                mCache.put(key, cache, 2592000);
            }
        }.start();
    }

    /**
     * position is not read. CacheUtils.checkIdentityStatus decides which callback runs, and both
     * callbacks use mClickInfo, which jumpService stored before posting the event.
     */
    private void checkStatus(int position) {
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                JumpUtils.jumpto(WelfarePersonalFragment.this, mClickInfo);
            }

            @Override
            public void onIdentyAuditting() {

                // While the account is under review, only modules that JumpUtils.isIgnoreAuditting
                // accepts are opened; the rest show a toast.
                if (JumpUtils.isIgnoreAuditting(mClickInfo)) {
                    JumpUtils.jumpto(WelfarePersonalFragment.this, mClickInfo);
                } else {
                    ToastUtil.shwoBottomToast(getActivity(), "资料审核中");
                }
            }
        });
    }

    /**
     * index is not read. This posts an event tagged with TAG that onEvent picks up, so the
     * identity check runs through the event bus rather than being called directly.
     */
    public void getLatestState(int index) {

        EventBus.getDefault().post(new HomeRefreshEvent(TAG, "type_get_latest_status"));
    }

    /**
     * Gate order: forbidden modules stop with a toast, modules needing a newer app version open
     * the market page, and modules that JumpUtils.isIgnore accepts open at once. The rest wait for
     * the identity check.
     */
    private void jumpService(RetFunctionModuleNavigate.FunctionModuleInfo info) {
        if (JumpUtils.isForbidden(getActivity(), info.getIsForbidden())) {
            ToastUtil.shwoBottomToast(getActivity(), Utils.getString(R.string.unauthorized));
            return;
        }

        if (!JumpUtils.isSupportVersion(getActivity(), info.getAndroidVersion())) {
            LogUtils.e(TAG, "isSupportVersion: false");
            JumpUtils.jumpMarketDetail(getActivity());
            return;
        }

        if (JumpUtils.isIgnore(info)) {

            JumpUtils.jumpto(WelfarePersonalFragment.this, info);
        } else {

            // mClickInfo must be set before posting, because the event leads to checkStatus, whose
            // callbacks jump to mClickInfo.
            mClickInfo = info;
            getLatestState(0);
        }
    }

    /**
     * Copies name, bus code, module code and show type from the ad into a new module, so banner
     * taps go through jumpService's checks.
     */
    private void jumpAD(ServiceADInfo info) {

        if (info != null) {
            RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo = new RetFunctionModuleNavigate.FunctionModuleInfo();
            moduleInfo.setName(info.getModuleName());
            moduleInfo.setBusCode(info.getBusCode());
            moduleInfo.setCode(info.getModuleCode());
            moduleInfo.setShowType(info.getShowType());
            jumpService(moduleInfo);
        }
    }

    /**
     * The checks run in order and the first match wins; a news item matching none of the kinds
     * opens nothing.
     */
    private void jumpAD(ServiceADInfo.ServiceNewsInfo info) {
        if (info != null) {

            if (info.isNews()) {
                JumpUtils.jumpNews(getContext(), info.getNewsUrl());
            } else if (info.isCrazyBuy()) {
                JumpUtils.jumpCrazyBuy(getContext(), info.getNewsUrl());
            } else if (info.isGroupon()) {
                JumpUtils.jumpGroupon(getContext(), info.getNewsUrl());
            } else if (info.isShake()) {
                JumpUtils.jumpShake(getContext(), info.getNewsUrl());
            } else if (info.isLottery()) {
                JumpUtils.jumpLottery(getContext(), info.getNewsUrl());
            }
        }
    }

    /**
     * id only gates the jump; the flower list opens without it.
     */
    private void jumpReward(String id) {
        if (!TextUtils.isEmpty(id)) {

            Intent intent = new Intent(getContext(), RedFlowerListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * This and the detail jumps after it open nothing for an empty id, and each passes the id
     * under its own extra key.
     */
    private void jumpInvitation(String id) {

        if (!TextUtils.isEmpty(id)) {

            Intent intent = new Intent(getActivity(), InviteDetailActivity.class);
            intent.putExtra("SUBID", id);
            startActivity(intent);
        }
    }

    private void jumpSubDetail(String id) {

        if (!TextUtils.isEmpty(id)) {

            Intent intent = new Intent(getActivity(), SubscribeDetailsNewActivity.class);
            intent.putExtra("key_id_subscribe_detail", id);
            startActivity(intent);
        }
    }

    private void jumpComplainDetail(String id) {

        if (!TextUtils.isEmpty(id)) {

            Intent intent = new Intent(getActivity(), ComplainDetailActivityNew.class);
            intent.putExtra("key_incidentinfo_repair", id);
            startActivity(intent);
        }
    }

    private void jumpRepairDetail(String id) {

        if (!TextUtils.isEmpty(id)) {

            Intent intent = new Intent(getActivity(), RepairDetailNewActivity.class);
            intent.putExtra("key_incidentinfo_repair", id);
            startActivity(intent);
        }
    }

    private void jumpNoticeDetail(String id) {
        if (!TextUtils.isEmpty(id)) {

            Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
            intent.putExtra("key_id_notice_detail", id);
            startActivity(intent);
        }
    }

    /**
     * Activity pages open in HomeDetailActivity without an action bar, using the URL that
     * HtmlUtils.getActUrl builds from the id.
     */
    private void jumpActivity(ServiceActivityInfo.ActivityDetailInfo info) {

        if (info != null) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getActUrl(info.getId()));
            startActivity(intent);
        }
    }

    /**
     * Builds a module carrying only the code M040102 and hands it to NewsCommonActivity as given.
     */
    private void jumpActivityMore() {
        RetFunctionModuleNavigate.FunctionModuleInfo info = new RetFunctionModuleNavigate.FunctionModuleInfo();
        info.setCode("M040102");
        Intent intent = new Intent(getActivity(), NewsCommonActivity.class);
        intent.putExtra("module_info_state", info);
        startActivity(intent);
    }

    private void jumpHeadlineDetail(String id) {

        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getNewsUrl(id));
            startActivity(intent);
        }
    }

    /**
     * Opens nothing unless both id and vrId are non-empty; the title may be empty.
     */
    private void jumpVRDetail(String id, String vrId, String title) {

        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(vrId)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getADetails(id, vrId, title));
            startActivity(intent);
        }
    }

    private void jumpEdu(String id) {

        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            // The URL depends on whether NetworkUtil reports Wi-Fi at the moment of the tap.
            intent.putExtra("key_home_detail_url", HtmlUtils.getEdu(id, NetworkUtil.isWifi(getContext())));
            startActivityForResult(intent, 0x00);
        }
    }

    /**
     * Only the first button acts. After the double-tap guard, enterprise accounts get a toast and
     * all others open CodeIdentityActivityNew.
     */
    @Override
    public void onPromptClick(boolean btn1) {
        if (btn1) {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            if (CacheUtils.isEnterpriseAccount()) {
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
                return;
            }
            Intent intent = new Intent(getActivity(), CodeIdentityActivityNew.class);
            // Started from the host activity, so the result for request code 0 goes to that
            // activity's onActivityResult, not this fragment's.
            getActivity().startActivityForResult(intent, 0);
        }
    }

    /**
     * Closes the refresh or load-more state after the offline delays; messages that arrive before
     * both the refresh layout and the wrapper adapter exist are dropped.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mPtrClassicFrameLayout == null || mRecyclerAdapterWithHF == null) {
                return;
            }
            switch (msg.what) {

                // 0x00 comes from the offline pull-to-refresh path and 0x01 from the offline
                // load-more path; the latter passes true to loadMoreComplete.
                case 0x00: {
                    mPtrClassicFrameLayout.refreshComplete();
                    break;
                }

                case 0x01: {
                    mPtrClassicFrameLayout.loadMoreComplete(true);
                    break;
                }
            }
        }
    };

}
