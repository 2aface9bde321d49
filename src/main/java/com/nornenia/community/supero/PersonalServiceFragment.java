/*
 * Builds a scrolling service page for the current project: a swipeable menu of function modules
 * sits above a list built from four server feeds (banner, messages, activities and recommended
 * products). When the fragment's activity is created, loadView fills mList from the ACache copies
 * keyed by project id. If any copy exists it shows them and starts a pull-to-refresh; otherwise it
 * shows the loading view and fetches directly. loadData runs the four Volley requests one after
 * another into mTmpList, each step falling back to its cached copy on error, and the last step
 * swaps mTmpList into mList and rebinds the adapter. One shared click listener sends menu and list
 * taps, by item type, to detail screens, while project changes from the picker, the switch-city
 * dialog or EventBus events restart the load.
 */
package com.nornenia.community.supero;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.code.CodeIdentityActivityNew;
import com.nornenia.community.complain.ComplainDetailActivityNew;
import com.nornenia.community.data.LocationProjectBean;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.RetLogin;
import com.nornenia.community.data.ServiceADInfo;
import com.nornenia.community.dialog.NoticeUIT003Dialog;
import com.nornenia.community.dialog.PromptDialog;
import com.nornenia.community.download.CitySwitchElement;
import com.nornenia.community.download.ServiceADElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.food.CrazyBuyProductListWebActivity;
import com.nornenia.community.food.FoodDetailsActivity;
import com.nornenia.community.food.GroupOnProductWebActivity;
import com.nornenia.community.goodwelfare.ShakeAndLotteryWebActivity;
import com.nornenia.community.home.BaseFragment;
import com.nornenia.community.home.EditServiceActivity;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.home.HomeDetailActivity;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.home.NewsCommonActivity;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.invite.InviteDetailActivity;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.models.LoginCacheUtil;
import com.nornenia.community.notice.NoticeDetailsActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.project.ChangeProjectActivity;
import com.nornenia.community.redflower.RedFlowerListActivity;
import com.nornenia.community.repair.RepairDetailNewActivity;
import com.nornenia.community.supero.adapter.PersonalServiceAdapter;
import com.nornenia.community.supero.adapter.ServiceMenuAdapater;
import com.nornenia.community.supero.data.ScratchCardBean;
import com.nornenia.community.supero.data.ServiceActivityInfo;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceMessageInfo;
import com.nornenia.community.supero.data.ServiceRecommendInfo;
import com.nornenia.community.supero.download.ScratchCardElement;
import com.nornenia.community.supero.download.ServiceActivityElement;
import com.nornenia.community.supero.download.ServiceMessageElement;
import com.nornenia.community.supero.download.ServiceRecommendElement;
import com.nornenia.community.supero.food.OptimizationActivity;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.nornenia.community.supero.view.viewpagerlayout.ViewPagerIndicator;
import com.nornenia.community.supero.view.viewpagerlayout.ViewPagerLayout;
import com.nornenia.community.utils.ACache;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LocationUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.CustomDialog;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.MPtrClassicFrameLayout;
import com.nornenia.community.zxing.activity.CaptureActivity;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonalServiceFragment extends BaseFragment implements PromptDialog.OnPromptClickListener {

    private final static String TAG = "PersonalServiceFragment";

    /**
     * Passed with mModuleInfo to ServiceItemHelper.getServiceMenuItem in initServiceMenu, so it
     * shapes only the pager menu and not the list below it.
     */
    private final int MENU_LIMIT = 3;

    /**
     * These views are filled by ButterKnife.bind in onCreateView and released by mUnBinder in
     * onDestroy; the null checks in the posted Runnable, the Handler and onEvent cover callbacks
     * that arrive after that.
     */
    @BindView(R.id.listview_pull_to_refresh)
    RecyclerView mRefreshableView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    @BindView(R.id.refresh_view)
    MPtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.id_vpager)
    ViewPagerLayout mPagerMenu;
    @BindView(R.id.btn_richscan)
    Button btn_scan;
    @BindView(R.id.btn_change_project)
    Button btnChangeProject;

    /**
     * Kept across onCreateView calls so the layout is inflated and the EventBus registration made
     * only on the first call for this instance; later calls rebind the same view tree.
     */
    private View mRoot;
    private Unbinder mUnBinder;
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;
    private PersonalServiceAdapter mAdapter;
    /**
     * Set through setFunctionModule before the view is built; it feeds the menu, the "1"/"2"
     * banner parameter and the EditServiceActivity extra, and it is replaced by a fresh lookup
     * when a refresh-function-module event arrives.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;

    private ACache mCache;

    /**
     * The list the adapter shows. loadCache clears and refills this same object; loadViewComplete
     * replaces the reference with the freshly built mTmpList.
     */
    private List<ServiceItemBean> mList = new ArrayList<>();
    /**
     * Collects results while the request chain runs, so the visible list stays intact during a
     * fetch; loadViewComplete sets it back to null, which is why loadData allocates it again when
     * it is null.
     */
    private List<ServiceItemBean> mTmpList;
    private ServiceADElement mServiceADElement;
    private ServiceMessageElement mServiceMessageElement;
    private ServiceActivityElement mServiceActivityElement;
    private ServiceRecommendElement mServiceRecommendElement;

    /**
     * The module remembered by jumpService while the identity status is fetched; checkStatus reads
     * it when the matching event returns, so a second tap before then overwrites the target.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mClickInfo;
    private NoticeUIT003Dialog noticeUIT003Dialog;
    private PromptDialog mPromptDialog;
    private CitySwitchElement mCitySwitchElement;
    private CustomDialog mDialog;

    /**
     * True only while a load started from the empty loading view is in flight; loadViewComplete
     * uses it to choose between revealing the list container and closing the pull-to-refresh
     * header.
     */
    private boolean isLoading = false;

    private ScratchCardElement mScratchCardElement;


    public PersonalServiceFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments bundle is set, so the caller must still hand over the module through
     * setFunctionModule before the fragment reaches onActivityCreated.
     */
    public static PersonalServiceFragment newInstance() {
        PersonalServiceFragment fragment = new PersonalServiceFragment();
        return fragment;
    }

    /**
     * Stores the given object itself; initServiceMenu, getServiceAD and the edit-menu tap all read
     * it, so it has to be set before onActivityCreated runs initServiceMenu and loadView.
     */
    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo) {
        this.mModuleInfo = moduleInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.e(TAG, "onCreate...");

        // Both dialogs are made here so they exist before any tap; mPromptDialog answers through
        // onPromptClick, and both are handed to CacheUtils.checkIdentityStatus in checkStatus.
        mPromptDialog = new PromptDialog(getActivity());
        mPromptDialog.setOnPromptClickListener(this);
        mPromptDialog.setCanceledOnTouchOutside(true);

        noticeUIT003Dialog = new NoticeUIT003Dialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LogUtils.i(TAG, "onCreateView()");

        setStatPageName("个人服务");
        // Registration happens once together with the first inflation, matching the single
        // unregister in onDestroy; registering again on a second onCreateView would not be
        // balanced.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_personal_service, container, false);
            EventBus.getDefault().register(this);
            LogUtils.i(TAG, "重新创建视图");
        }
        // The cache handle is fetched on every view creation; loadCache, every error fallback and
        // putCache read this field.
        mCache = ACache.get(getActivity());
        // Binding runs on every call so the bound fields and mUnBinder point at the current
        // binding; only the last binder is released in onDestroy.
        mUnBinder = ButterKnife.bind(this, mRoot);
        // Return the fragment view/layout
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtils.e(TAG, "onActivityCreated...");

        // The order matters: initEvent creates mListener, which initServiceMenu hands to the menu
        // adapter, and initData creates the elements that loadCache inside loadView uses to parse
        // cached text, so swapping these calls leaves a null listener or a null parser.
        initview();
        initEvent();
        initData();
        initServiceMenu();
        loadView();
    }

    /**
     * Left as a log call; the real view setup is done by the lowercase initview called from
     * onActivityCreated.
     */
    @Override
    public void initView() {
        LogUtils.e(TAG, "initView");
    }

    private void initview() {
        LogUtils.i(TAG, "initHomeView");
        //加载页面
        mLoadStateView.setType(1);
        // Pull-to-refresh tuning: pull resistance 1.7, a refresh threshold of 1.2 times the header
        // height, 200 ms and 800 ms close animations, the header kept visible while refreshing,
        // and horizontal drags not treated as pulls.
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(800);
        mPtrClassicFrameLayout.setPullToRefresh(true);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);

        // A vertical, non-reversed list; loadView later scrolls this layout manager to position 0
        // before auto-refreshing.
        mRefreshableView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The in-memory project name wins; if it is empty the stored preference is shown instead,
        // and a non-empty name is written back so that fallback has a value next time.
        String projectName = CacheUtils.getProjectName();
        if(TextUtils.isEmpty(projectName))
            projectName = PreferencesUtils.getUserProjectName(getActivity());
        else
            PreferencesUtils.putUserProjectName(getContext(),projectName);

        btnChangeProject.setText(projectName);
    }

    private void initEvent() {

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the code scanner with key_code_give_type set to "2" as a plain start, so
                // no result returns to this fragment.
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("key_code_give_type", "2");
                startActivity(intent);
            }
        });

        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the status view are ignored while it is showing the loading state.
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
                // Online, the refresh goes through loadData, whose chain ends in loadViewComplete
                // closing the header. Offline, a worker thread queues message 0 on mHandler with a
                // 1000 ms delay, so the spinner closes after about a second.
                if (Utils.isNetworkConnected(getContext())) {
                    loadData();
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            mHandler.sendEmptyMessageDelayed(0, 1000);  //0表示下拉刷新的消息
                        }
                    }.start();
                }
            }
        });
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                LogUtils.i(TAG, "上拉加载,加载更多数据");
                // Offline load-more queues message 1 with a 1000 ms delay, which mHandler turns
                // into loadMoreComplete(true).
                if (!Utils.isNetworkConnected(getContext())) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            mHandler.sendEmptyMessageDelayed(1, 1000);  //1表示上拉加载的消息
                        }
                    }.start();
                }
            }
        });

        btnChangeProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project picker opens only with a network connection; offline taps do nothing
                // and show no message.
                if (Utils.isNetworkConnected(getActivity())) {
                    Intent intent = new Intent(getActivity(), ChangeProjectActivity.class);
                    // Request code IntentUtil.REQUEST_CODE_CHANGE_PROJECT is shared with the
                    // switch-city dialog. onActivityResult treats both the same way.
                    startActivityForResult(intent, IntentUtil.REQUEST_CODE_CHANGE_PROJECT);
                }
            }
        });

        // The same listener serves both the menu pager adapter and the list adapter, so any new
        // item type needs its branch here and an item whose tag is not a ServiceItemBean would
        // fail the cast.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Repeated taps within the utility's interval are dropped, so one quick double tap
                // cannot open two screens.
                if (Utils.isFastDoubleClick())
                    return;

                // Each cell's tag is its ServiceItemBean. getItemType must match the concrete
                // class, or the cast below throws ClassCastException. Types: ITEM_TYPE_BANNER
                // banner, ITEM_TYPE_BANNER_WEB news, ITEM_TYPE_MENU function module,
                // ITEM_TYPE_MENU_MORE edit menu, ITEM_TYPE_MSG_INVITATION invitation,
                // ITEM_TYPE_MSG_REWARD reward, ITEM_TYPE_MSG_ANNOUNCEMENT announcement,
                // ITEM_TYPE_MSG_SUB subscription, ITEM_TYPE_MSG_CMPLAIN complaint,
                // ITEM_TYPE_MSG_REPAIR repair, ITEM_TYPE_ACTIVITY activity, ITEM_TYPE_ACTIVITY_HEAD
                // more activities, ITEM_TYPE_RECOMMEND product, ITEM_TYPE_RECOMMEND_HEAD more
                // products. Any other type does nothing.
                ServiceItemBean item = (ServiceItemBean)view.getTag();
                if (item != null) {
                    if (item.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER) {
                        ServiceADInfo info = (ServiceADInfo)item;
                        if (info != null) {
                            info.print();
                            jumpAD(info);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER_WEB) {
                        ServiceADInfo.ServiceNewsInfo info = (ServiceADInfo.ServiceNewsInfo)item;
                        if (info != null) {
                            info.print();
                            jumpAD(info);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MENU) {
                        RetFunctionModuleNavigate.FunctionModuleInfo info = (RetFunctionModuleNavigate.FunctionModuleInfo)item;
                        if (info != null) {
                            info.print();
                            jumpService(info);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MENU_MORE) {
                        Intent intent = new Intent(getContext(), EditServiceActivity.class);
                        intent.putExtra("edit_module", mModuleInfo);
                        // Request code IntentUtil.REQUEST_CODE_EDIT_MODULE comes back to
                        // onActivityResult, which rebuilds the menu on RESULT_OK.
                        startActivityForResult(intent, IntentUtil.REQUEST_CODE_EDIT_MODULE);
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_INVITATION) {
                        ServiceMessageInfo.MessageInvitationInfo info = (ServiceMessageInfo.MessageInvitationInfo)item;
                        if (info != null) {
                            info.print();
                            // Message items pass only their id, and each jump helper ignores an
                            // empty id.
                            jumpInvitation(info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_REWARD) {
                        ServiceMessageInfo.MessageRewardInfo info = (ServiceMessageInfo.MessageRewardInfo)item;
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
                        ServiceMessageInfo.MessageSubInfo info = (ServiceMessageInfo.MessageSubInfo)item;
                        if (info != null) {
                            info.print();
                            jumpSubDetail(info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_CMPLAIN) {
                        ServiceMessageInfo.MessageCmplainInfo info = (ServiceMessageInfo.MessageCmplainInfo)item;
                        if (info != null) {
                            info.print();
                            jumpComplainDetail(info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_REPAIR) {
                        ServiceMessageInfo.MessageRepairInfo info = (ServiceMessageInfo.MessageRepairInfo)item;
                        if (info != null) {
                            info.print();
                            jumpRepairDetail(info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_ACTIVITY) {
                        ServiceActivityInfo.ActivityDetailInfo info = (ServiceActivityInfo.ActivityDetailInfo) item;
                        if (info != null) {
                            info.print();
                            jumpActivity(info);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD) {
                        // The activity header needs no data from the item; it opens the general
                        // activity list.
                        jumpActivityMore();
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND) {
                        ServiceRecommendInfo.RecommendProductInfo info = (ServiceRecommendInfo.RecommendProductInfo)item;
                        if (info != null) {
                            info.print();
                            jumpProduct(info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD) {
                        // The recommend header item is the ServiceRecommendInfo object itself,
                        // which carries the bus name and code that jumpProductMore copies.
                        ServiceRecommendInfo info = (ServiceRecommendInfo)item;
                        if (info != null) {
                            jumpProductMore(info);
                        }
                    }
                }
            }
        };
    }

    /**
     * One element per request type. The same objects parse cached text in loadCache, build the
     * requests, and are what loadData and onDestroy pass to cancelPendingRequests, so they must
     * exist before loadView runs.
     */
    private void initData() {
        mCitySwitchElement = new CitySwitchElement();
        mServiceADElement = new ServiceADElement();
        mServiceMessageElement = new ServiceMessageElement();
        mServiceActivityElement = new ServiceActivityElement();
        mServiceRecommendElement = new ServiceRecommendElement();
        mScratchCardElement = new ScratchCardElement();
    }
    /**
     * Builds a fresh menu adapter from mModuleInfo on each call. It runs at start, after
     * EditServiceActivity returns RESULT_OK, and on a refresh-function-module event; mListener
     * must already be set or menu taps do nothing.
     */
    private void initServiceMenu() {
        mPagerMenu.setIndicatorStyleResource(R.drawable.pic_lunbo3, R.drawable.pic_lunbo2);
        mPagerMenu.setIndicatorDefaultColor(R.color.indicator_selected, R.color.indicator_unselected);
        mPagerMenu.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Visible);
        ServiceMenuAdapater adapater = new ServiceMenuAdapater(getContext());
        adapater.setOnItemClickListener(mListener);
        adapater.setList(ServiceItemHelper.getServiceMenuItem(mModuleInfo, MENU_LIMIT).getList());
        mPagerMenu.setAdapter(adapater);
    }

    private View.OnClickListener mListener;
    /**
     * Callers create mAdapter just before this call; running it earlier would hit a null adapter.
     */
    private void setItemClickListener() {
        mAdapter.setOnItemClickListener(mListener);
    }

    private void loadView() {
        // With a cache, the list shows at once and, 100 ms later, scrolls to the top and starts
        // autoRefresh, which runs onRefreshBegin and loadData. Without a cache, the loading view
        // is shown, isLoading is raised and loadData runs directly. Example: project id 12 with
        // only "SERVICE_MESSAGE12" stored takes the first path.
        boolean isCached = loadCache();
        if (isCached) {
            if (mAdapter == null) {
                mAdapter = new PersonalServiceAdapter(mList);
                setItemClickListener();
                mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
                mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
            } else {
                mAdapter.setNewData(mList);
                mAdapter.notifyDataSetChanged();
            }
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
            mPtrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The posted Runnable checks for null because the fragment may have been
                    // unbound during the 100 ms wait, and it skips autoRefresh when a refresh is
                    // already running.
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
     * Keys are built as prefix plus project id, for example "SERVICE_BANNER_P12" for project 12. A
     * banner entry is always appended (null when nothing is cached), the other three sections only
     * when their text is non-empty, and the blank trailer only when at least one of the four was
     * found.
     */
    private boolean loadCache() {
        boolean isCached = false;
        // The list is reused rather than replaced, so the adapter holding it sees the cleared
        // content as soon as it is notified in loadView.
        if (mList == null) {
            mList = new ArrayList<ServiceItemBean>();
        } else {
            mList.clear();
        }
        //Banner
        String bannerCache = mCache.getAsString("SERVICE_BANNER_P"+CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(bannerCache)) {
            ServiceADInfo banner = mServiceADElement.parseResponseData(bannerCache);
            ServiceItemHelper.addServiceBanner(mList, banner);
            isCached = true;
        } else {
            ServiceItemHelper.addServiceBanner(mList, null);
        }
        //消息
        String messageCache = mCache.getAsString("SERVICE_MESSAGE"+CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(messageCache)) {
            ServiceMessageInfo message = mServiceMessageElement.parseResponseData(messageCache);
            ServiceItemHelper.addServiceMessage(mList, message);
            isCached = true;
        }
        //活动资讯
        String activityCache = mCache.getAsString("SERVICE_ACTIVITY"+CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(activityCache)) {
            ServiceActivityInfo activity = mServiceActivityElement.parseResponseData(activityCache);
            ServiceItemHelper.addServiceActivity(mList, activity);
            isCached = true;
        }
        //商品推荐
        String recommendCache = mCache.getAsString("SERVICE_RECOMMEND"+CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(recommendCache)) {
            ServiceRecommendInfo recommendInfo = mServiceRecommendElement.parseResponseData(recommendCache);
            ServiceItemHelper.addServiceRecommendList(mList, recommendInfo);
            isCached = true;
        }
        if (isCached) {
            ServiceItemHelper.addServiceBlank(mList);
        }
        return isCached;
    }

    private void loadData() {
        // Pending requests from an earlier chain are cancelled before mTmpList is reset, so a new
        // pull starts from an empty list instead of appending to a half-built one.
        MyApplication.getInstance().cancelPendingRequests(mServiceADElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceMessageElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceActivityElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceRecommendElement);
        if (mTmpList == null) {
            mTmpList = new ArrayList<ServiceItemBean>();
        } else {
            mTmpList.clear();
        }
        // Only the first request is started here; each callback starts the next one, giving the
        // fixed order banner, message, activity, recommend.
        getServiceAD();
    }

    private void getServiceAD() {
        // The second parameter is "1" when JumpUtils.isEmployeeService says mModuleInfo is an
        // employee service and "2" otherwise; the project id is read at request time.
        mServiceADElement.setParams(CacheUtils.getProjectId(), JumpUtils.isEmployeeService(mModuleInfo) ? "1" : "2");
        ListStringRequest request = new ListStringRequest(mServiceADElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceADInfo banner = mServiceADElement.parseResponseData(response);
                if (banner != null) {
                    banner.print();
                }
                // putCache stores the raw response text whatever the parse returned, and later
                // reads parse it again with the same element.
                putCache("SERVICE_BANNER_P"+CacheUtils.getProjectId(), response);
                ServiceItemHelper.addServiceBanner(mTmpList, banner);
                getServiceMessage();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the banner falls back to the cached text, or to a null placeholder
                // when nothing is cached, and the chain still moves on, so one failed feed never
                // stops the later ones.
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                String cacheJson = mCache.getAsString("SERVICE_BANNER_P"+CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(cacheJson)) {
                    ServiceADInfo banner = mServiceADElement.parseResponseData(cacheJson);
                    ServiceItemHelper.addServiceBanner(mTmpList, banner);
                } else {
                    ServiceItemHelper.addServiceBanner(mTmpList, null);
                }
                getServiceMessage();
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void getServiceMessage() {
        // Unlike the banner step, this request sets no parameters here, and on error with no cache
        // nothing is added, so the message section can be missing from the list.
        ListStringRequest request = new ListStringRequest(mServiceMessageElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceMessageInfo message = mServiceMessageElement.parseResponseData(response);
                if (message != null) {
                    message.print();
                }
                putCache("SERVICE_MESSAGE"+CacheUtils.getProjectId(), response);
                ServiceItemHelper.addServiceMessage(mTmpList, message);
                getServiceActivity();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                String cacheJson = mCache.getAsString("SERVICE_MESSAGE"+CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(cacheJson)) {
                    ServiceMessageInfo message = mServiceMessageElement.parseResponseData(cacheJson);
                    ServiceItemHelper.addServiceMessage(mTmpList, message);
                }
                getServiceActivity();
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void getServiceActivity() {
        // Same pattern as the message step: cache the response on success, fall back to cached
        // text on error, and in both cases continue with the recommend request.
        ListStringRequest request = new ListStringRequest(mServiceActivityElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceActivityInfo activityInfo = mServiceActivityElement.parseResponseData(response);
                if (activityInfo != null) {
                    activityInfo.print();
                }
                putCache("SERVICE_ACTIVITY"+CacheUtils.getProjectId(), response);
                ServiceItemHelper.addServiceActivity(mTmpList, activityInfo);
                getServiceRecommend();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                String cacheJson = mCache.getAsString("SERVICE_ACTIVITY"+CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(cacheJson)) {
                    ServiceActivityInfo activityInfo = mServiceActivityElement.parseResponseData(cacheJson);
                    ServiceItemHelper.addServiceActivity(mTmpList, activityInfo);
                }
                getServiceRecommend();
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void getServiceRecommend() {
        // Last link of the chain; both the success and error paths add the blank trailer and call
        // loadViewComplete, making it the single place where fetched data becomes visible.
        ListStringRequest request = new ListStringRequest(mServiceRecommendElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceRecommendInfo recommendInfo = mServiceRecommendElement.parseResponseData(response);
                if (recommendInfo != null) {
                    recommendInfo.print();
                }
                putCache("SERVICE_RECOMMEND"+CacheUtils.getProjectId(), response);
                ServiceItemHelper.addServiceRecommendList(mTmpList, recommendInfo);
                ServiceItemHelper.addServiceBlank(mTmpList);
                loadViewComplete();
                // Only a successful response that parses to a non-null object can start the
                // scratch card lookup; the error path never does.
                if(recommendInfo !=null)
                {
                    jumpScratchOff(recommendInfo.getGameId());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                String cacheJson = mCache.getAsString("SERVICE_RECOMMEND"+CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(cacheJson)) {
                    ServiceRecommendInfo recommendInfo = mServiceRecommendElement.parseResponseData(cacheJson);
                    ServiceItemHelper.addServiceRecommendList(mTmpList, recommendInfo);
                }
                ServiceItemHelper.addServiceBlank(mTmpList);
                loadViewComplete();
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Clears the old list, adopts mTmpList as mList and nulls mTmpList, so loadData must allocate
     * a new one next time. The first completed load creates the adapters; later ones call
     * setNewData on the existing adapter.
     */
    private void loadViewComplete() {
        if (mList != null) {
            mList.clear();
        }
        mList = mTmpList;
        mTmpList = null;
        if (mAdapter == null) {
            mAdapter = new PersonalServiceAdapter(mList);
            setItemClickListener();
            mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
            mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
        } else {
            mAdapter.setNewData(mList);
            mAdapter.notifyDataSetChanged();
        }

        // A load started from the loading view reveals the list container; any other load ends the
        // pull-to-refresh header instead.
        if (isLoading) {
            isLoading = false;
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
        } else {
            mPtrClassicFrameLayout.refreshComplete();
        }
        // The city check follows every completed load, but checkCity acts only while
        // HomeActivity.isSwitchCity is set.
        checkCity();
    }

    /**
     * EventBus of this library calls methods named onEvent for registered subscribers. The first
     * two event kinds only log; reconnect and default-project events update the project button; a
     * red-flower payment starts a refresh; a module refresh reloads the module by code and
     * rebuilds the menu.
     */
    public void onEvent(HomeRefreshEvent event) {
        if (event.isHomeFoodRefresh()) {
            LogUtils.d(TAG, "HomeFoodRefresh初始化");
        } else if (event.isGetLatestHomeNews()) {
            LogUtils.d(TAG, "GetLatestHomeNews初始化");
        } else if (event.isLoginSuccessByNetwokrReconnect()) {
            LogUtils.d(TAG, "LoginSuccessByNetwokrReconnect初始化");
            if(btnChangeProject != null)
                btnChangeProject.setText(CacheUtils.getProjectName());
        } else if (event.isGetDefaultProject()) {
            LogUtils.i(TAG, "isGetDefaultProject");
            if(btnChangeProject != null)
                btnChangeProject.setText(CacheUtils.getProjectName());
        } else if (event.isRedFlowerPaySuccess()) {
            LogUtils.i(TAG,"....");
            if (mPtrClassicFrameLayout != null && !mPtrClassicFrameLayout.isRefreshing()) {
                mPtrClassicFrameLayout.autoRefresh();//刷新一下
            }
        } else if(event.isRefreshFunctionModule()){
            LogUtils.e(TAG,"isRefreshFunctionModule...");
            if(mModuleInfo != null)
            {
                // The module is looked up again by its own code, so the menu rebuilt next reflects
                // the latest navigation data; with no module set, nothing happens.
                mModuleInfo = FunctionModel.getInstance().getFuncModule(mModuleInfo.getCode());
                initServiceMenu();
            }
        } else if (event.isRefreshLatestStatus()) {
            // getLatestState posts an event carrying TAG, and only a refresh-status event whose
            // data equals TAG runs checkStatus here.
            if (event.getEventData().equals(TAG)) {
                int state = 0;
                checkStatus(state);
            }
        }
    }

    /**
     * Uses the region code of the first project in the cached login info. The static flag is
     * cleared only after location starts, so missing login info or an empty project list leaves it
     * set and the next completed load tries again.
     */
    private void checkCity() {
        if (HomeActivity.isSwitchCity) {
            RetLogin.LoginInfo loginInfo = LoginCacheUtil.getLoginInfo();
            if (loginInfo != null) {
                List<RetLogin.ProjectInfo> list = loginInfo.getProject();
                if (list != null && list.size() > 0) {
                    RetLogin.ProjectInfo projectInfo = list.get(0);
                    if (projectInfo != null) {
                        LogUtils.i(TAG, "认证:" + projectInfo);
                        String myCity = projectInfo.getRegionCode();
                        getLocation(myCity);
                        HomeActivity.isSwitchCity = false;
                    }
                }
            }
        }
    }

    private void getLocation(final String myCity) {
        LocationUtils.getInstance().startLocation(getContext(), new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean isSuccess, String city, double latitude, double longitude) {
                // isSuccess is not read; the check relies on both strings being non-empty.
                // Example: located city "North Bay City" with region "North Bay" passes contains,
                // so no request is made.
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(myCity)) {
                    if (!city.contains(myCity)) {
                        //不在同一个城市
                        LogUtils.i(TAG, "不在同一个城市");
                        getLocationCityProject(city);
                    }
                }
            }
        });
    }

    private void getLocationCityProject(final String city) {
        mCitySwitchElement.setCName(city);
        ListStringRequest request = new ListStringRequest(mCitySwitchElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Gson maps the reply into LocationProjectBean; projectNumType "2" only logs,
                // while "1" and any other value open the switch-city dialog.
                Gson g = new Gson();
                LocationProjectBean locationProjectBean = g.fromJson(response, new TypeToken<LocationProjectBean>() {
                }.getType());
                LogUtils.i(TAG, "获取定位城市的项目个数" + locationProjectBean);
                if (locationProjectBean != null) {
                    switch (locationProjectBean.getProjectNumType()) {
                        case "1":
                            showSwitchCityDialog(locationProjectBean, city);
                            break;
                        case "2":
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
            public void onErrorResponse(VolleyError error) {
                LogUtils.i(TAG, "获取该城市的项目个数失败");
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void showSwitchCityDialog(final LocationProjectBean locationProjectBean,
                                      final String city) {
        // A new dialog replaces mDialog each time. It is closed by cancel, by changeProject, by a
        // REQUEST_CODE_CHANGE_PROJECT result without data, or by onDestroy.
        mDialog = new CustomDialog(getContext(), R.style.customDialog, R.layout.switch_city);
        mDialog.show();
        TextView cancel = (TextView) mDialog.findViewById(R.id.cancel);
        TextView ok = (TextView) mDialog.findViewById(R.id.ok);
        TextView dialog_content = (TextView) mDialog.findViewById(R.id.dialog_content);
        // The message is the welcome string, then the located city, then the change-project
        // string.
        dialog_content.setText(Utils.getString(R.string.welcome) + city + Utils.getString(R.string.is_change_project));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" opens the picker for the located city and "3" switches straight to the
                // project in the reply; any other type makes OK do nothing and leaves the dialog
                // open.
                if ("1".equals(locationProjectBean.getProjectNumType())) {
                    //获取的城市项目个数大于1
                    Intent intent = new Intent(getActivity(), ChangeProjectActivity.class);
                    //切换城市标识
                    intent.putExtra("key_code_location_city", city);
                    // Passing the located city makes the project picker open in that city. Its
                    // result returns through request code IntentUtil.REQUEST_CODE_CHANGE_PROJECT.
                    startActivityForResult(intent, IntentUtil.REQUEST_CODE_CHANGE_PROJECT);
                } else if ("3".equals(locationProjectBean.getProjectNumType())) {
                    //需要更换项目
                    changeProject(locationProjectBean.getProjectId(),locationProjectBean.getBuildName());
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves HomeActivity.isSwitchCity as checkCity
                // already set it.
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cases: change-project RESULT_OK with data switches project; RESULT_OK without data
        // enters the first branch and does nothing; any other change-project result without data
        // closes the dialog; an edit-module RESULT_OK rebuilds the menu.
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.i(TAG, "onActivityResult请求码" + requestCode + "返回码" + resultCode + "数据" + data);
        // A REQUEST_CODE_CHANGE_PROJECT result without data, such as leaving the picker,
        // only closes the switch-city dialog.
        if (requestCode == IntentUtil.REQUEST_CODE_CHANGE_PROJECT && resultCode == Activity.RESULT_OK) {
            // 更换项目成功
            if (data != null) {
                // The picker returns the new project under key_project_id and key_project_name;
                // both go to changeProject unchanged.
                String projectId = data.getStringExtra("key_project_id");
                String projectName = data.getStringExtra("key_project_name");

                changeProject(projectId,projectName);
            }

        }
        else if (requestCode == IntentUtil.REQUEST_CODE_CHANGE_PROJECT && data == null){
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
        else if(requestCode == IntentUtil.REQUEST_CODE_EDIT_MODULE && resultCode == Activity.RESULT_OK)
        {
            //初始化
            initServiceMenu();

        }
    }

    private void changeProject(String projectId,String projectName)
    {
        // The dialog is closed first because this method is reached both from the picker result
        // and directly from the dialog's OK button.
        if (mDialog != null) {
            mDialog.dismiss();
        }

        // The in-memory project and the stored name are updated first, so loadView below reads
        // cache keys and button text for the new project.
        CacheUtils.setProjectId(projectId);
        CacheUtils.setProjectName(projectName);
        PreferencesUtils.putUserProjectName(getContext(), projectName);
        // Status "0" stores the project id at once; status "1" stores id and name only if the
        // identity check reports auditing, and a passing check stores nothing; other statuses
        // leave the stored id unchanged.
        if(CacheUtils.getStatus().equals("0"))
        {
            PreferencesUtils.putUserProjectId(getContext(), projectId);
        }
        else if(CacheUtils.getStatus().equals("1"))
        {
            // The anonymous listener reads projectId and projectName after this method returns, so
            // they must stay effectively final.
            CacheUtils.checkIdentityStatus(new IPassListener() {
                @Override
                public void onIdentityPass() {

                }

                @Override
                public void onIdentyAuditting() {
                    //项目审核
                    PreferencesUtils.putUserProjectId(getContext(), projectId);
                    PreferencesUtils.putUserProjectName(getContext(), projectName);
                }
            });
        }
        btnChangeProject.setText(CacheUtils.getProjectName());
        // Reloading goes through loadView, so the new project shows its cached list and
        // auto-refreshes, or shows the loading view when it has no cache.
        onRefreshing();
        //同步首页的图片、公告、功能模块等
        EventBus.getDefault().post(new HomeRefreshEvent(projectId, "type_activity_get_project_picture"));
        //服务菜单同步
        FunctionModel.getInstance().loadFuncNav();
    }
    /**
     * A thin wrapper kept for the change-project path; it re-runs the cache-then-fetch logic of
     * loadView.
     */
    private void onRefreshing() {
        loadView();
    }

    /**
     * Nothing is released here, so bindings, the EventBus registration and mRoot stay in place
     * until onDestroy and a recreated view reuses them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases in the opposite direction of setup: the single EventBus registration, the last
        // ButterKnife binding, pending requests of all six elements, and any open switch-city
        // dialog.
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
        MyApplication.getInstance().cancelPendingRequests(mScratchCardElement);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showView(int showList) {

    }

    @Override
    public void resetView() {

    }
    /**
     * Created at field initialisation with the no-argument Handler, so it is tied to the looper of
     * the thread that built the fragment. It ignores messages until the list adapter exists, so an
     * offline pull before the first load finishes leaves the header open.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mPtrClassicFrameLayout == null || mRecyclerAdapterWithHF == null) {
                return;
            }

            switch (msg.what){
                case 0:
                    // Message 0 comes from an offline pull-to-refresh and message 1 from an
                    // offline load-more; other codes are ignored.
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

    /**
     * Writes on a new thread to keep the file write off the caller. An empty key or a null value
     * is skipped, while an empty string is stored but later treated as missing by the isEmpty
     * checks.
     */
    private void putCache(final String key, final String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    // cached for 30 days (in seconds)
                    mCache.put(key, value, 2592000);
                }
            }.start();
        }
    }

    private void checkStatus(final int state) {
        // The prompt and notice dialogs are passed so the status check can show them; a passed
        // check opens mClickInfo, and an auditing result opens it only if
        // JumpUtils.isIgnoreAuditting allows, otherwise a bottom toast shows.
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                //认证通过
                JumpUtils.jumpto(PersonalServiceFragment.this, mClickInfo);
            }
            @Override
            public void onIdentyAuditting() {
                if (JumpUtils.isIgnoreAuditting(mClickInfo)) {
                    //忽略认证审核
                    JumpUtils.jumpto(PersonalServiceFragment.this, mClickInfo);
                } else {
                    //认证审核
                    ToastUtil.shwoBottomToast(getActivity(), "资料审核中");
                }
            }
        });
    }

    //状态：0 该功能需要权限，获取最新状态
    public void getLatestState(int state) {
        // The reply comes back through onEvent as a refresh-latest-status event whose data equals
        // TAG, which then runs checkStatus; the int argument is not read here.
        EventBus.getDefault().post(new HomeRefreshEvent(TAG, "type_get_latest_status"));
    }

    @Override
    public void onPromptClick(boolean isJump) {
        // A jump answer opens identity verification unless it is a fast repeat tap or an
        // enterprise account. The activity starts it with request code 0, so the result reaches
        // the activity rather than this fragment's onActivityResult.
        if (isJump) {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            if (CacheUtils.isEnterpriseAccount()) {
                //企业账号不可认证
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
                return;
            }
            Intent intent = new Intent(getActivity(), CodeIdentityActivityNew.class);
            getActivity().startActivityForResult(intent, 0);
        }
    }

    /******************************Jump********************************/
    private void jumpService(RetFunctionModuleNavigate.FunctionModuleInfo info) {
        // Checks run in this order: a forbidden module shows a toast, an unsupported Android
        // version opens the market page, an ignorable module opens at once, and anything else
        // waits for the status event before checkStatus decides.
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
            JumpUtils.jumpto(PersonalServiceFragment.this, info);
        } else {
            mClickInfo = info;
            getLatestState(0);
        }
    }

    /**
     * A banner is turned into a module object carrying name, bus code, code and show type, so
     * banner taps go through the same gating as menu taps in jumpService.
     */
    private void jumpAD(ServiceADInfo banner) {
        if (banner != null) {
            RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo = new RetFunctionModuleNavigate.FunctionModuleInfo();
            moduleInfo.setName(banner.getModuleName());
            moduleInfo.setBusCode(banner.getBusCode());
            moduleInfo.setCode(banner.getModuleCode());
            moduleInfo.setShowType(banner.getShowType());
            jumpService(moduleInfo);
        }
    }

    /**
     * The flags are tested in order news, crazy buy, groupon, shake, lottery, and the first true
     * one wins; shake and lottery open the same web screen, and a banner with no flag set does
     * nothing.
     */
    private void jumpAD(ServiceADInfo.ServiceNewsInfo banner) {
        if (banner != null) {
            if (banner.isNews()) {
                jumpNews(banner.getNewsUrl());
            } else if (banner.isCrazyBuy()) {
                jumpCrazyBuy(banner.getNewsUrl());
            } else if (banner.isGroupon()) {
                jumpGroupon(banner.getNewsUrl());
            } else if (banner.isShake()) {
                jumpShakeAndLottery(banner.getNewsUrl());
            } else if (banner.isLottery()) {
                jumpShakeAndLottery(banner.getNewsUrl());
            }
        }
    }

    /**
     * Only news URLs are rewritten through HtmlUtils.getHomeDetailUrl; the other web jumps pass
     * the URL as given. The detail page opens with its action bar hidden.
     */
    private void jumpNews(String mUrl) {
        if (!TextUtils.isEmpty(mUrl)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_home_detail_url", HtmlUtils.getHomeDetailUrl(mUrl));
            intent.putExtra("key_html_show_action_bar", false);
            startActivity(intent);
        }
    }

    private void jumpCrazyBuy(String mUrl) {
        // Null or empty URLs are ignored here and in the groupon and shake/lottery helpers, so a
        // banner with a missing URL opens nothing.
        if(mUrl==null||mUrl.equals("")){
            return;
        }
        Intent intent = new Intent(getActivity(), CrazyBuyProductListWebActivity.class);
        intent.putExtra("key_home_detail_url", mUrl);
        startActivity(intent);
    }

    private void jumpGroupon(String mUrl) {
        if(mUrl==null||mUrl.equals("")){
            return;
        }
        Intent intent = new Intent(getActivity(), GroupOnProductWebActivity.class);
        intent.putExtra("key_home_detail_url", mUrl);
        startActivity(intent);
    }

    private void jumpShakeAndLottery(String mUrl){
        if(mUrl==null||mUrl.equals("")){
            return;
        }
        Intent intent = new Intent(getActivity(), ShakeAndLotteryWebActivity.class);
        intent.putExtra("key_home_detail_url", mUrl);
        startActivity(intent);
    }

    private void jumpReward(String id) {
        // The id only gates the jump; the reward list opens without it.
        if (!TextUtils.isEmpty(id)) {
            startActivity(new Intent(getContext(), RedFlowerListActivity.class));
        }
    }

    private void jumpInvitation(String id) {
        if (!TextUtils.isEmpty(id)) {
            // Complaint and repair details below share the extra key key_incidentinfo_repair and
            // differ only in target activity.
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

    private void jumpActivity(ServiceActivityInfo.ActivityDetailInfo info) {
        if (info != null) {
            // The page URL is built from the activity id by HtmlUtils.getActUrl and shown with the
            // action bar hidden.
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getActUrl(info.getId()));
            startActivity(intent);
        }
    }

    private void jumpActivityMore() {
        // Only the module code is set on this object before it is passed as module_info_state.
        RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo = new RetFunctionModuleNavigate.FunctionModuleInfo();
        moduleInfo.setCode("M040102");
        Intent intent = new Intent(getActivity(), NewsCommonActivity.class);
        intent.putExtra("module_info_state", moduleInfo);
        startActivity(intent);
    }

    private void jumpProduct(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), FoodDetailsActivity.class);
            intent.putExtra("key_push_food_detail", id);
            startActivity(intent);
        }
    }

    private void jumpProductMore(ServiceRecommendInfo info) {
        // Name and bus code come from the recommend header item and are passed as
        // key_service_jump_info.
        RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo = new RetFunctionModuleNavigate.FunctionModuleInfo();
        moduleInfo.setName(info.getBusName());
        moduleInfo.setBusCode(info.getBusCode());
        Intent intent = new Intent(getActivity(), OptimizationActivity.class);
        intent.putExtra("key_service_jump_info", moduleInfo);
        startActivity(intent);
    }

    private void jumpScratchOff(String gameId) {
        // Called after each successful recommend response, so any refresh whose reply has a
        // non-empty game id asks for the scratch card result again.
        if(!TextUtils.isEmpty(gameId))
        {
            getScratchOffResult(gameId);
        }
    }

    private void getScratchOffResult(final String gameId)
    {
        mScratchCardElement.setParams(gameId);
        ListStringRequest request = new ListStringRequest(mScratchCardElement,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                // Gson returns null for an empty reply, and in that case no card screen opens; any
                // non-null bean opens ScratchCardActivity with the bean as an extra.
                ScratchCardBean scratchCardBean = g.fromJson(response, new TypeToken<ScratchCardBean>(){}.getType());

                if(scratchCardBean != null)
                {
                    //刮奖成功
                    Intent intent = new Intent(getActivity(),ScratchCardActivity.class);
                    intent.putExtra("key_code_scratch_card_bean",scratchCardBean);
                    startActivity(intent);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed lookup is only logged; the list shown by loadViewComplete is not
                // affected.
                LogUtils.i(TAG,"获取刮奖结果出错");
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);

    }
}
