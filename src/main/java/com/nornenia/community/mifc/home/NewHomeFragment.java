/*
 * Builds a scrolling home screen as one flat list of ServiceItemBean sections (banner, notices,
 * service menu, recommended and newest products, then a trailing blank) and routes taps on those
 * items to detail screens. On start, loadView rebuilds the list from ACache strings whose keys are
 * a section name plus the project id. If any section was cached, it shows that list at once and
 * then starts a pull-to-refresh; otherwise it shows a loading view and fetches directly. A fetch
 * is a strict chain of Volley requests: each callback appends its section to mTmpList, or falls
 * back to the cached response on error, and then starts the next request, until loadViewComplete
 * swaps mTmpList into mList. Menu taps that need an identity check store the tapped module in
 * mClickInfo and travel through an EventBus round trip back into checkStatus.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.wxlib.util.NetworkUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.code.CodeIdentityActivityNew;
import com.nornenia.community.complain.ComplainDetailActivityNew;
import com.nornenia.community.data.BusProductClassifyBean;
import com.nornenia.community.data.FoodBusinessModel;
import com.nornenia.community.data.ProductStaggeredModel;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.ServiceADInfo;
import com.nornenia.community.dialog.NoticeUIT003Dialog;
import com.nornenia.community.dialog.PromptDialog;
import com.nornenia.community.download.CitySwitchElement;
import com.nornenia.community.download.GetBusByProjectElement;
import com.nornenia.community.download.GetProductSpecListElement;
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
import com.nornenia.community.mifc.notice.NoticeActivity;
import com.nornenia.community.mifc.notice.NoticeDetailsActivity;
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
 * Also serves as the PromptDialog listener, so the dialog's positive button can start identity
 * verification, and receives HomeRefreshEvent in onEvent while registered with EventBus.
 */
public class NewHomeFragment extends BaseFragment implements PromptDialog.OnPromptClickListener {
    /**
     * Besides logging, this value is the event data that getLatestState posts and onEvent compares
     * against, so both sides depend on it staying the same string.
     */
    private static final String TAG = "WelfareEnterpriseFragment";

    /**
     * Kept across view recreation: onCreateView inflates only while this is null, so later calls
     * reuse the same view tree and do not register with EventBus a second time.
     */
    private View mRoot;
    private Unbinder mUnBinder;

    @BindView(R.id.refresh_view)
    MPtrClassicFrameLayout mPtrClassicFrameLayout;

    @BindView(R.id.listview_pull_to_refresh)
    RecyclerView mRefreshableView;

    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;

    /**
     * Supplied by setFunctionModule; read by ServiceItemHelper.addServiceMenu on every list build
     * and passed to EditServiceActivity, and stays null if setFunctionModule is never called.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    /**
     * These three values go unchanged to ServiceItemHelper.addServiceMenu in loadCache and in both
     * getServiceMessage callbacks, so the menu section is built the same way from cache and from
     * network.
     */
    private final int MENU_LIMIT = 0;
    private final int MENU_PAGESIZE = 8;
    private final boolean MENU_MORE = false;

    /**
     * Each element holds its request parameters and parses its own responses; the same instances
     * are handed to ListStringRequest and later to cancelPendingRequests in onDestroy, so they are
     * created once in initData and not replaced afterwards.
     */
    private CitySwitchElement mCitySwitchElement;
    private ServiceADElement mServiceADElement;
    private ServiceMessageElement mServiceMessageElement;
    private ServiceActivityElement mServiceActivityElement;
    private ServiceRecommendElement mServiceRecommendElement;
    private ScratchCardElement mScratchCardElement;
    private TopLineContentElement mTopLineContentElement;
    private GetBusByProjectElement mGetBusByProjectElement;
    private GetProductSpecListElement mGetProductSpecListElement;
    /**
     * Written by the recommend step (or by loadCache) and read only by the newest-products step,
     * which merges it with the product list; when a fetch fails and nothing is cached it keeps
     * whatever value it had before.
     */
    private ServiceRecommendInfo mServiceRecommendInfo;

    private ServiceItemAdapter mAdapter;
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;
    /**
     * The list the adapter currently shows; loadCache clears and refills it in place, while
     * loadViewComplete replaces the reference with mTmpList.
     */
    private List<ServiceItemBean> mList = new ArrayList<>();
    /**
     * Collects sections during one fetch chain; loadData creates or clears it, and
     * loadViewComplete moves it into mList and then sets this field to null.
     */
    private List<ServiceItemBean> mTmpList;
    /**
     * True only for a fetch that runs behind the loading view; loadViewComplete uses it to decide
     * between revealing the list and closing a pull-to-refresh header.
     */
    private boolean isLoading = false;

