/*
 * Shows a project's home feed in a pull-to-refresh list of ServiceItemBean rows: banner, notices,
 * a shortcut menu, activities and paged news. At start the rows come from per-project cached
 * responses and a refresh follows; with no cache, a loading view shows while the data is fetched.
 * A refresh chains Volley requests in display order and fills mTmpList; each request falls back to
 * its cache on error and then calls the next, and loadViewComplete swaps the result into the shown
 * mList. Load more appends news pages to mList. Row taps open pages by item type, and module
 * entries first pass gates and an identity check reached through EventBus.
 */
package com.nornenia.community.mifc2.home;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.nornenia.community.home.HomeDetailActivity;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.home.NewsCommonActivity;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.invite.InviteDetailActivity;
import com.nornenia.community.mifc.notice.NoticeActivity;
import com.nornenia.community.mifc.notice.NoticeDetailsActivity;
import com.nornenia.community.mifc2.home.adapter.HomeItemAdapter;
import com.nornenia.community.mifc2.home.data.HomeNewsInfo;
import com.nornenia.community.mifc2.home.download.HomeActivitiesElement;
import com.nornenia.community.mifc2.home.download.HomeNewsElement;
import com.nornenia.community.mifc2.message.MessageActivity;
import com.nornenia.community.mifc2.message.data.MessageSignInfo;
import com.nornenia.community.mifc2.message.download.MessageSignElement;
import com.nornenia.community.mifc2.tenement.ChangeProjectActivity;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.redflower.RedFlowerListActivity;
import com.nornenia.community.repair.RepairDetailNewActivity;
import com.nornenia.community.supero.data.ServiceActivityInfo;
import com.nornenia.community.supero.data.ServiceHeadlineInfo;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceMessageInfo;
import com.nornenia.community.supero.data.ServiceRecommendInfo;
import com.nornenia.community.supero.download.ScratchCardElement;
import com.nornenia.community.supero.download.ServiceMessageElement;
import com.nornenia.community.supero.download.ServiceRecommendElement;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.nornenia.community.supero.topline.TopLineContentElement;
import com.nornenia.community.supero.topline.TopLineContentListBean;
import com.nornenia.community.supero.topline.TopLineNewsActivity;
import com.nornenia.community.utils.ACache;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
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
 * Implements the prompt-dialog callback, so the confirm button of mPromptDialog, built in
 * onCreate, reaches onPromptClick and can lead to the identity code page.
 */
public class HomeFragment extends BaseFragment implements PromptDialog.OnPromptClickListener {
    private static final String TAG = "HomeFragment";

    /**
     * Cache key prefixes. Every read and write appends CacheUtils.getProjectId(), so each project
     * keeps its own cached responses; for example, a project's banner is stored under
     * SERVICE_BANNER_E followed by that id. loadCache reads only the banner, message, activity and
     * news keys, and the other keys are used by their own requests.
     */
    private static final String SERVICE_BANNER = "SERVICE_BANNER_E";
    private static final String SERVICE_MESSAGE = "SERVICE_MESSAGE";
    private static final String SERVICE_RECOMMEND = "SERVICE_RECOMMEND";
    private static final String SERVICE_NEWEST = "SERVICE_NEWEST";
    private static final String SERVICE_HEADLINE = "SERVICE_HEADLINE";
    private static final String SERVICE_ACTIVITY = "SERVICE_ACTIVITY";
    private static final String SERVICE_NEWS = "SERVICE_NEWS";

    /**
     * Disk cache obtained in onCreateView. loadCache, every request's error fallback and putCache
     * read it, so it must be set before loadView runs.
     */
    private ACache mCache;

    /**
     * Request elements, created in initData. Each one carries a request's parameters and parses
     * its response string, and onDestroy cancels pending requests element by element.
     */
    private TopLineContentElement mTopLineContentElement;
    private ScratchCardElement mScratchCardElement;
    private ServiceRecommendElement mServiceRecommendElement;
    private ServiceADElement mServiceADElement;
    private ServiceMessageElement mServiceMessageElement;
    private HomeActivitiesElement mServiceActivityElement;
    private CitySwitchElement mCitySwitchElement;
    private GetBusByProjectElement mGetBusByProjectElement;
    private GetProductSpecListElement mGetProductSpecListElement;
    private HomeNewsElement mHomeListNewElement;
    private MessageSignElement mMessageSignElement;

    /**
     * Adapter over mList. It is created on the first display, whether from cache or from a fetch,
     * and after that it only receives new data, so the click listener and the header/footer
     * wrapper are set once.
     */
    private HomeItemAdapter mAdapter;

    /**
     * Recommend result stored by getServiceRecommend, fresh or from cache, and passed to every
     * addServiceRecommendNewest call. It stays null until that request completes.
     */
    private ServiceRecommendInfo mServiceRecommendInfo;

    /**
     * Binding from onCreateView; it is released in onDestroy.
     */
    private Unbinder mUnBinder;

    private CustomDialog mDialog;

    @BindView(R.id.refresh_view)
    MPtrClassicFrameLayout mPtrClassicFrameLayout;

    @BindView(R.id.listview_pull_to_refresh)
    RecyclerView mRefreshableView;

    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;

    /**
     * The top-right action-bar image is reused as the message entry: initview swaps in the message
     * image, and messageList handles the click.
     */
    @BindView(R.id.img_shopping_trolley_action_bar_top)
    ImageView iv_message;

    /**
     * Unread badge. It is hidden by default and shown only by getMessageSign when the count is
     * above zero.
     */
    @BindView(R.id.tv_number_trolley_action_bar_top)
    TextView tv_message_num;

    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;

    /**
     * Full-screen loading view. loadView shows it in place of mUiContainer only when no section is
     * cached.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    /**
     * Project switch button. showProject shows it only for logins whose flag is "1".
     */
    @BindView(R.id.btn_change_project)
    TextView btn_change_project;

    /**
     * Customer service icon. showProject, and changeProject after a switch, show it only for
     * projects matched by ConfigUtils.isHanlinProject.
     */
    @BindView(R.id.iv_action_bar_customer_service)
    ImageView iv_customer_service;

    /**
     * Header/footer wrapper set on the RecyclerView. While it is null, mHandler treats the list as
     * not yet built and ignores its messages.
     */
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;
    private PromptDialog mPromptDialog;
    private NoticeUIT003Dialog noticeUIT003Dialog;

    /**
     * Module that is waiting on the identity check. jumpService stores it before posting the
     * event, and the callbacks in checkStatus open it.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mClickInfo;

    /**
     * Root view kept across onCreateView calls, so the layout is inflated once per fragment
     * instance.
     */
    private View mRoot;

