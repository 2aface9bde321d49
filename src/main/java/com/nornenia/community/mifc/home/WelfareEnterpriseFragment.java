/*
 * Builds and runs an enterprise-services home screen: a pull-to-refresh list of service items
 * (banner, menu, entrance and blank rows) that taps route to detail screens. On start, loadCache
 * fills mList from the cached banner response and shows it at once if a cached banner exists;
 * otherwise a loading view is shown. loadData then builds a fresh list in mTmpList through chained
 * Volley callbacks, using cached responses when a request fails. loadViewComplete swaps that list
 * into mList and the adapter. Taps on guarded modules stash the item, post an EventBus event back
 * to this fragment, and jump only after an identity check.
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
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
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
import com.nornenia.community.supero.data.ServiceActivityInfo.ActivityDetailInfo;
import com.nornenia.community.supero.data.ServiceHeadlineInfo;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceMessageInfo;
import com.nornenia.community.supero.data.ServiceMessageInfo.MessageAnnouncementInfo;
import com.nornenia.community.supero.data.ServiceMessageInfo.MessageCmplainInfo;
import com.nornenia.community.supero.data.ServiceMessageInfo.MessageInvitationInfo;
import com.nornenia.community.supero.data.ServiceMessageInfo.MessageRepairInfo;
import com.nornenia.community.supero.data.ServiceMessageInfo.MessageRewardInfo;
import com.nornenia.community.supero.data.ServiceMessageInfo.MessageSubInfo;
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
 * Fragment for the enterprise welfare screen; it also listens for confirm taps on its own
 * PromptDialog so it can open identity verification.
 */
public class WelfareEnterpriseFragment extends BaseFragment implements PromptDialog.OnPromptClickListener{

    private static final String TAG = "WelfareEnterpriseFragment";

    @BindView(R.id.refresh_view)
    MPtrClassicFrameLayout mPtrClassicFrameLayout;

    @BindView(R.id.listview_pull_to_refresh)
    RecyclerView mRefreshableView;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;

    /**
     * Both dialogs are built once in onCreate and handed to CacheUtils.checkIdentityStatus on
     * every guarded tap.
     */
    private NoticeUIT003Dialog noticeUIT003Dialog;
    private PromptDialog mPromptDialog;

    private View mRoot;
    private Unbinder mUnBinder;

    /**
     * Navigation module "M04", passed to the menu builders, the banner request parameters and the
     * edit-services screen.
     */
    private FunctionModuleInfo mModuleInfo;
    /**
     * Item waiting on the identity check; set by jumpService and read later in checkStatus's
     * callbacks, after the EventBus round trip.
     */
    private FunctionModuleInfo mClickInfo;

    /**
     * Disk cache for raw server responses, keyed by a section name plus the project id, so each
     * project keeps its own entries.
     */
    private ACache mCache;
    private CitySwitchElement mCitySwitchElement;

    /**
     * Request elements are created in initData; onDestroy cancels pending requests for each of
     * these except the scratch-card one.
     */
    private ServiceADElement mServiceADElement;
    private ServiceMessageElement mServiceMessageElement;
    private ServiceActivityElement mServiceActivityElement;
    private ServiceRecommendElement mServiceRecommendElement;
    private ScratchCardElement mScratchCardElement;
    private TopLineContentElement mTopLineContentElement;

    /**
     * Any value set here is overwritten in onActivityCreated, which reads module "M04" again.
     */
    public void setFunctionModule(FunctionModuleInfo module) {
        mModuleInfo = module;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate...");

        // This fragment is the dialog's click listener, so onPromptClick receives its confirm and
        // cancel taps.
        mPromptDialog = new PromptDialog(getActivity());
        mPromptDialog.setOnPromptClickListener(this);
        mPromptDialog.setCanceledOnTouchOutside(true);

        noticeUIT003Dialog = new NoticeUIT003Dialog(getActivity());

        // Early lookup so mModuleInfo is not null before onActivityCreated reads it again.
        mModuleInfo = FunctionModel.getFuncModule(FunctionModel.getInstance().getFuncNav(), "M04");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreateView()");
        setStatPageName("企业服务");
        // The root view is kept across view recreation, so inflation and EventBus registration
        // happen once per fragment instance; onDestroy does the matching unregister.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_mifc_personal_welfare, container, false);
            EventBus.getDefault().register(this);
            LogUtils.i(TAG, "重新创建视图");
        }