    /**
     * Assigned in onCreateView, which runs before onActivityCreated, so it is ready when loadCache
     * reads the cached sections.
     */
    private ACache mCache;

    private CustomDialog mDialog;
    private PromptDialog mPromptDialog;
    private NoticeUIT003Dialog noticeUIT003Dialog;
    /**
     * The module waiting for an identity check; jumpService sets it before the EventBus round
     * trip, and the checkStatus callbacks open it afterwards.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mClickInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both dialogs are created once per fragment instance, before any view exists, and
        // checkStatus reuses them on every identity check.
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate...");
        mPromptDialog = new PromptDialog(getActivity());
        mPromptDialog.setOnPromptClickListener(this);
        mPromptDialog.setCanceledOnTouchOutside(true);
        noticeUIT003Dialog = new NoticeUIT003Dialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreateView()");
        setStatPageName("企业服务");
        // EventBus registration sits inside this branch, so it happens once per inflated root and
        // matches the single unregister in onDestroy.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_mifc_new_home, container, false);
            EventBus.getDefault().register(this);
            LogUtils.i(TAG, "重新创建视图");
        }
        mCache = ACache.get(getActivity());
        // Binding runs on every call, even when mRoot is reused, so the @BindView fields always
        // point into the current root.
        mUnBinder = ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(TAG, "onActivityCreated...");
        // Order matters here: views are configured first, initEvent must build mListener before
        // loadView creates the adapter and attaches it, and initData must create the elements
        // before loadCache uses them to parse cached strings.
        initview();
        initEvent();
        initData();
        initServiceMenu();
        loadView();
    }

    private void initview() {
        LogUtils.i(TAG, "initHomeView");
        tvTitle.setText("邻里汇");
        mLoadStateView.setType(1);
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        // Pull resistance is 1.7; a refresh starts once the pull reaches 1.2 times the header
        // height; the content and header close in 200 ms and 800 ms.
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(800);
        mPtrClassicFrameLayout.setPullToRefresh(true);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        // Horizontal drags are ignored by the pull gesture, so sideways swipes inside list rows do
        // not start a refresh.
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        // A plain vertical list; every section, including the banner and menu, is a row of the
        // same RecyclerView.
        mRefreshableView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The cached project name takes priority and, when present, is also written to
        // preferences; when it is empty, the preference value is read instead.
        String name = CacheUtils.getProjectName();
        if (TextUtils.isEmpty(name)) {
            name = PreferencesUtils.getUserProjectName(getActivity());
        } else {
            PreferencesUtils.putUserProjectName(getContext(), name);
        }
    }

    private void initEvent() {
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoadStateView.isLoading()) {
                    //正在加载，不做处理
                    return;
                }
                LogUtils.i(TAG, "重新加载");
            }
        });
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                LogUtils.i(TAG, "下拉刷新,加载新的数据");
                // With a network, the full fetch chain runs and loadViewComplete closes the
                // header. Without one, a short-lived thread only schedules message 0, so the
                // header closes after about a second.
                if (Utils.isNetworkConnected(getContext())) {
                    loadData();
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
                //上拉加载
                LogUtils.i(TAG, "上拉加载,加载更多数据");
                // Load-more reacts here only when there is no network; message 1 then ends the
                // load-more state after about a second.
                if (!Utils.isNetworkConnected(getContext())) {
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

        // The tapped view's tag is expected to hold its ServiceItemBean. The listener branches on
        // getItemType and casts to the matching subclass, so a new item type needs both a tag from
        // the adapter and a branch here.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped, so one burst of taps cannot open the same
                // screen twice.
                if (Utils.isFastDoubleClick()) return;
                ServiceItemBean item = (ServiceItemBean) v.getTag();
                if (item != null) {
                    if (item.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER) {
                        // Image banners are converted into a module in jumpAD and then go through
                        // the same forbidden, version and identity checks as menu items.
                        ServiceADInfo info = (ServiceADInfo) item;
                        if (info != null) {
                            info.print();
                            jumpAD(info);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER_WEB) {
                        // Web banners are a separate subclass and use the jumpAD overload that
                        // picks a target from the news flags.
                        ServiceADInfo.ServiceNewsInfo info = (ServiceADInfo.ServiceNewsInfo) item;
                        if (info != null) {
                            info.print();
                            jumpAD(info);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MENU) {
                        // Menu items are module descriptions already, so they go straight to
                        // jumpService and its checks.
                        RetFunctionModuleNavigate.FunctionModuleInfo info = (RetFunctionModuleNavigate.FunctionModuleInfo) item;
                        if (info != null) {
                            info.print();
                            jumpService(info);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MENU_MORE) {
                        // The result comes back to this fragment with request code
                        // IntentUtil.REQUEST_CODE_EDIT_MODULE.
                        Intent intent = new Intent(getContext(), EditServiceActivity.class);
                        // mModuleInfo is passed as is, so the editor receives null if
                        // setFunctionModule was never called.
                        intent.putExtra("edit_module", mModuleInfo);
                        startActivityForResult(intent, IntentUtil.REQUEST_CODE_EDIT_MODULE);
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_INVITATION) {
                        ServiceMessageInfo.MessageInvitationInfo info = (ServiceMessageInfo.MessageInvitationInfo) item;
                        if (info != null) {
                            info.print();
                            jumpInvitation(info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_REWARD) {
                        ServiceMessageInfo.MessageRewardInfo info = (ServiceMessageInfo.MessageRewardInfo) item;
                        if (info != null) {
                            info.print();
                            jumpReward(info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_ANNOUNCEMENT) {
                        ServiceMessageInfo.MessageAnnouncementInfo info = (ServiceMessageInfo.MessageAnnouncementInfo) item;
                        if (info != null) {
                            info.print();
                            jumpNoticeDetail(info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_SUB) {
                        ServiceMessageInfo.MessageSubInfo info = (ServiceMessageInfo.MessageSubInfo) item;
                        if (info != null) {
                            info.print();
                            jumpSubDetail(info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_CMPLAIN) {
                        ServiceMessageInfo.MessageCmplainInfo info = (ServiceMessageInfo.MessageCmplainInfo) item;
                        if (info != null) {
                            info.print();
                            jumpComplainDetail(info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_REPAIR) {
                        ServiceMessageInfo.MessageRepairInfo info = (ServiceMessageInfo.MessageRepairInfo) item;
                        if (info != null) {
                            info.print();
                            jumpRepairDetail(info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_ACTIVITY) {
                        // Activity rows open a web detail whose URL is built from the activity id.
                        ServiceActivityInfo.ActivityDetailInfo info = (ServiceActivityInfo.ActivityDetailInfo) item;
                        if (info != null) {
                            info.print();
                            jumpActivity(info);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD) {
                        jumpActivityMore();
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND) {
                        ServiceRecommendInfo.RecommendProductInfo info = (ServiceRecommendInfo.RecommendProductInfo) item;
                        if (info != null) {
                            info.print();
                            JumpUtils.jumpProductDetail(getActivity(), info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD) {
                        ServiceRecommendInfo info = (ServiceRecommendInfo) item;
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE_HEAD) {
                        Intent intent = new Intent(getContext(), TopLineNewsActivity.class);
                        startActivity(intent);
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE) {
                        TopLineContentListBean.ShowDataBean newestItem = (TopLineContentListBean.ShowDataBean) item;
                        if (newestItem != null) {
                            newestItem.print();
                            // Headline rows open a web detail chosen by template type; any other
                            // template type, or a null one, does nothing.
                            if ("NEWS".equals(newestItem.getTempletType())) {
                                jumpHeadlineDetail(newestItem.getId());
                            } else if ("VR".equals(newestItem.getTempletType())) {
                                // VR rows need both an id and a VR id; jumpVRDetail does nothing
                                // when either is empty.
                                jumpVRDetail(newestItem.getId(), newestItem.getVrId(), newestItem.getVrTempletTitle());
                            } else if ("EDU".equals(newestItem.getTempletType())) {
                                jumpEdu(newestItem.getId());
                            }
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND_ENTRANCE) {
                        // Entrance rows carry the same module type as menu rows and follow the
                        // same jumpService path.
                        RetFunctionModuleNavigate.FunctionModuleInfo info = (RetFunctionModuleNavigate.FunctionModuleInfo) item;
                        if (info != null) {
                            info.print();
                            jumpService(info);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_NOTICE) {
                        // Notice rows open the same announcement detail as
                        // ITEM_TYPE_MSG_ANNOUNCEMENT rows.
                        ServiceMessageInfo.MessageAnnouncementInfo info = (ServiceMessageInfo.MessageAnnouncementInfo) item;
                        if (info != null) {
                            info.print();
                            jumpNoticeDetail(info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_NOTICE_LIST) {
                        jumpNotice();
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_NEWEST) {
                        // Newest-product rows open the same product detail screen as recommended
                        // products.
                        ProductStaggeredModel info = (ProductStaggeredModel) item;
                        if (info != null) {
                            info.print();
                            JumpUtils.jumpProductDetail(getActivity(), info.getId());
                        }
                    }
                }
            }
        };
    }

    private View.OnClickListener mListener;

    private void initData() {
        mCitySwitchElement = new CitySwitchElement();
        mServiceADElement = new ServiceADElement();
        mServiceMessageElement = new ServiceMessageElement();
        mServiceActivityElement = new ServiceActivityElement();
        mServiceRecommendElement = new ServiceRecommendElement();
        mScratchCardElement = new ScratchCardElement();
        mTopLineContentElement = new TopLineContentElement();
        mGetBusByProjectElement = new GetBusByProjectElement();
        mGetProductSpecListElement = new GetProductSpecListElement();
    }

    /**
     * Called only right after mAdapter is created, so the adapter exists here; mListener must
     * already have been built by initEvent.
     */
    private void setItemClickListener() {
        mAdapter.setOnItemClickListener(mListener);
    }