    /**
     * 顶部快捷菜单
     */
    private final int MENU_LIMIT = 4;
    private final int MENU_PAGESIZE = 8;
    /**
     * MENU_MORE, like MENU_LIMIT above, is passed to ServiceItemHelper.addHomeMenu every time the
     * menu row is built, in loadCache and in getServiceMessage.
     */
    private final boolean MENU_MORE = true;

    /**
     * Menu source set through setFunctionModule. It is read again on every menu build and is also
     * handed to MenuMoreActivity under the extra "edit_module".
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;

    /**
     * mList is what the adapter shows. A refresh builds the new rows in mTmpList, so the old rows
     * stay on screen meanwhile. loadViewComplete then makes mTmpList the new mList and sets
     * mTmpList to null, and loadData creates a fresh one on the next refresh.
     */
    private List<ServiceItemBean> mList = new ArrayList<ServiceItemBean>();
    private List<ServiceItemBean> mTmpList;

    /**
     * isLoading is true only during a first fetch without cache, when completion must swap the
     * loading view for the list instead of closing a pull gesture. isRefresh tells getServiceNews
     * and loadViewComplete whether a result replaces the list (refresh) or appends a page (load
     * more).
     */
    private boolean isLoading = false;
    private boolean isRefresh = true;
    /**
     * News paging. A refresh resets mPageIndex to 1, and load more increments it before the
     * request. A failed page decrements it again, so the next attempt asks for the same page. A
     * page shorter than mPageSize turns load more off.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;

    /**
     * Row click listener built in initEvent. It must exist before the adapter is created, because
     * setItemClickListener passes it to the adapter.
     */
    private View.OnClickListener mListener;

    public HomeFragment() {
    }