        mCache = ACache.get(getActivity());
        // Binding runs on every call because ButterKnife must attach the fields to the root again
        // each time a view is created.
        mUnBinder = ButterKnife.bind(this, mRoot);

        return mRoot;
    }

    @Override
    public void initView() {

    }

    private void initServiceMenu() {
    }

    /**
     * Wires the retry view, the pull-to-refresh and load-more handlers, and the shared item click
     * listener; it must run before loadView, because the adapter is given mListener when it is
     * created.
     */
    private void initEvent() {
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the retry view are ignored while it shows the loading state.
                if (mLoadStateView.isLoading()) {
                    return;
                }

                LogUtils.i(TAG, "重新加载");
            }
        });

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                LogUtils.i(TAG, "下拉刷新,加载新的数据");
                // When online, a refresh rebuilds the whole list through loadData, and
                // loadViewComplete closes the header at the end.
                if (Utils.isNetworkConnected(getContext())) {
                    loadData();
                } else {
                    // When offline, message 0 reaches mHandler after 1000 ms and closes the
                    // refresh header, so the spinner does not stay open.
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
                LogUtils.i(TAG, "上拉加载,加载更多数据");
                // Load-more only acts when offline: message 1 ends the load-more state after 1000
                // ms. When online, no more data is fetched here.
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

        // One listener is shared by every row. Each row's view tag holds its ServiceItemBean, and
        // the item type chooses the cast and the target screen.
        mListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so a target screen is not opened twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                //跳转
                ServiceItemBean bean = (ServiceItemBean) v.getTag();
                // Views with no tag fall through and nothing happens.
                if (bean != null) {
                    // A plain banner is turned into a module and goes through jumpService, so it
                    // gets the same forbidden, version and identity checks as a menu tap.
                    if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER) {
                        ServiceADInfo info = (ServiceADInfo) bean;
                        if (info != null) {
                            info.print();
                            jumpAD(info);
                        }
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER_WEB) {
                        ServiceADInfo.ServiceNewsInfo info = (ServiceADInfo.ServiceNewsInfo) bean;
                        if (info != null) {
                            info.print();
                            jumpAD(info);
                        }
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MENU) {
                        FunctionModuleInfo info = (FunctionModuleInfo) bean;
                        if (info != null) {
                            info.print();
                            jumpService(info);
                        }
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MENU_MORE) {
                        // Request code IntentUtil.REQUEST_CODE_EDIT_MODULE identifies the return
                        // from the edit screen.
                        Intent intent = new Intent(getContext(), EditServiceActivity.class);
                        // The edit screen receives the current module so it can edit the service
                        // menu.
                        intent.putExtra("edit_module", mModuleInfo);
                        startActivityForResult(intent, IntentUtil.REQUEST_CODE_EDIT_MODULE);
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_INVITATION) {
                        MessageInvitationInfo info = (MessageInvitationInfo) bean;
                        if (info != null) {
                            info.print();
                            jumpInvitation(info.getId());
                        }
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_REWARD) {
                        MessageRewardInfo info = (MessageRewardInfo) bean;
                        if (info != null) {
                            info.print();
                            jumpReward(info.getId());
                        }
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_ANNOUNCEMENT) {
                        MessageAnnouncementInfo info = (MessageAnnouncementInfo) bean;
                        if (info != null) {
                            info.print();
                            jumpNoticeDetail(info.getId());
                        }
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_SUB) {
                        MessageSubInfo info = (MessageSubInfo) bean;
                        if (info != null) {
                            info.print();
                            jumpSubDetail(info.getId());
                        }
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_CMPLAIN) {
                        MessageCmplainInfo info = (MessageCmplainInfo) bean;
                        if (info != null) {
                            info.print();
                            jumpComplainDetail(info.getId());
                        }
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_REPAIR) {
                        MessageRepairInfo info = (MessageRepairInfo) bean;
                        if (info != null) {
                            info.print();
                            jumpRepairDetail(info.getId());
                        }
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_ACTIVITY) {
                        // Activity rows open an HTML detail page built from the activity id.
                        ActivityDetailInfo info = (ActivityDetailInfo)bean;
                        if (info != null) {
                            info.print();
                            jumpActivity(info);
                        }
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD) {
                        // The activity section header opens the full activity list.
                        jumpActivityMore();
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND) {
                        ServiceRecommendInfo.RecommendProductInfo info = (ServiceRecommendInfo.RecommendProductInfo) bean;
                        if (info != null) {
                            info.print();
                        }
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD) {
                        ServiceRecommendInfo info = (ServiceRecommendInfo) bean;
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE_HEAD) {
                        Intent intent = new Intent(getContext(), TopLineNewsActivity.class);
                        startActivity(intent);
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE) {
                        TopLineContentListBean.ShowDataBean dataBean = (TopLineContentListBean.ShowDataBean) bean;
                        if (dataBean != null) {
                            dataBean.print();
                            // Headline rows branch on template type: "NEWS", "VR" and "EDU" each
                            // open HomeDetailActivity with a different URL. Any other type does
                            // nothing.
                            if ("NEWS".equals(dataBean.getTempletType())) {
                                jumpHeadlineDetail(dataBean.getId());
                            } else if ("VR".equals(dataBean.getTempletType())) {
                                jumpVRDetail(dataBean.getId(), dataBean.getVrId(), dataBean.getVrTempletTitle());
                            } else if ("EDU".equals(dataBean.getTempletType())) {
                                jumpEdu(dataBean.getId());
                            }
                        }
                    } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND_ENTRANCE) {
                        // Entrance rows are FunctionModuleInfo like menu items, so they take the
                        // same jumpService path.
                        FunctionModuleInfo info = (FunctionModuleInfo) bean;
                        if (info != null) {
                            info.print();
                            jumpService(info);
                        }
                    }
                }
            }
        };
    }

    /**
     * Creates the request elements; it must run before loadView, because loadCache parses through
     * mServiceADElement.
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
     * Paging and limit values passed to ServiceItemHelper.addServiceMenu; the same three values
     * are used for cached and fresh lists so both build the menu alike.
     */
    private final int MENU_LIMIT = 4;
    private final int MENU_PAGESIZE = 4;
    private final boolean MENU_MORE = false;

    /**
     * Sets up the pull-to-refresh frame and the list's layout manager before any adapter is
     * attached.
     */
    private void initview() {
        LogUtils.i(TAG, "initHomeView");

        mLoadStateView.setType(1);
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        // Pull feel: resistance 1.7 and a trigger at 1.2 times the header height. The header
        // closes in 200 ms after release and in 800 ms after a refresh ends.
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(800);
        mPtrClassicFrameLayout.setPullToRefresh(true);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);

        // Vertical, non-reversed list, needed before loadView sets an adapter.
        mRefreshableView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // When the cache holds a project name it is written to preferences, keeping the stored
        // copy in step with the current project.
        String proName = CacheUtils.getProjectName();
        if(!TextUtils.isEmpty(proName)) {
            PreferencesUtils.putUserProjectName(getContext(), proName);
        } else {
            proName = PreferencesUtils.getUserProjectName(getActivity());
        }

    }

    /**
     * List the adapter shows; loadViewComplete replaces it with the finished mTmpList.
     */
    private List<ServiceItemBean> mList = new ArrayList<>();
    /**
     * List built during a load; it is null between loads and reset by loadData at the start of
     * each one.
     */
    private List<ServiceItemBean> mTmpList;
    /**
     * True only during a first load with no cache, when the full-screen loading view is shown
     * instead of the pull header.
     */
    private boolean isLoading = false;
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;
    private ServiceItemAdapter mAdapter;
    private View.OnClickListener mListener;
    private CustomDialog mDialog;


    /**
     * Runs setup in a fixed order, then shows cached content or starts a network load.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtils.e(TAG, "onActivityCreated...");

        // The order matters: initview sets up the views, initEvent creates mListener, and initData
        // creates the elements that loadView and loadCache use.
        initview();
        initEvent();
        initData();
        initServiceMenu();

        // Reads module "M04" again so the list is built from the current navigation data,
        // replacing any earlier value.
        mModuleInfo = FunctionModel.getFuncModule(FunctionModel.getInstance().getFuncNav(), "M04");

        loadView();
    }

    /**
     * Must run after mListener is set in initEvent; otherwise rows would get a null listener.
     */
    private void setItemClickListener() {
        mAdapter.setOnItemClickListener(mListener);
    }

    /**
     * With a cached banner, the cached list is shown at once and then refreshed; with none, a
     * loading view covers the screen until loadData finishes.
     */
    private void loadView() {
        boolean hasCache = loadCache();
        if (hasCache) {
            // The adapter and header/footer wrapper are created once; later calls only swap in the
            // data.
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

            // After 100 ms the list scrolls to the top and a refresh starts unless one is running.
            // The refresh goes through onRefreshBegin, so a fresh load replaces the cached rows.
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
            // No cached banner: isLoading makes loadViewComplete swap the loading view for the
            // list instead of closing the pull header.
            ViewUtil.gone(mUiContainer);
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            isLoading = true;

            loadData();
        }
    }

    /**
     * Rebuilds mList from cache and returns true only when a cached banner response exists. Menu
     * and entrance rows are added in both cases, but the trailing blank row is added only with a
     * cached banner.
     */
    private boolean loadCache() {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }

        boolean bHasCache = false;

        //广告
        String response = mCache.getAsString("SERVICE_BANNER_E" + CacheUtils.getProjectId());
        // An empty or missing cache entry still gets a banner slot with null info, leaving it to
        // ServiceItemHelper.addServiceBanner to handle null.
        if (!TextUtils.isEmpty(response)) {
            ServiceADInfo info = mServiceADElement.parseResponseData(response);
            ServiceItemHelper.addServiceBanner(mList, info);
            bHasCache = true;
        } else {
            ServiceItemHelper.addServiceBanner(mList, null);
        }

        //菜单
        ServiceItemHelper.addServiceMenu(mList, mModuleInfo, MENU_PAGESIZE, MENU_LIMIT, MENU_MORE);
        ServiceItemHelper.addServiceEntrance(mList, mModuleInfo);



        //分隔
        if (bHasCache) {
            ServiceItemHelper.addServiceBlank(mList);
        }

        return bHasCache;
    }

    /**
     * Starts a full rebuild into an empty mTmpList. The chain is getServiceAD, then
     * getServiceRecommendEntrance, then loadViewComplete.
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
     * Fetches the banner, then adds banner and menu rows. Success and failure both continue to
     * getServiceRecommendEntrance, so the chain always reaches loadViewComplete.
     */
    private void getServiceAD() {
        // The second parameter is "1" when JumpUtils.isEmployeeService accepts the module and "2"
        // otherwise.
        mServiceADElement.setParams(CacheUtils.getProjectId(), (JumpUtils.isEmployeeService(mModuleInfo) ? "1" : "2"));
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceADElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceADInfo info = mServiceADElement.parseResponseData(response);
                        if (info != null) info.print();

                        // The raw response is cached so loadCache and later failed requests can
                        // rebuild the banner.
                        putCache("SERVICE_BANNER_E" + CacheUtils.getProjectId(), response);

                        ServiceItemHelper.addServiceBanner(mTmpList, info);
                        ServiceItemHelper.addServiceMenu(mTmpList, mModuleInfo, MENU_PAGESIZE, MENU_LIMIT, MENU_MORE);

                        getServiceRecommendEntrance();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());

                // On failure, the last cached banner is used if present, else a null banner, so
                // the list keeps its layout.
                String response = mCache.getAsString("SERVICE_BANNER_E" + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(response)) {
                    ServiceADInfo info = mServiceADElement.parseResponseData(response);
                    ServiceItemHelper.addServiceBanner(mTmpList, info);
                } else {
                    ServiceItemHelper.addServiceBanner(mTmpList, null);
                }

                ServiceItemHelper.addServiceMenu(mTmpList, mModuleInfo, MENU_PAGESIZE, MENU_LIMIT, MENU_MORE);

                getServiceRecommendEntrance();
            }
        }
        ));
    }

    /**
     * Fetches messages, caches the response and adds message rows. Success and failure both
     * continue to getServiceActivity; on failure a cached response is used if present, otherwise
     * no message rows are added.
     */
    private void getServiceMessage() {
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceMessageElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceMessageInfo info = mServiceMessageElement.parseResponseData(response);
                        if (info != null) info.print();
                        putCache("SERVICE_MESSAGE" + CacheUtils.getProjectId(), response);

                        ServiceItemHelper.addServiceMessage(mTmpList, info);

                        getServiceActivity();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());

                // The same cache key as the success path, so this shows the last good response.
                String response = mCache.getAsString("SERVICE_MESSAGE" + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(response)) {
                    ServiceMessageInfo info = mServiceMessageElement.parseResponseData(response);
                    ServiceItemHelper.addServiceMessage(mTmpList, info);
                }
                getServiceActivity();
            }
        }
        ));
    }

    /**
     * Fetches activities and adds their rows, falling back to the cache on error. Both paths
     * continue to getEnterpriseHeadline.
     */
    private void getServiceActivity() {
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceActivityElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceActivityInfo info = mServiceActivityElement.parseResponseData(response);
                        if (info != null) info.print();

                        putCache("SERVICE_ACTIVITY" + CacheUtils.getProjectId(), response);

                        ServiceItemHelper.addServiceActivity(mTmpList, info);

                        getEnterpriseHeadline();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());

                String response = mCache.getAsString("SERVICE_ACTIVITY" + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(response)) {
                    ServiceActivityInfo info = mServiceActivityElement.parseResponseData(response);
                    ServiceItemHelper.addServiceActivity(mTmpList, info);
                }
                getEnterpriseHeadline();
            }
        }
        ));
    }

    /**
     * Fetches recommendations, adds them and a blank row, then finishes with loadViewComplete. On
     * error it uses the cached recommendations if any; the blank row and completion always follow.
     */
    private void getServiceRecommend() {
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceRecommendElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceRecommendInfo info = mServiceRecommendElement.parseResponseData(response);
                        if (info != null) info.print();

                        putCache("SERVICE_RECOMMEND" + CacheUtils.getProjectId(), response);

                        ServiceItemHelper.addServiceRecommend(mTmpList, info);

                        ServiceItemHelper.addServiceBlank(mTmpList);
                        loadViewComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());

                String response = mCache.getAsString("SERVICE_RECOMMEND" + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(response)) {
                    ServiceRecommendInfo info = mServiceRecommendElement.parseResponseData(response);
                    ServiceItemHelper.addServiceRecommend(mTmpList, info);
                }
                ServiceItemHelper.addServiceBlank(mTmpList);
                loadViewComplete();
            }
        }
        ));
    }

    /**
     * Fetches enterprise headlines, adds them and a blank row, then finishes with
     * loadViewComplete. On failure it uses the cached headlines when present.
     */
    private void getEnterpriseHeadline() {
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mTopLineContentElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceHeadlineInfo headlineInfo = mTopLineContentElement.parseResponseData(response);
                        if (headlineInfo != null) headlineInfo.print();

                        putCache("SERVICE_HEADLINE" + CacheUtils.getProjectId(), response);

                        ServiceItemHelper.addServiceHeadline(mTmpList, headlineInfo);

                        ServiceItemHelper.addServiceBlank(mTmpList);
                        loadViewComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());

                String response = mCache.getAsString("SERVICE_HEADLINE" + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(response)) {
                    ServiceHeadlineInfo headlineInfo = mTopLineContentElement.parseResponseData(response);
                    ServiceItemHelper.addServiceHeadline(mTmpList, headlineInfo);
                }
                ServiceItemHelper.addServiceBlank(mTmpList);
                loadViewComplete();
            }
        }
        ));
    }

    /**
     * Last step of the chain started by getServiceAD: adds the entrance row and a blank separator,
     * then shows the list.
     */
    private void getServiceRecommendEntrance() {
        ServiceItemHelper.addServiceEntrance(mTmpList, mModuleInfo);
        ServiceItemHelper.addServiceBlank(mTmpList);
        loadViewComplete();
    }

    /**
     * Swaps the built list into place. mTmpList becomes null, so the next loadData starts from a
     * new list.
     */
    private void loadViewComplete() {
        // The old list is cleared before the adapter receives the new one; the adapter then gets
        // the new list through setNewData.
        if (mList != null) mList.clear();
        mList = mTmpList;
        mTmpList = null;
        // The first completion creates the adapter if loadView did not; later completions reuse
        // it.
        if (mAdapter == null) {
            mAdapter = new ServiceItemAdapter(mList);
            setItemClickListener();
            mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
            mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
        } else {
            mAdapter.setNewData(mList);
            mAdapter.notifyDataSetChanged();
        }

        // A first load hides the loading view; a pull refresh or auto refresh instead closes the
        // pull header.
        if (isLoading) {
            isLoading = false;
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
        } else {
            mPtrClassicFrameLayout.refreshComplete();
        }
    }

    /**
     * Handles the event posted by getLatestState. It acts only when the event's data equals this
     * fragment's TAG, so events carrying other strings are ignored.
     */
    public void onEvent(HomeRefreshEvent event) {
        if (event.isRefreshLatestStatus() &&
                event.getEventData().equals(TAG)) {
            checkStatus(0);
        }
    }

    @Override
    public void resetView() {

    }

    @Override
    public void showView(int type) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Undoes the EventBus registration from onCreateView, unbinds the views and cancels pending
     * Volley requests tagged by each element.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (mUnBinder != null) {
            mUnBinder.unbind();
        }

        MyApplication.getInstance().cancelPendingRequests(mCitySwitchElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceADElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceMessageElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceActivityElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceRecommendElement);
        MyApplication.getInstance().cancelPendingRequests(mTopLineContentElement);
    }

    /**
     * Created when the fragment is constructed, so its messages run on that thread's looper; the
     * worker threads in initEvent only schedule messages here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are ignored until the adapter exists. For example, an offline refresh
            // before any list was shown leaves the header untouched here.
            if (mPtrClassicFrameLayout != null && mRecyclerAdapterWithHF != null) {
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
        }
    };

    /**
     * Writes a raw response on a new thread; an empty key or null value is skipped.
     */
    private void putCache(final String key, final String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // kept for 30 days
                    mCache.put(key, value, 2592000);
                }
            }.start();
        }
    }

    /**
     * Runs the identity check with this fragment's dialogs, then jumps to the stashed mClickInfo
     * when the check passes.
     */
    private void checkStatus(int type) {
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                // mClickInfo was set by jumpService just before the event was posted, so it holds
                // the tapped item.
                JumpUtils.jumpto(WelfareEnterpriseFragment.this, mClickInfo);
            }

            @Override
            public void onIdentyAuditting() {
                // While the profile is under review, only modules that JumpUtils.isIgnoreAuditting
                // accepts are opened; others show a toast.
                if (JumpUtils.isIgnoreAuditting(mClickInfo)) {
                    JumpUtils.jumpto(WelfareEnterpriseFragment.this, mClickInfo);
                } else {
                    ToastUtil.shwoBottomToast(getActivity(), "资料审核中");
                }
            }
        });
    }

    /**
     * Posts an event carrying TAG that this fragment's own onEvent receives, which then runs
     * checkStatus.
     */
    public void getLatestState(int type) {
        EventBus.getDefault().post(new HomeRefreshEvent(TAG, "type_get_latest_status"));
    }

    /**
     * Confirm taps open identity verification; cancel taps are ignored.
     */
    @Override
    public void onPromptClick(boolean isConfirm) {
        if (isConfirm) {
            if (Utils.isFastDoubleClick()) {
                return;
            }

            // Enterprise accounts are shown an error instead of the verification screen.
            if(CacheUtils.isEnterpriseAccount()) {
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
            } else {
                Intent intent = new Intent(getActivity(), CodeIdentityActivityNew.class);
                // The screen is started from the host activity with request code 0, so the result
                // goes to the activity, not to this fragment.
                getActivity().startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Three checks in order: forbidden modules show a toast, unsupported versions open the market
     * page, and only then is the module opened.
     */
    private void jumpService(FunctionModuleInfo info) {
        if (JumpUtils.isForbidden(getActivity(), info.getIsForbidden())) {
            ToastUtil.shwoBottomToast(getActivity(), Utils.getString(R.string.unauthorized));
            return;
        }

        if (!JumpUtils.isSupportVersion(getActivity(), info.getAndroidVersion())) {
            LogUtils.e(TAG, "isSupportVersion: false");
            JumpUtils.jumpMarketDetail(getActivity());
            return;
        }


        // Modules that JumpUtils.isIgnore accepts open at once; all others wait for the identity
        // check.
        if (JumpUtils.isIgnore(info)) {
            JumpUtils.jumpto(this, info);
        } else {
            // Stashed for checkStatus, which runs later when the posted event comes back.
            mClickInfo = info;
            getLatestState(0);
        }
    }

    /**
     * Copies the banner's name, bus code, module code and show type into a new FunctionModuleInfo
     * so the banner opens like a menu item.
     */
    private void jumpAD(ServiceADInfo info) {
        if (info != null) {
            FunctionModuleInfo moduleInfo = new FunctionModuleInfo();
            moduleInfo.setName(info.getModuleName());
            moduleInfo.setBusCode(info.getBusCode());
            moduleInfo.setCode(info.getModuleCode());
            moduleInfo.setShowType(info.getShowType());
            jumpService(moduleInfo);
        }
    }

    /**
     * Opens the banner URL with the handler for its kind, checked in order: news, crazy buy,
     * groupon, shake, lottery. A banner of no listed kind does nothing.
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
     * The id only gates the jump; the reward list opens without it.
     */
    private void jumpReward(String id) {
        if (!TextUtils.isEmpty(id)) {
            startActivity(new Intent(getContext(), RedFlowerListActivity.class));
        }
    }

    /**
     * Each detail jump below does nothing for an empty id and passes the id under the key its
     * screen reads.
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
     * Opens the activity page inside HomeDetailActivity without an action bar.
     */
    private void jumpActivity(ActivityDetailInfo info) {
        if (info != null) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getActUrl(info.getId()));
            startActivity(intent);
        }
    }

    /**
     * Builds a module with code "M040102" for NewsCommonActivity to show the activity list.
     */
    private void jumpActivityMore() {
        FunctionModuleInfo moduleInfo = new FunctionModuleInfo();
        moduleInfo.setCode("M040102");
        Intent intent = new Intent(getActivity(), NewsCommonActivity.class);
        intent.putExtra("module_info_state", moduleInfo);
        startActivity(intent);
    }

    /**
     * Headline news opens as a web page built from the headline id.
     */
    private void jumpHeadlineDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getNewsUrl(id));
            startActivity(intent);
        }
    }

    /**
     * A VR item needs both the item id and the VR id; the title is passed through to
     * HtmlUtils.getADetails.
     */
    private void jumpVRDetail(String extId, String vrId, String vrTitle) {
        if (!TextUtils.isEmpty(extId) && !TextUtils.isEmpty(vrId)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getADetails(extId, vrId, vrTitle));
            startActivity(intent);
        }
    }

    /**
     * The education URL takes a Wi-Fi flag from NetworkUtil.isWifi, and the page is started for a
     * result with request code 0.
     */
    private void jumpEdu(String extId) {
        if (!TextUtils.isEmpty(extId)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getEdu(extId, NetworkUtil.isWifi(getContext())));
            startActivityForResult(intent, 0);
        }
    }

}