    /**
     * Read when the menu section is built and when an ITEM_TYPE_MENU_MORE item opens the editor,
     * so it must be set before loadView for the menu to use it.
     */
    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo) {
        mModuleInfo = moduleInfo;
    }

    private void loadView() {
        // Cached path: show the cached sections immediately, then trigger a refresh. Empty-cache
        // path: show the loading view and fetch, with isLoading set so that loadViewComplete
        // reveals the list afterwards.
        if (loadCache()) {
            // The adapter is created once and reused; later builds only replace its data and
            // notify.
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

            // Runs 100 ms later. Both fields are null-checked because unbinding in onDestroy
            // clears them. autoRefresh is skipped while a refresh is already running, and
            // otherwise starts the pull-to-refresh handler set in initEvent, which runs loadData.
            mPtrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshableView != null) mRefreshableView.getLayoutManager().scrollToPosition(0);
                    if (mPtrClassicFrameLayout != null && !mPtrClassicFrameLayout.isRefreshing()) {
                        mPtrClassicFrameLayout.autoRefresh();
                    }
                }
            }, 100);
        } else {
            ViewUtil.gone(mUiContainer);
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            isLoading = true;
            loadData();
        }
    }

    /**
     * Returns true when at least one of the banner, message, recommend or newest strings is
     * cached. The banner and menu are added even with nothing cached; the trailing blank is added
     * only when something was. Example: with only a recommend string cached, the list becomes
     * banner(null), menu, recommend/newest with a null product list, blank, and the method returns
     * true.
     */
    private boolean loadCache() {
        boolean isCache = false;
        // Cleared in place, so an adapter that already holds this list shows the new contents once
        // notified.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }

        // Every cache key ends with the current project id, so each project's sections are stored
        // and read separately.
        String bannerString = mCache.getAsString("SERVICE_BANNER_E" + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(bannerString)) {
            ServiceADInfo bannerData = mServiceADElement.parseResponseData(bannerString);
            isCache = true;
            ServiceItemHelper.addServiceBanner(mList, bannerData);
        } else {
            ServiceItemHelper.addServiceBanner(mList, null);
        }

        String noticeString = mCache.getAsString("SERVICE_MESSAGE" + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(noticeString)) {
            ServiceMessageInfo messageInfo = mServiceMessageElement.parseResponseData(noticeString);
            isCache = true;
            ServiceItemHelper.addServiceNotice(mList, messageInfo);
        }

        // The menu comes from mModuleInfo rather than from the cache, so it only reflects a module
        // set before this runs.
        ServiceItemHelper.addServiceMenu(mList, mModuleInfo, MENU_LIMIT, MENU_PAGESIZE, MENU_MORE);

        String recommendString = mCache.getAsString("SERVICE_RECOMMEND" + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(recommendString)) {
            // Recommend info is not added as its own section; it is kept and merged into the
            // newest section below.
            mServiceRecommendInfo = mServiceRecommendElement.parseResponseData(recommendString);
            isCache = true;
        }
        String newestString = mCache.getAsString("SERVICE_NEWEST" + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(newestString)) {
            List<ProductStaggeredModel> newestList = mGetProductSpecListElement.parseResponseData(newestString);
            isCache = true;
            ServiceItemHelper.addServiceRecommendNewest(mList, mServiceRecommendInfo, newestList);
        } else {
            ServiceItemHelper.addServiceRecommendNewest(mList, mServiceRecommendInfo, null);
        }
        if (isCache) {
            ServiceItemHelper.addServiceBlank(mList);
        }
        return isCache;
    }

    /**
     * Starts a fetch by resetting the scratch list and firing the first request; each callback
     * then starts the next step, so within one chain only one request is in flight at a time.
     */
    private void loadData() {
        if (mTmpList == null) {
            mTmpList = new ArrayList<>();
        } else {
            mTmpList.clear();
        }
        getServiceAD();
    }

    private void getServiceAD() {
        mServiceADElement.setParams(CacheUtils.getProjectId(), "1");
        ListStringRequest listStringRequest = new ListStringRequest(mServiceADElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceADInfo responseBean = mServiceADElement.parseResponseData(response);
                if (responseBean != null) {
                    responseBean.print();
                }
                // The raw response string is cached rather than the parsed bean, so loadCache and
                // the error paths can reparse it with the same element.
                putCache("SERVICE_BANNER_E" + CacheUtils.getProjectId(), response);
                // The banner section is always the first entry in mTmpList, even when parsing
                // yields null.
                ServiceItemHelper.addServiceBanner(mTmpList, responseBean);
                getServiceMessage();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                VolleyErrorHelper.handleErrorWithoutToast(e, getActivity());
                // On failure the previously cached response is used if there is one, and the chain
                // moves to the next step either way, so a failed request does not stop the list
                // from being published.
                String bannerString = mCache.getAsString("SERVICE_BANNER_E" + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(bannerString)) {
                    ServiceADInfo bannerData = mServiceADElement.parseResponseData(bannerString);
                    ServiceItemHelper.addServiceBanner(mTmpList, bannerData);
                } else {
                    ServiceItemHelper.addServiceBanner(mTmpList, null);
                }
                getServiceMessage();
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    private void getServiceMessage() {
        ListStringRequest listStringRequest = new ListStringRequest(mServiceMessageElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceMessageInfo responseBean = mServiceMessageElement.parseResponseData(response);
                if (responseBean != null) {
                    responseBean.print();
                }
                putCache("SERVICE_MESSAGE" + CacheUtils.getProjectId(), response);
                // The menu follows the notices in both branches, which fixes the order as banner,
                // notices, menu.
                ServiceItemHelper.addServiceNotice(mTmpList, responseBean);
                ServiceItemHelper.addServiceMenu(mTmpList, mModuleInfo, MENU_LIMIT, MENU_PAGESIZE, MENU_MORE);
                getServiceRecommend();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                VolleyErrorHelper.handleErrorWithoutToast(e, getActivity());
                // Without a cached message string the notice section is left out entirely, whereas
                // the banner is still added with null.
                String noticeString = mCache.getAsString("SERVICE_MESSAGE" + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(noticeString)) {
                    ServiceMessageInfo messageInfo = mServiceMessageElement.parseResponseData(noticeString);
                    ServiceItemHelper.addServiceNotice(mTmpList, messageInfo);
                }
                ServiceItemHelper.addServiceMenu(mTmpList, mModuleInfo, MENU_LIMIT, MENU_PAGESIZE, MENU_MORE);
                getServiceRecommend();
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    private void getServiceActivity() {
        ListStringRequest listStringRequest = new ListStringRequest(mServiceActivityElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Appends the activity section from the network, or from the cache on error, and
                // then hands off to getEnterpriseHeadline, which completes the list.
                ServiceActivityInfo responseBean = mServiceActivityElement.parseResponseData(response);
                if (responseBean != null) {
                    responseBean.print();
                }
                putCache("SERVICE_ACTIVITY" + CacheUtils.getProjectId(), response);
                ServiceItemHelper.addServiceActivity(mTmpList, responseBean);

                getEnterpriseHeadline();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                VolleyErrorHelper.handleErrorWithoutToast(e, getActivity());
                String activityString = mCache.getAsString("SERVICE_ACTIVITY" + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(activityString)) {
                    ServiceActivityInfo responseBean = mServiceActivityElement.parseResponseData(activityString);
                    ServiceItemHelper.addServiceActivity(mTmpList, responseBean);
                }
                getEnterpriseHeadline();
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    private void getServiceRecommend() {
        // Type "1" is set before each request. The parsed result is stored in
        // mServiceRecommendInfo instead of being added to the list, because the newest step merges
        // both into one section.
        mServiceRecommendElement.setType("1");
        ListStringRequest listStringRequest = new ListStringRequest(mServiceRecommendElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceRecommendInfo responseBean = mServiceRecommendElement.parseResponseData(response);
                if (responseBean != null) {
                    responseBean.print();
                }
                putCache("SERVICE_RECOMMEND" + CacheUtils.getProjectId(), response);
                mServiceRecommendInfo = responseBean;
                getServiceNewest();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                VolleyErrorHelper.handleErrorWithoutToast(e, getActivity());
                String recommendString = mCache.getAsString("SERVICE_RECOMMEND" + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(recommendString)) {
                    ServiceRecommendInfo responseBean = mServiceRecommendElement.parseResponseData(recommendString);
                    // Without a cached string on error, mServiceRecommendInfo keeps its previous
                    // value, which the newest step then uses.
                    mServiceRecommendInfo = responseBean;
                }
                getServiceNewest();
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    private void getServiceNewest() {
        // Looks up businesses for this fixed business code; the first business and its first
        // product classification decide which product list getNewestProduct loads.
        mGetBusByProjectElement.setBusCode("BSC0125");
        ListStringRequest listStringRequest = new ListStringRequest(mGetBusByProjectElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<FoodBusinessModel> businesses = mGetBusByProjectElement.parseResponseData(response);
                // With no business, no classification or a null first entry, the recommend section
                // is added with a null product list and the chain goes straight to the end without
                // reading the cached newest products.
                if (businesses != null && businesses.size() > 0) {
                    FoodBusinessModel business = businesses.get(0);
                    if (business != null && business.getBusProductClassifyBean() != null && business.getBusProductClassifyBean().size() > 0) {
                        BusProductClassifyBean classify = (BusProductClassifyBean) business.getBusProductClassifyBean().get(0);
                        if (classify != null) {
                            getNewestProduct(business.getId(), classify.getId());
                            // Returning here hands the chain to getNewestProduct, whose callbacks
                            // then call getServiceRecommendEntrance in both outcomes.
                            return;
                        }
                    }
                }
                ServiceItemHelper.addServiceRecommendNewest(mTmpList, mServiceRecommendInfo, null);
                getServiceRecommendEntrance();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                VolleyErrorHelper.handleErrorWithoutToast(e, getActivity());
                // On a network failure this falls back to the product list cached by
                // getNewestProduct, since this request itself caches nothing.
                String newestString = mCache.getAsString("SERVICE_NEWEST" + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(newestString)) {
                    List<ProductStaggeredModel> newestList = mGetProductSpecListElement.parseResponseData(newestString);
                    ServiceItemHelper.addServiceRecommendNewest(mTmpList, mServiceRecommendInfo, newestList);
                } else {
                    ServiceItemHelper.addServiceRecommendNewest(mTmpList, mServiceRecommendInfo, null);
                }
                getServiceRecommendEntrance();
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    /**
     * Requests page 1 with 10 products for the chosen business and classification in a non-linear
     * layout, caches the raw response under the SERVICE_NEWEST key, and merges the list with
     * mServiceRecommendInfo into one section.
     */
    private void getNewestProduct(String businessid, String classifyid) {
        mGetProductSpecListElement.setBusinessID(businessid);
        mGetProductSpecListElement.setClassify(classifyid);
        mGetProductSpecListElement.setIsLinearLayout(false);
        mGetProductSpecListElement.setPageSize(10);
        mGetProductSpecListElement.setPageNo(1);
        ListStringRequest listStringRequest = new ListStringRequest(mGetProductSpecListElement, classifyid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ProductStaggeredModel> newestList = mGetProductSpecListElement.parseResponseData(response);
                putCache("SERVICE_NEWEST" + CacheUtils.getProjectId(), response);
                // The parsed list goes to the helper without a null check, together with whatever
                // recommend info the previous step left.
                ServiceItemHelper.addServiceRecommendNewest(mTmpList, mServiceRecommendInfo, newestList);
                getServiceRecommendEntrance();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                VolleyErrorHelper.handleErrorWithoutToast(e, getActivity());
                String newestString = mCache.getAsString("SERVICE_NEWEST" + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(newestString)) {
                    List<ProductStaggeredModel> newestList = mGetProductSpecListElement.parseResponseData(newestString);
                    ServiceItemHelper.addServiceRecommendNewest(mTmpList, mServiceRecommendInfo, newestList);
                } else {
                    ServiceItemHelper.addServiceRecommendNewest(mTmpList, mServiceRecommendInfo, null);
                }
                getServiceRecommendEntrance();
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    /**
     * Final step of the chain that getServiceActivity starts: it appends the headline section when
     * data is available, always appends the blank, and publishes the list.
     */
    private void getEnterpriseHeadline() {
        ListStringRequest listStringRequest = new ListStringRequest(mTopLineContentElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceHeadlineInfo responseBean = mTopLineContentElement.parseResponseData(response);
                if (responseBean != null) {
                    responseBean.print();
                }
                putCache("SERVICE_HEADLINE" + CacheUtils.getProjectId(), response);
                ServiceItemHelper.addServiceHeadline(mTmpList, responseBean);
                ServiceItemHelper.addServiceBlank(mTmpList);
                loadViewComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                VolleyErrorHelper.handleErrorWithoutToast(e, getActivity());
                String headlineString = mCache.getAsString("SERVICE_HEADLINE" + CacheUtils.getProjectId());
                // On error the headline section appears only if a cached response exists; the
                // blank and completion follow regardless.
                if (!TextUtils.isEmpty(headlineString)) {
                    ServiceHeadlineInfo responseBean = mTopLineContentElement.parseResponseData(headlineString);
                    ServiceItemHelper.addServiceHeadline(mTmpList, responseBean);
                }
                ServiceItemHelper.addServiceBlank(mTmpList);
                loadViewComplete();
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    /**
     * End of the chain that loadData starts: it appends the trailing blank and publishes the list
     * without making a request.
     */
    private void getServiceRecommendEntrance() {
        ServiceItemHelper.addServiceBlank(mTmpList);
        loadViewComplete();
    }

    /**
     * Publishes the finished mTmpList. The old list is cleared, the reference swapped, and
     * mTmpList set to null, so the next loadData allocates a new list instead of clearing the one
     * now on screen.
     */
    private void loadViewComplete() {
        if (mList != null) {
            mList.clear();
        }
        mList = mTmpList;
        mTmpList = null;
        // On a first load with an empty cache the adapter does not exist yet, so it is created
        // here and attached with the click listener.
        if (mAdapter == null) {
            mAdapter = new ServiceItemAdapter(mList);
            setItemClickListener();
            mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
            mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
        } else {
            mAdapter.setNewData(mList);
            mAdapter.notifyDataSetChanged();
        }
        // The first load reveals the list and hides the loading view; any other completion comes
        // from pull-to-refresh, whose header is closed here.
        if (isLoading) {
            isLoading = false;
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
        } else {
            mPtrClassicFrameLayout.refreshComplete();
        }
    }

    /**
     * Receives the delayed messages posted when a refresh or load-more starts without a network: 0
     * closes the refresh header, 1 ends load-more, and any other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped after unbinding, or before the first adapter exists, so they
            // never touch views that are not ready.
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
                default: {
                    return;
                }

            }
        }
    };

    /**
     * Inherited hooks left empty; this screen sets itself up in onActivityCreated instead.
     */
    @Override
    public void initView() {

    }

    @Override
    public void resetView() {

    }

    @Override
    public void showView(int i) {

    }

    /**
     * Second half of the identity round trip: only an event flagged for the latest status and
     * carrying this fragment's TAG triggers checkStatus. Because of the short-circuit,
     * getEventData() is dereferenced only when that flag is set.
     */
    public void onEvent(HomeRefreshEvent event) {
        if (event.isRefreshLatestStatus() && event.getEventData().equals(TAG)) {
            checkStatus(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the one-time registration in onCreateView; afterwards each
        // element that was passed to ListStringRequest has its pending requests cancelled.
        EventBus.getDefault().unregister(this);
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        (MyApplication.getInstance()).cancelPendingRequests(mCitySwitchElement);
        (MyApplication.getInstance()).cancelPendingRequests(mServiceADElement);
        (MyApplication.getInstance()).cancelPendingRequests(mServiceMessageElement);
        (MyApplication.getInstance()).cancelPendingRequests(mServiceActivityElement);
        (MyApplication.getInstance()).cancelPendingRequests(mServiceRecommendElement);
        (MyApplication.getInstance()).cancelPendingRequests(mTopLineContentElement);
        (MyApplication.getInstance()).cancelPendingRequests(mGetBusByProjectElement);
        (MyApplication.getInstance()).cancelPendingRequests(mGetProductSpecListElement);
    }

    /**
     * Writes a raw response to ACache on a new background thread, so the disk write stays off the
     * calling thread. Empty keys and null responses are skipped, but an empty response string is
     * still stored, and loadCache later treats it as not cached.
     */
    private void putCache(final String key, final String response) {
        if (TextUtils.isEmpty(key) || response == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // cached for 30 days
                mCache.put(key, response, 2592000);
            }
        }.start();
    }

    private void checkStatus(int status) {
        // Delegates the identity check to CacheUtils with both dialogs. On a pass, mClickInfo
        // opens directly; while the audit is pending, it opens only if JumpUtils allows that
        // module during audit, and otherwise a toast is shown.
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                //审核通过
                JumpUtils.jumpto(NewHomeFragment.this, mClickInfo);
            }

            @Override
            public void onIdentyAuditting() {
                //审核中
                if (JumpUtils.isIgnoreAuditting(mClickInfo)) {
                    JumpUtils.jumpto(NewHomeFragment.this, mClickInfo);
                } else {
                    ToastUtil.shwoBottomToast(getActivity(), "资料审核中");
                }
            }
        });
    }

    public void getLatestState(int status) {
        // First half of the round trip: posts a HomeRefreshEvent carrying TAG, which this
        // fragment's own onEvent receives and turns into checkStatus.
        EventBus.getDefault().post(new HomeRefreshEvent(TAG, "type_get_latest_status"));
    }

    @Override
    public void onPromptClick(boolean isPositive) {
        // Only the positive button acts: after the double-tap guard, enterprise accounts get an
        // error toast, and every other account opens CodeIdentityActivityNew through the host
        // activity, so the result is delivered to the activity rather than to this fragment.
        if (isPositive) {//提交身份,进行身份认证
            if (Utils.isFastDoubleClick()) {
                return;
            }
            if (CacheUtils.isEnterpriseAccount()) {
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
                return;
            }
            //进行身份认证
            Intent intent = new Intent(getActivity(), CodeIdentityActivityNew.class);
            getActivity().startActivityForResult(intent, 0);
        }
    }

    private void jumpService(RetFunctionModuleNavigate.FunctionModuleInfo info) {
        // Checks run in this order: forbidden modules show a toast, modules needing a newer app
        // version open the market page, modules marked as ignorable open at once, and all others
        // wait for the identity check started by getLatestState.
        if (JumpUtils.isForbidden(getActivity(), info.getIsForbidden())) {
            //不可点击
            ToastUtil.shwoBottomToast(getActivity(), Utils.getString(R.string.unauthorized));
            return;
        }
        if (!JumpUtils.isSupportVersion(getActivity(), info.getAndroidVersion())) {
            LogUtils.e(TAG, "isSupportVersion: " + false);
            JumpUtils.jumpMarketDetail(getActivity());
            return;
        }
        if (JumpUtils.isIgnore(info)) {
            JumpUtils.jumpto(this, info);
        } else {
            //跳转到相应模块,真实认证请求
            mClickInfo = info;
            getLatestState(0);
        }
    }

    /**
     * Copies the ad's module name, business code, module code and show type into a new
     * FunctionModuleInfo, so an ad tap goes through the same jumpService checks as a menu tap; the
     * module's other fields keep their defaults.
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
     * The flags are checked in order and the first true one picks the target; an item matching
     * none of them does nothing. News and activity items both open through jumpNews with the same
     * URL.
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
            } else if (info.isActivity()) {
                JumpUtils.jumpNews(getContext(), info.getNewsUrl());
            }
        }
    }

    /**
     * The id only decides whether to open the screen; the list screen starts without it.
     */
    private void jumpReward(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getContext(), RedFlowerListActivity.class);
            startActivity(intent);
        }
    }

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

    /**
     * Uses the same extra key as jumpRepairDetail, so both detail screens read the id under that
     * name.
     */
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

    /**
     * Opens the full notice list; unlike the detail jumps it needs no id and has no guard.
     */
    private void jumpNotice() {
        Intent intent = new Intent(getActivity(), NoticeActivity.class);
        startActivity(intent);
    }

    private void jumpNoticeDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
            intent.putExtra("key_id_notice_detail", id);
            startActivity(intent);
        }
    }

    /**
     * Activity, headline, VR and edu details all open HomeDetailActivity with its action bar
     * hidden and differ only in the URL built by HtmlUtils.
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
     * Opens the common news screen for a fixed module code; only the code is set on the module
     * passed along.
     */
    private void jumpActivityMore() {
        RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo = new RetFunctionModuleNavigate.FunctionModuleInfo();
        moduleInfo.setCode("M040102");
        Intent intent = new Intent(getActivity(), NewsCommonActivity.class);
        intent.putExtra("module_info_state", moduleInfo);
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
     * The URL is built from the content id, the VR id and the title; an empty title is still
     * passed on.
     */
    private void jumpVRDetail(String id, String vrId, String title) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(vrId)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getADetails(id, vrId, title));
            startActivity(intent);
        }
    }

    /**
     * The URL also depends on whether the device is on Wi-Fi at the moment of the tap; unlike the
     * other detail jumps, this one starts for a result with request code 0.
     */
    private void jumpEdu(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getEdu(id, NetworkUtil.isWifi(getContext())));
            startActivityForResult(intent, 0);
        }
    }

    private void initServiceMenu() {

    }
}