    /**
     * Only stores the value. Nothing is rebuilt until the next loadCache or getServiceMessage
     * builds the menu row.
     */
    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo) {
        mModuleInfo = moduleInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate...");
        // Both dialogs are built here, before any view exists. checkStatus hands them to
        // CacheUtils.checkIdentityStatus, and a confirm on the prompt comes back through
        // onPromptClick.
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
        // Registering only on the first inflation keeps one EventBus registration per instance,
        // matching the single unregister in onDestroy. Later calls reuse mRoot as it is.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_mifc2_home, container, false);
            EventBus.getDefault().register(this);
            LogUtils.i(TAG, "重新创建视图");
        }
        // Binding is redone on every call, so the @BindView fields point at the views of mRoot.
        mCache = ACache.get(getActivity());
        mUnBinder = ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(TAG, "onActivityCreated...");
        // The order matters. initEvent builds mListener and initData builds the request elements
        // before loadView runs, because loadView parses cached responses through those elements
        // and may create the adapter with that listener.
        initview();
        initEvent();
        initData();
        loadView();
    }

    @OnClick(R.id.img_shopping_trolley_action_bar_top)
    public void messageList() {
        // Quick repeated taps are dropped. Request code 1 routes the result to onActivityResult,
        // which refreshes the badge.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        startActivityForResult(new Intent(getContext(), MessageActivity.class), 1);
    }

    /**
     * 初始化页面
     */
    private void initview() {
        LogUtils.i(TAG, "initHomeView");
        ViewUtil.visiable(iv_message);
        iv_message.setImageResource(R.drawable.pic_mifc2_message);
        // The badge starts hidden until getMessageSign reports a count.
        ViewUtil.gone(tv_message_num);

        mLoadStateView.setType(1);
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        // Pull gesture tuning for the cptr frame: resistance 1.7, a refresh once the drag reaches
        // 1.2 times the header height, and 200 ms and 800 ms close durations. The header stays
        // visible while refreshing, and horizontal moves are not treated as a pull.
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(800);
        mPtrClassicFrameLayout.setPullToRefresh(true);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        mRefreshableView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The title comes from the in-memory project name. When that is empty, the name last saved
        // in preferences is used; when it is present, it is saved to preferences for the case
        // where it is empty later. showProject also puts the same name on the switch button.
        String projectName = CacheUtils.getProjectName();
        if (TextUtils.isEmpty(projectName)) {
            //从缓存里面读取
            projectName = PreferencesUtils.getUserProjectName(getActivity());
        } else {
            //记录，下次可直接显示
            PreferencesUtils.putUserProjectName(getContext(), projectName);
        }
        showProject(projectName);
        tvTitle.setText(projectName);
    }

    private void initEvent() {
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while the view is loading is ignored; otherwise the tap only writes a log
                // line.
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
                // With a network, paging restarts at 1 and the whole feed is rebuilt through
                // loadData. Offline, a thread posts message 0 to mHandler with a one-second delay,
                // which ends the refresh animation without touching the data.
                if (Utils.isNetworkConnected(getContext())) {
                    isRefresh = true;
                    mPageIndex = 1;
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
                LogUtils.i(TAG, "上拉加载,加载更多数据");
                // Only the news section pages. The index goes up before getServiceNews reads it,
                // for example from 1 to 2 after the first page. Offline, message 1 ends the
                // load-more state after one second, and the index is left unchanged.
                if (Utils.isNetworkConnected(getContext())) {
                    isRefresh = false;
                    mPageIndex++;
                    getServiceNews();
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
        // One listener serves every row. The row's ServiceItemBean is read from the view tag, and
        // its item type decides the cast and the target page. Types ITEM_TYPE_MENU and
        // ITEM_TYPE_RECOMMEND_ENTRANCE both open a module, and types ITEM_TYPE_MSG_ANNOUNCEMENT and
        // ITEM_TYPE_NOTICE both open a notice detail.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps are dropped before the row's tag is read. Each cast below
                // follows the item type, so a row's class must match its declared type.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                ServiceItemBean item = (ServiceItemBean) v.getTag();
                if (item != null) {
                    // Banner rows take the ServiceADInfo overload of jumpAD, which applies the
                    // module gates in jumpService. Web banner rows take the ServiceNewsInfo
                    // overload, which picks a page from the banner's flags. The static type at the
                    // call decides which overload runs.
                    if (item.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER) {
                        ServiceADInfo mBannerDate = (ServiceADInfo) item;
                        if (mBannerDate != null) {
                            mBannerDate.print();
                            jumpAD(mBannerDate);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER_WEB) {
                        ServiceADInfo.ServiceNewsInfo serviceNews = (ServiceADInfo.ServiceNewsInfo) item;
                        if (serviceNews != null) {
                            serviceNews.print();
                            jumpAD(serviceNews);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MENU) {
                        RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo = (RetFunctionModuleNavigate.FunctionModuleInfo) item;
                        if (moduleInfo != null) {
                            moduleInfo.print();
                            jumpService(moduleInfo);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MENU_MORE) {
                        Intent intent = new Intent(getContext(), MenuMoreActivity.class);
                        // The current menu source travels as the extra "edit_module", so the
                        // more-menu page receives the same module info.
                        intent.putExtra("edit_module", mModuleInfo);
                        startActivity(intent);
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_INVITATION) {
                        ServiceMessageInfo.MessageInvitationInfo invitationInfo = (ServiceMessageInfo.MessageInvitationInfo) item;
                        if (invitationInfo != null) {
                            invitationInfo.print();
                            jumpInvitation(invitationInfo.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_REWARD) {
                        ServiceMessageInfo.MessageRewardInfo rewardInfo = (ServiceMessageInfo.MessageRewardInfo) item;
                        if (rewardInfo != null) {
                            rewardInfo.print();
                            jumpReward(rewardInfo.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_ANNOUNCEMENT) {
                        ServiceMessageInfo.MessageAnnouncementInfo announcementInfo = (ServiceMessageInfo.MessageAnnouncementInfo) item;
                        if (announcementInfo != null) {
                            announcementInfo.print();
                            jumpNoticeDetail(announcementInfo.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_SUB) {
                        ServiceMessageInfo.MessageSubInfo messageSubInfo = (ServiceMessageInfo.MessageSubInfo) item;
                        if (messageSubInfo != null) {
                            messageSubInfo.print();
                            jumpSubDetail(messageSubInfo.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_CMPLAIN) {
                        ServiceMessageInfo.MessageCmplainInfo messageCmplainInfo = (ServiceMessageInfo.MessageCmplainInfo) item;
                        if (messageCmplainInfo != null) {
                            messageCmplainInfo.print();
                            jumpComplainDetail(messageCmplainInfo.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_REPAIR) {
                        ServiceMessageInfo.MessageRepairInfo messageRepairInfo = (ServiceMessageInfo.MessageRepairInfo) item;
                        if (messageRepairInfo != null) {
                            messageRepairInfo.print();
                            jumpRepairDetail(messageRepairInfo.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_ACTIVITY) {
                        // Activity and news rows share HomeNewsInfo and differ only in which
                        // JumpUtils detail page opens for the id.
                        HomeNewsInfo info = (HomeNewsInfo) item;
                        if (info != null) {
                            JumpUtils.jumpActivityDetail(getContext(), info.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD) {
                        jumpActivityMore();
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND) {
                        ServiceRecommendInfo.RecommendProductInfo productInfo = (ServiceRecommendInfo.RecommendProductInfo) item;
                        if (productInfo != null) {
                            productInfo.print();
                            JumpUtils.jumpProductDetail(getActivity(), productInfo.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD) {
                        ServiceRecommendInfo serviceRecommendInfo = (ServiceRecommendInfo) item;
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE_HEAD) {
                        Intent intentTopLines = new Intent(getContext(), TopLineNewsActivity.class);
                        startActivity(intentTopLines);
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE) {
                        // Headline rows choose by template type. NEWS opens the news detail, VR
                        // needs both the id and the VR id, and EDU opens the edu page; any other
                        // template type does nothing.
                        TopLineContentListBean.ShowDataBean headlineInfo = (TopLineContentListBean.ShowDataBean) item;
                        if (headlineInfo != null) {
                            headlineInfo.print();
                            if ("NEWS".equals(headlineInfo.getTempletType())) {
                                jumpHeadlineDetail(headlineInfo.getId());
                            } else if ("VR".equals(headlineInfo.getTempletType())) {
                                jumpVRDetail(headlineInfo.getId(), headlineInfo.getVrId(), headlineInfo.getVrTempletTitle());
                            } else if ("EDU".equals(headlineInfo.getTempletType())) {
                                jumpEdu(headlineInfo.getId());
                            }
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_RECOMMEND_ENTRANCE) {
                        RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo = (RetFunctionModuleNavigate.FunctionModuleInfo) item;
                        if (moduleInfo != null) {
                            moduleInfo.print();
                            jumpService(moduleInfo);
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_NOTICE) {
                        ServiceMessageInfo.MessageAnnouncementInfo announcementInfo = (ServiceMessageInfo.MessageAnnouncementInfo) item;
                        if (announcementInfo != null) {
                            announcementInfo.print();
                            jumpNoticeDetail(announcementInfo.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_NOTICE_LIST) {
                        jumpNotice();
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_NEWEST) {
                        // Newest-product rows and recommend-product rows both open the product
                        // page by id, but they come from different item classes.
                        ProductStaggeredModel productInfo = (ProductStaggeredModel) item;
                        if (productInfo != null) {
                            productInfo.print();
                            JumpUtils.jumpProductDetail(getActivity(), productInfo.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_HOME_NEWS) {
                        HomeNewsInfo newsInfo = (HomeNewsInfo) item;
                        if (newsInfo != null) {
                            JumpUtils.jumpNewsDetail(getContext(), newsInfo.getId());
                        }
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_HOME_ACTIVITY_MORE) {
                        Intent intentActivitiesMore = new Intent(getContext(), ActivitiesMoreActivity.class);
                        startActivity(intentActivitiesMore);
                    } else if (item.getItemType() == ServiceItemBean.ITEM_TYPE_HOME_NEWS_MORE) {
                        Intent intentNewsMore = new Intent(getContext(), NewsMoreActivity.class);
                        startActivity(intentNewsMore);
                    }
                }
            }
        };
    }

    private void initData() {
        // Created here, after initEvent and before loadView, because loadCache parses cached
        // strings through these same elements.
        mCitySwitchElement = new CitySwitchElement();
        mServiceADElement = new ServiceADElement();
        mServiceMessageElement = new ServiceMessageElement();
        mServiceActivityElement = new HomeActivitiesElement();
        mServiceRecommendElement = new ServiceRecommendElement();
        mScratchCardElement = new ScratchCardElement();
        mTopLineContentElement = new TopLineContentElement();
        mGetBusByProjectElement = new GetBusByProjectElement();
        mGetProductSpecListElement = new GetProductSpecListElement();
        mHomeListNewElement = new HomeNewsElement();
        mMessageSignElement = new MessageSignElement();
    }

    private void setItemClickListener() {
        // Requires both mAdapter and mListener. It is called right after each adapter creation.
        mAdapter.setOnItemClickListener(mListener);
    }

    private void loadView() {
        // There are two start paths. If any section is cached, the rows show at once; 100 ms later
        // the list is scrolled to the top and a pull refresh is started by code, which runs
        // onRefreshBegin and loadData. With no cache, the loading view covers the screen,
        // isLoading marks the first fetch, and loadData runs directly.
        boolean loadFlag = loadCache();
        if (loadFlag) {
            //有缓存，先显示本地数据，再自动刷新
            if (mAdapter == null) {
                mAdapter = new HomeItemAdapter(mList);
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
                    // The runnable runs after a delay, by which time the bound views may already
                    // be unbound to null, hence the checks.
                    if (mRefreshableView != null) {
                        mRefreshableView.getLayoutManager().scrollToPosition(0); //滚动回顶部
                    }
                    // autoRefresh is skipped if a refresh is already running.
                    if (mPtrClassicFrameLayout != null && !mPtrClassicFrameLayout.isRefreshing()) {
                        mPtrClassicFrameLayout.autoRefresh();
                    }
                }
            }, 100);
        } else {
            //没有缓存 -- 加载服务器数据
            ViewUtil.gone(mUiContainer);
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            isLoading = true;
            isRefresh = true;
            loadData();
        }
    }

    /**
     * 加载本地缓存数据
     *
     * @return true 加载的有本地数据
     */
    private boolean loadCache() {
        // Rebuilds mList in display order from cached responses: banner, notices, menu,
        // activities, news. It returns true if at least one of banner, notices, activities or news
        // was cached; the menu alone does not count. For example, with only the news cache
        // present, addHomeBanner gets null, the menu and the news are added, and the result is
        // true.
        boolean flag = false;
        if (mList == null) {
            mList = new ArrayList<ServiceItemBean>();
        } else {
            mList.clear();
        }
        ServiceADInfo mBannerDate;
        // The banner helper is called even when nothing is cached, with null. Notices, activities
        // and news are skipped when their cache string is empty.
        String serviceADCache = mCache.getAsString(SERVICE_BANNER + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(serviceADCache)) {
            mBannerDate = mServiceADElement.parseResponseData(serviceADCache);
            ServiceItemHelper.addHomeBanner(mList, mBannerDate);
            //有缓存，本地缓存加载出来
            flag = true;
        } else {
            mBannerDate = null;
            ServiceItemHelper.addHomeBanner(mList, mBannerDate);
        }
        /**公告*/
        ServiceMessageInfo serviceMessageInfo;
        String serviceMessageCache = mCache.getAsString(SERVICE_MESSAGE + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(serviceMessageCache)) {
            serviceMessageInfo = mServiceMessageElement.parseResponseData(serviceMessageCache);
            ServiceItemHelper.addHomeNotice(mList, serviceMessageInfo);
            //有缓存，本地缓存加载出来
            flag = true;
        }
        /**服务*/
        ServiceItemHelper.addHomeMenu(mList, mModuleInfo, MENU_LIMIT, MENU_MORE);
        /**活动*/
        String activityMessageCache = mCache.getAsString(SERVICE_ACTIVITY + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(activityMessageCache)) {
            List<HomeNewsInfo> list = mServiceActivityElement.parseResponseData(activityMessageCache);
            ServiceItemHelper.addHomeActivities(mList, list);
            //有缓存，本地缓存加载出来
            flag = true;
        }
        /**新闻*/
        String newsMessageCache = mCache.getAsString(SERVICE_NEWS + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(newsMessageCache)) {
            List<HomeNewsInfo> list = mHomeListNewElement.parseResponseData(newsMessageCache);
            ServiceItemHelper.addHomeNews(mList, list);
            //有缓存，本地缓存加载出来
            flag = true;
        }
        // The trailing blank row is added only when something was cached. With false, mList is not
        // shown and is replaced once the fetch finishes.
        if (flag) {
            //有缓存才添加间距项
            ServiceItemHelper.addServiceBlank(mList);
        }
        return flag;
    }

    private void loadData() {
        // Starts a refresh. It empties or creates the scratch list, then starts two independent
        // chains. getServiceAD leads the chain that fills mTmpList in order, while getMessageSign
        // only updates the badge and may finish at any time.
        if (mTmpList == null) {
            mTmpList = new ArrayList<ServiceItemBean>();
        } else {
            mTmpList.clear();
        }
        getServiceAD();
        getMessageSign();
    }

    private void getMessageSign() {
        // Badge from the sign count: a result of 3 shows "3", while a result of 0, a null parse or
        // a request error hides the badge.
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mMessageSignElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MessageSignInfo messageSignInfo = mMessageSignElement.parseResponseData(response);
                if (messageSignInfo != null && messageSignInfo.getResult() > 0) {
                    ViewUtil.visiable(tv_message_num);
                    tv_message_num.setText(messageSignInfo.getResult() + "");
                } else {
                    ViewUtil.gone(tv_message_num);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ViewUtil.gone(tv_message_num);
            }
        }));
    }

    /**
     * 获取头部banner数据
     */
    private void getServiceAD() {
        // First link of the refresh chain. On success the raw response is cached and parsed; on
        // error the cached banner is used, or null if there is none. Both paths add the banner to
        // mTmpList and call getServiceMessage, so the chain never stops at this step.
        mServiceADElement.setParams(CacheUtils.getProjectId(), "1");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceADElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceADInfo mBannerDate;
                mBannerDate = mServiceADElement.parseResponseData(response);
                if (mBannerDate != null) {
                    mBannerDate.print();
                }
                // The raw string is cached even if parsing returned null. An empty cached string
                // counts as no cache on later reads.
                putCache(SERVICE_BANNER + CacheUtils.getProjectId(), response);
                ServiceItemHelper.addHomeBanner(mTmpList, mBannerDate);
                getServiceMessage();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                ServiceADInfo bannerADInfo;
                String serviceADCache = mCache.getAsString(SERVICE_BANNER + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(serviceADCache)) {
                    bannerADInfo = mServiceADElement.parseResponseData(serviceADCache);
                    ServiceItemHelper.addHomeBanner(mTmpList, bannerADInfo);
                } else {
                    bannerADInfo = null;
                    ServiceItemHelper.addHomeBanner(mTmpList, bannerADInfo);
                }
                getServiceMessage();
            }
        }));
    }

    /**
     * 推荐消息
     */
    private void getServiceMessage() {
        // Second link. Notices and then the menu are added, so the menu always follows the
        // notices. On error the menu is added even when no notice cache exists, and the chain
        // moves on to getServiceActivity.
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceMessageElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceMessageInfo serviceMessageInfo;
                serviceMessageInfo = mServiceMessageElement.parseResponseData(response);
                if (serviceMessageInfo != null) {
                    serviceMessageInfo.print();
                }
                putCache(SERVICE_MESSAGE + CacheUtils.getProjectId(), response);
                ServiceItemHelper.addHomeNotice(mTmpList, serviceMessageInfo);
                ServiceItemHelper.addHomeMenu(mTmpList, mModuleInfo, MENU_LIMIT, MENU_MORE);
                getServiceActivity();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                ServiceMessageInfo serviceMessageInfo;
                String serviceMessageCache = mCache.getAsString(SERVICE_MESSAGE + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(serviceMessageCache)) {
                    serviceMessageInfo = mServiceMessageElement.parseResponseData(serviceMessageCache);
                    ServiceItemHelper.addHomeNotice(mTmpList, serviceMessageInfo);
                }
                ServiceItemHelper.addHomeMenu(mTmpList, mModuleInfo, MENU_LIMIT, MENU_MORE);
                getServiceActivity();
            }
        }));
    }

    /**
     * 获取服务活动列表
     */
    private void getServiceActivity() {
        // Third link: activities from the response, or from the cache on error, then
        // getServiceNews, which ends this refresh chain.
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceActivityElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<HomeNewsInfo> list = mServiceActivityElement.parseResponseData(response);
                putCache(SERVICE_ACTIVITY + CacheUtils.getProjectId(), response);
                ServiceItemHelper.addHomeActivities(mTmpList, list);
                getServiceNews();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                List<HomeNewsInfo> list;
                String serviceActivityCache = mCache.getAsString(SERVICE_ACTIVITY + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(serviceActivityCache)) {
                    list = mServiceActivityElement.parseResponseData(serviceActivityCache);
                    ServiceItemHelper.addHomeActivities(mTmpList, list);
                }
                getServiceNews();
            }
        }));
    }

    /**
     * 获取推荐信息
     */
    private void getServiceRecommend() {
        // Fills mServiceRecommendInfo and then runs getServiceNewest. It adds no rows itself; the
        // recommend data reaches mTmpList through addServiceRecommendNewest.
        mServiceRecommendElement.setType("1");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceRecommendElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceRecommendInfo serviceRecommendInfo;
                serviceRecommendInfo = mServiceRecommendElement.parseResponseData(response);
                if (serviceRecommendInfo != null) {
                    serviceRecommendInfo.print();
                }
                putCache(SERVICE_RECOMMEND + CacheUtils.getProjectId(), response);
                mServiceRecommendInfo = serviceRecommendInfo;
                getServiceNewest();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                ServiceRecommendInfo serviceRecommendInfo;
                String serciceRecommendCache = mCache.getAsString(SERVICE_RECOMMEND + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(serciceRecommendCache)) {
                    serviceRecommendInfo = mServiceRecommendElement.parseResponseData(serciceRecommendCache);
                    mServiceRecommendInfo = serviceRecommendInfo;
                }
                getServiceNewest();
            }
        }));
    }

    /**
     * 最新产品列表
     */
    private void getServiceNewest() {
        // Looks up businesses for the given bus code and uses the first business model and that
        // model's first classification to load the newest products. If either is missing, the
        // recommend section is added without products; on error the cached product list is used.
        // Every path ends in getServiceRecommendEntrance.
        mGetBusByProjectElement.setBusCode("BSC0125");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mGetBusByProjectElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<FoodBusinessModel> list = mGetBusByProjectElement.parseResponseData(response);
                if (list != null && list.size() > 0) {
                    FoodBusinessModel bussinessModel = list.get(0);
                    if (bussinessModel != null && bussinessModel.getBusProductClassifyBean() != null && bussinessModel.getBusProductClassifyBean().size() > 0) {
                        BusProductClassifyBean business = (BusProductClassifyBean) bussinessModel.getBusProductClassifyBean().get(0);
                        if (business != null) {
                            getNewestProduct(bussinessModel.getId(), business.getId());
                            // The return hands the rest of the chain to getNewestProduct, so the
                            // fallback below does not add the section a second time.
                            return;
                        }
                    }
                }
                ServiceItemHelper.addServiceRecommendNewest(mTmpList, mServiceRecommendInfo, null);
                getServiceRecommendEntrance();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                List<ProductStaggeredModel> productList;
                String productListCache = mCache.getAsString(SERVICE_NEWEST + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(productListCache)) {
                    productList = mGetProductSpecListElement.parseResponseData(productListCache);
                    ServiceItemHelper.addServiceRecommendNewest(mTmpList, mServiceRecommendInfo, productList);
                } else {
                    ServiceItemHelper.addServiceRecommendNewest(mTmpList, mServiceRecommendInfo, null);
                }
                getServiceRecommendEntrance();
            }
        }));
    }

    private void getNewestProduct(String businessId, String classifyId) {
        // Asks for page 1 with 10 products of the chosen classification. Success caches the raw
        // response under SERVICE_NEWEST and failure falls back to it; both add the section and
        // finish through getServiceRecommendEntrance.
        mGetProductSpecListElement.setBusinessID(businessId);
        mGetProductSpecListElement.setClassify(classifyId);
        mGetProductSpecListElement.setIsLinearLayout(false);
        mGetProductSpecListElement.setPageSize(10);
        mGetProductSpecListElement.setPageNo(1);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mGetProductSpecListElement, classifyId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ProductStaggeredModel> productList = mGetProductSpecListElement.parseResponseData(response);
                putCache(SERVICE_NEWEST + CacheUtils.getProjectId(), response);
                ServiceItemHelper.addServiceRecommendNewest(mTmpList, mServiceRecommendInfo, productList);
                getServiceRecommendEntrance();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                List<ProductStaggeredModel> productList;
                String productListCache = mCache.getAsString(SERVICE_NEWEST + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(productListCache)) {
                    productList = mGetProductSpecListElement.parseResponseData(productListCache);
                    ServiceItemHelper.addServiceRecommendNewest(mTmpList, mServiceRecommendInfo, productList);
                } else {
                    ServiceItemHelper.addServiceRecommendNewest(mTmpList, mServiceRecommendInfo, null);
                }
                getServiceRecommendEntrance();
            }
        }));
    }

    /**
     * 企业头条
     */
    private void getEnterpriseHeadline() {
        // Adds the headline section and a blank row, from the response or from the cached headline
        // on error, then finishes the refresh with loadViewComplete(0).
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mTopLineContentElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceHeadlineInfo headLine = mTopLineContentElement.parseResponseData(response);
                if (headLine != null) {
                    headLine.print();
                }
                putCache(SERVICE_HEADLINE + CacheUtils.getProjectId(), response);
                ServiceItemHelper.addServiceHeadline(mTmpList, headLine);
                ServiceItemHelper.addServiceBlank(mTmpList);
                loadViewComplete(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                ServiceHeadlineInfo headLine;
                String serviceHeadLineCache = mCache.getAsString(SERVICE_HEADLINE + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(serviceHeadLineCache)) {
                    headLine = mTopLineContentElement.parseResponseData(serviceHeadLineCache);
                    ServiceItemHelper.addServiceHeadline(mTmpList, headLine);
                }
                ServiceItemHelper.addServiceBlank(mTmpList);
                loadViewComplete(0);
            }
        }));
    }

    private void getServiceNews() {
        // The page number and size are sent as strings, for example "2" and "10". In a refresh the
        // page goes to mTmpList and its raw response is cached. In load more it is appended
        // straight to mList, and load-more pages are not cached.
        mHomeListNewElement.setParams(String.valueOf(mPageIndex), String.valueOf(mPageSize));
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeListNewElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<HomeNewsInfo> list = mHomeListNewElement.parseResponseData(response);
                if (isRefresh) {
                    putCache(SERVICE_NEWS + CacheUtils.getProjectId(), response);
                    ServiceItemHelper.addHomeNews(mTmpList, list);
                } else {
                    ServiceItemHelper.addHomeNews(mList, list);
                }
                // The item count drives loadViewComplete. With mPageSize 10, ten items keep load
                // more on, and zero to nine items turn it off.
                loadViewComplete(list == null ? 0 : list.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed refresh falls back to the cached news response and reports its size. A
                // failed load more reports -1, so loadViewComplete steps the page index back.
                if (isRefresh) {
                    List<HomeNewsInfo> list = null;
                    String serviceNewsCache = mCache.getAsString(SERVICE_NEWS + CacheUtils.getProjectId());
                    if (!TextUtils.isEmpty(serviceNewsCache)) {
                        list = mHomeListNewElement.parseResponseData(serviceNewsCache);
                        ServiceItemHelper.addHomeNews(mTmpList, list);
                    }
                    loadViewComplete(list == null ? 0 : list.size());
                } else {
                    loadViewComplete(-1);
                }
            }
        }));
    }

    /**
     * 添加底部间隔并完成加载
     */
    private void getServiceRecommendEntrance() {
        // Last step of the recommend and newest-product path. It adds a blank row and completes
        // with size 0, which adds another blank and turns load more off.
        ServiceItemHelper.addServiceBlank(mTmpList);
        loadViewComplete(0);
    }

    /**
     * -----加载视图完成或加载数据完成-----
     *
     * @param size 加载数据的数量，小于0表示加载失败
     */
    private void loadViewComplete(int size) {
        // In a refresh the scratch list becomes the shown list: the old mList is cleared and
        // mTmpList is set to null, so the next loadData must create a new scratch list.
        if (isRefresh) {
            if (mList != null) {
                mList.clear();
            }
            mList = mTmpList;
            mTmpList = null;
        }
        //未满一页，加载底部间隙
        if (size >= 0 && size < mPageSize) {
            ServiceItemHelper.addServiceBlank(mList);
        }
        if (mAdapter == null) {
            mAdapter = new HomeItemAdapter(mList);
            setItemClickListener();
            mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
            mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
        } else {
            mAdapter.setNewData(mList);
            mAdapter.notifyDataSetChanged();
        }
        // Worked cases with mPageSize 10: size 7 adds a blank and disables load more, and size 10
        // enables it. Size -1 adds no blank, leaves the load-more setting as it was and moves
        // mPageIndex back, for example from 3 to 2.
        if (size < 0) {
            //加载失败，回退页码
            mPageIndex--;
        } else if (size < mPageSize) {
            mPtrClassicFrameLayout.setLoadMoreEnable(false);
        } else {
            mPtrClassicFrameLayout.setLoadMoreEnable(true);
        }
        // A first fetch without cache only swaps the loading view for the list. Otherwise the pull
        // header or the load-more footer is closed, and the load-more call reports whether more
        // pages can follow.
        if (isLoading) {
            isLoading = false;
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
        } else {
            if (isRefresh) {
                mPtrClassicFrameLayout.refreshComplete();
            } else {
                mPtrClassicFrameLayout.loadMoreComplete(mPtrClassicFrameLayout.isLoadMoreEnable());
            }
        }
    }

    /**
     * 事件处理
     *
     * @param homeRefreshEvent
     */
    public void onEvent(HomeRefreshEvent homeRefreshEvent) {
        // Receives the events posted by getLatestState. Only a latest-status event whose
        // getEventData equals TAG triggers the identity check.
        if (homeRefreshEvent.isRefreshLatestStatus()) {
            if (homeRefreshEvent.getEventData()
                    .equals(TAG)) {
                checkStatus(0);
            }
        }
    }

    /**
     * 验证流程，包括身份验证，资质验证
     *
     * @param isRefreshFinishIdentity
     */
    private void checkStatus(final int isRefreshFinishIdentity) {
        // Identity check for mClickInfo. On a pass the module opens. While the identity is under
        // audit, the module opens only if JumpUtils.isIgnoreAuditting allows it; otherwise a toast
        // is shown.
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                JumpUtils.jumpto(HomeFragment.this, mClickInfo);
            }

            @Override
            public void onIdentyAuditting() {
                if (JumpUtils.isIgnoreAuditting(mClickInfo)) {
                    JumpUtils.jumpto(HomeFragment.this, mClickInfo);
                } else {
                    ToastUtil.shwoBottomToast(getActivity(), "资料审核中");
                }
            }
        });
    }

    public void getLatestState(int isRefreshFinishIdentity) {
        // The check goes through EventBus instead of calling checkStatus directly, and this
        // fragment receives it in onEvent.
        EventBus.getDefault()
                .post(new HomeRefreshEvent(TAG, "type_get_latest_status"));
    }

    @Override
    public void onPromptClick(boolean isConfirm) {
        // Only the confirm button acts. Enterprise accounts get an error toast; others open the
        // identity code page, started from the host activity with request code 0, so its result
        // goes to the activity and not to onActivityResult here.
        if (isConfirm) {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            if (CacheUtils.isEnterpriseAccount()) {
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
                return;
            }
            Intent mycodeActivity = new Intent(getActivity(), CodeIdentityActivityNew.class);
            getActivity().startActivityForResult(mycodeActivity, 0);
        }
    }

    private void jumpService(RetFunctionModuleNavigate.FunctionModuleInfo mClickInfo) {
        // Gates run in this order. Projects matched by isHanlinProject allow only park pay,
        // forbidden modules show the unauthorized toast, and a version that isSupportVersion
        // rejects sends the user to the market page. Modules for which isIgnore is true open at
        // once; all others are stored and wait for the identity check.
        if (ConfigUtils.isHanlinProject(CacheUtils.getProjectId()) && !JumpUtils.isParkPay(mClickInfo)) {
            ToastUtil.shwoBottomToast(getContext(), "系统升级中，敬请期待");
            return;
        }
        if (JumpUtils.isForbidden(getActivity(), mClickInfo.getIsForbidden())) {
            ToastUtil.shwoBottomToast(getActivity(), Utils.getString(R.string.unauthorized));
            return;
        }
        if (!JumpUtils.isSupportVersion(getActivity(), mClickInfo.getAndroidVersion())) {
            LogUtils.e(TAG, "isSupportVersion: " + false);
            JumpUtils.jumpMarketDetail(getActivity());
            return;
        }
        if (JumpUtils.isIgnore(mClickInfo)) {
            JumpUtils.jumpto(HomeFragment.this, mClickInfo);
        } else {
            // The parameter shadows the field. The field copy is what the callbacks in checkStatus
            // open later.
            this.mClickInfo = mClickInfo;
            getLatestState(0);
        }
    }

    private void jumpAD(ServiceADInfo serviceInfo) {
        if (serviceInfo != null) {
            // Builds a temporary module from the banner's module name, bus code, code and show
            // type, so banner taps pass the same gates as menu taps.
            RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo = new RetFunctionModuleNavigate.FunctionModuleInfo();
            moduleInfo.setName(serviceInfo.getModuleName());
            moduleInfo.setBusCode(serviceInfo.getBusCode());
            moduleInfo.setCode(serviceInfo.getModuleCode());
            moduleInfo.setShowType(serviceInfo.getShowType());
            jumpService(moduleInfo);
        }
    }

    private void jumpAD(ServiceADInfo.ServiceNewsInfo serviceInfo) {
        if (serviceInfo != null) {
            // The flags are tested in this order and the first true one wins. News and activity
            // banners open the same news page, external links pass through addUrlPhone, and a
            // banner with no flag set does nothing.
            if (serviceInfo.isNews()) {
                JumpUtils.jumpNews(getContext(), serviceInfo.getNewsUrl());
            } else if (serviceInfo.isCrazyBuy()) {
                JumpUtils.jumpCrazyBuy(getContext(), serviceInfo.getNewsUrl());
            } else if (serviceInfo.isGroupon()) {
                JumpUtils.jumpGroupon(getContext(), serviceInfo.getNewsUrl());
            } else if (serviceInfo.isShake()) {
                JumpUtils.jumpShake(getContext(), serviceInfo.getNewsUrl());
            } else if (serviceInfo.isLottery()) {
                JumpUtils.jumpLottery(getContext(), serviceInfo.getNewsUrl());
            } else if (serviceInfo.isActivity()) {
                JumpUtils.jumpNews(getContext(), serviceInfo.getNewsUrl());
            } else if (serviceInfo.isExternalLink()) {
                JumpUtils.jumpExternalHtml(getContext(), addUrlPhone(serviceInfo.getNewsUrl()), serviceInfo.getTitle());
            }
        }
    }

    /**
     * 链接含 flg=xd 时追加登录用户手机号
     *
     * @param href 广告跳转链接
     * @return 对应链接
     */
    private String addUrlPhone(String href) {
        // For example, a link ending in "?id=5&flg=xd" becomes "?id=5&flg=xd&tel=" followed by the
        // login's phone. Links without the marker, and null, come back unchanged. The "&" is added
        // whatever query the link already has.
        if (href != null && href.contains("flg=xd")) {
            return href + "&tel=" + CacheUtils.getLoginInfo().getTel();
        } else {
            return href;
        }
    }

    /**
     * 跳转到小红花列表界面
     */
    private void jumpReward(String rewarID) {
        // The id only decides whether the page opens; the list page is started without it.
        if (!TextUtils.isEmpty(rewarID)) {
            startActivity(new Intent(getContext(), RedFlowerListActivity.class));
        }
    }

    /**
     * 跳转到邀请详情界面
     */
    private void jumpInvitation(String id) {
        // Each detail page below opens only for a non-empty id, which is passed under that page's
        // own extra key.
        if (!TextUtils.isEmpty(id)) {
            Intent invit = new Intent(getActivity(), InviteDetailActivity.class);
            invit.putExtra("SUBID", id);
            startActivity(invit);
        }
    }

    /**
     * 跳转到预约详情
     *
     * @param id
     */
    private void jumpSubDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intentSubDetail = new Intent(getActivity(), SubscribeDetailsNewActivity.class);
            intentSubDetail.putExtra("key_id_subscribe_detail", id);
            startActivity(intentSubDetail);
        }
    }

    /**
     * 跳转到投诉详情
     */
    private void jumpComplainDetail(String complaintId) {
        if (!TextUtils.isEmpty(complaintId)) {
            Intent complaint_receive_intent = new Intent(getActivity(), ComplainDetailActivityNew.class);
            // Complaint and repair details use the same extra key, "key_incidentinfo_repair".
            complaint_receive_intent.putExtra("key_incidentinfo_repair", complaintId);
            startActivity(complaint_receive_intent);
        }
    }

    /**
     * 跳转到报修详情
     *
     * @param id 报修ID
     */
    private void jumpRepairDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent repair_receive_intent = new Intent(getActivity(), RepairDetailNewActivity.class);
            repair_receive_intent.putExtra("key_incidentinfo_repair", id);
            startActivity(repair_receive_intent);
        }
    }

    /**
     * 跳转到通知界面
     */
    private void jumpNotice() {
        startActivity(new Intent(getActivity(), NoticeActivity.class));
    }

    /**
     * 跳转到通知详情界面
     */
    private void jumpNoticeDetail(String announcementId) {
        if (!TextUtils.isEmpty(announcementId)) {
            Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
            intent.putExtra("key_id_notice_detail", announcementId);
            startActivity(intent);
        }
    }

    /**
     * 跳转到活动详情
     */
    private void jumpActivity(ServiceActivityInfo.ActivityDetailInfo data) {
        if (data != null) {
            // The activity, headline, VR and edu pages all open HomeDetailActivity with the action
            // bar hidden and a URL built by HtmlUtils; only the builder and its inputs differ.
            Intent actIntent = new Intent(getActivity(), HomeDetailActivity.class);
            actIntent.putExtra("key_html_show_action_bar", false);
            actIntent.putExtra("key_home_detail_url", HtmlUtils.getActUrl(data.getId()));
            startActivity(actIntent);
        }
    }

    private void jumpActivityMore() {
        RetFunctionModuleNavigate.FunctionModuleInfo mInfo = new RetFunctionModuleNavigate.FunctionModuleInfo();
        // Opens the shared news list page with a module info whose code is set to M040102.
        mInfo.setCode("M040102");
        Intent intentNews = new Intent(getActivity(), NewsCommonActivity.class);
        intentNews.putExtra("module_info_state", mInfo);
        startActivity(intentNews);
    }

    private void jumpHeadlineDetail(String newsId) {
        if (!TextUtils.isEmpty(newsId)) {
            Intent actIntent = new Intent(getActivity(), HomeDetailActivity.class);
            actIntent.putExtra("key_html_show_action_bar", false);
            actIntent.putExtra("key_home_detail_url", HtmlUtils.getNewsUrl(newsId));
            startActivity(actIntent);
        }
    }

    private void jumpVRDetail(String id, String vrId, String templetTitle) {
        // Needs both the item id and the VR id; the template title is passed as it is.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(vrId)) {
            Intent actIntent = new Intent(getActivity(), HomeDetailActivity.class);
            actIntent.putExtra("key_html_show_action_bar", false);
            actIntent.putExtra("key_home_detail_url", HtmlUtils.getADetails(id, vrId, templetTitle));
            startActivity(actIntent);
        }
    }

    private void jumpEdu(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            // The URL builder also receives whether the device is on Wi-Fi, checked at tap time.
            intent.putExtra("key_home_detail_url", HtmlUtils.getEdu(id, NetworkUtil.isWifi(getContext())));
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 无网络时延迟结束刷新或加载更多
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages come only from the offline branches in initEvent: 0 ends a pull refresh and
            // 1 ends load more. The handler returns early while the frame or the adapter wrapper
            // is null, for example before any rows have been shown.
            if (mPtrClassicFrameLayout == null || mRecyclerAdapterWithHF == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    mPtrClassicFrameLayout.refreshComplete();
                    break;
                case 1:
                    mPtrClassicFrameLayout.loadMoreComplete(mPtrClassicFrameLayout.isLoadMoreEnable());
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the message page and IntentUtil.REQUEST_CODE_CHANGE_PROJECT from the
        // project switch button.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A message page closed with RESULT_OK reloads the badge count.
            getMessageSign();
        } else if (requestCode == IntentUtil.REQUEST_CODE_CHANGE_PROJECT && resultCode == Activity.RESULT_OK) {
            // A project switch closed with RESULT_OK applies the returned id and name only when
            // the result carries data.
            if (data != null) {
                String projectId = data.getStringExtra("key_project_id");
                String projectName = data.getStringExtra("key_project_name");
                changeProject(projectId, projectName);
            }
        }
    }

    private void changeProject(String projectId, String projectName) {
        // An empty id is ignored and nothing changes. Otherwise the id and name go to CacheUtils
        // and to preferences, the title and the switch button show the new name, the customer
        // service icon follows isHanlinProject for the new id, and the function menu is reloaded.
        // Later cache keys use the new id.
        if (TextUtils.isEmpty(projectId)) {
            return;
        }
        //更新缓存
        CacheUtils.setProjectId(projectId);
        CacheUtils.setProjectName(projectName);
        PreferencesUtils.putUserProjectName(getContext(), projectName);
        PreferencesUtils.putUserProjectId(getContext(), projectId);
        tvTitle.setText(CacheUtils.getProjectName());
        btn_change_project.setText(CacheUtils.getProjectName());
        if (ConfigUtils.isHanlinProject(CacheUtils.getProjectId())) {
            ViewUtil.visiable(iv_customer_service);
        } else {
            ViewUtil.gone(iv_customer_service);
        }
        //刷新功能菜单
        FunctionModel.getInstance()
                .loadFuncNav();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cleanup matches onCreateView, which inflates and registers once per instance: EventBus
        // is unregistered, the binding is released, and pending requests are cancelled element by
        // element.
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        MyApplication.getInstance()
                .cancelPendingRequests(mCitySwitchElement);
        MyApplication.getInstance()
                .cancelPendingRequests(mServiceADElement);
        MyApplication.getInstance()
                .cancelPendingRequests(mServiceMessageElement);
        MyApplication.getInstance()
                .cancelPendingRequests(mServiceActivityElement);
        MyApplication.getInstance()
                .cancelPendingRequests(mServiceRecommendElement);
        MyApplication.getInstance()
                .cancelPendingRequests(mTopLineContentElement);
        MyApplication.getInstance()
                .cancelPendingRequests(mGetBusByProjectElement);
        MyApplication.getInstance()
                .cancelPendingRequests(mGetProductSpecListElement);
        MyApplication.getInstance()
                .cancelPendingRequests(mHomeListNewElement);
        MyApplication.getInstance()
                .cancelPendingRequests(mMessageSignElement);
    }

    /**
     * BaseFragment hooks with empty bodies; the real setup runs in the private initview.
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
     * Writes one raw response on a separate thread, so the disk write does not run on the calling
     * thread. It is skipped for an empty key or a null result; an empty result is stored, but
     * later reads treat it as absent.
     */
    private void putCache(final String key, final String result) {
        if (!TextUtils.isEmpty(key) && result != null) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    mCache.put(key, result, 2592000);
                }
            }.start();
        }
    }

    private void initServiceMenu() {
    }

    /**
     * 添加项目切换与客服入口
     *
     * @param name
     */
    private void showProject(String name) {
        // Called from initview with the starting project name. The switch button shows only when
        // the login flag is "1", and it opens ChangeProjectActivity, whose result arrives in
        // onActivityResult. The customer service icon only shows a toast and is visible only for
        // projects matched by isHanlinProject.
        String flg = CacheUtils.getLoginInfo()
                .getFlag();
        if ("1".equals(flg)) {
            ViewUtil.visiable(btn_change_project);
        } else {
            ViewUtil.gone(btn_change_project);
        }
        btn_change_project.setText(name);
        btn_change_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                Intent intent = new Intent(getActivity(), ChangeProjectActivity.class);
                // Request code IntentUtil.REQUEST_CODE_CHANGE_PROJECT sends the chosen project to
                // onActivityResult.
                startActivityForResult(intent, IntentUtil.REQUEST_CODE_CHANGE_PROJECT);
            }
        });

        iv_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) return;
                ToastUtil.shwoBottomToast(getContext(), "系统升级中，敬请期待");
            }
        });
        if (ConfigUtils.isHanlinProject(CacheUtils.getProjectId())) {
            ViewUtil.visiable(iv_customer_service);
        } else {
            ViewUtil.gone(iv_customer_service);
        }
    }

}
