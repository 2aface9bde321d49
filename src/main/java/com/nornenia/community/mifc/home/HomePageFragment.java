/*
 * Builds a scrollable home screen of service sections (messages, houses, hotels, activities,
 * company headlines) inside a pull-to-refresh frame, and routes taps on its items to detail
 * screens. On start, loadView first calls loadCache, which rebuilds the list from strings saved
 * under per-project cache keys. If anything was cached, that list is shown at once and a refresh
 * is triggered; otherwise a loading view is shown and loadData runs. loadData starts a strict
 * chain of network requests in which each callback appends its section to mTmpList and then starts
 * the next request, so sections come out in a fixed order. The last link, loadViewComplete, swaps
 * mTmpList into mList and updates the adapter, and isLoading tells it whether to reveal the
 * content or just close the refresh header.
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
import com.nornenia.community.invite.InviteDetailActivity;
import com.nornenia.community.mifc.adapter.ServiceItemAdapter;
import com.nornenia.community.mifc.data.ServiceHotelInfo;
import com.nornenia.community.mifc.data.ServiceHouseInfo;
import com.nornenia.community.mifc.download.ServiceHotelElement;
import com.nornenia.community.mifc.download.ServiceHouseElement;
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
import com.nornenia.community.utils.ACache;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LogUtils;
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

public class HomePageFragment extends BaseFragment {
    private static final String TAG = "HomePageFragment";
    private Unbinder mUnBinder;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    /**
     * Kept across onCreateView calls so the inflated layout is reused when the fragment's view is
     * rebuilt; only the call that first inflates it registers with EventBus.
     */
    private View mRoot;
    @BindView(R.id.refresh_view)
    MPtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.listview_pull_to_refresh)
    RecyclerView mRefreshableView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Disk-backed string cache, fetched again in each onCreateView. loadCache, the request error
     * paths and putCache all use keys made of a section name plus the current project id, so each
     * project keeps its own entries.
     */
    private ACache mCache;
    /**
     * List the adapter currently shows. loadCache empties and refills it in place, while
     * loadViewComplete replaces the reference with the freshly built mTmpList.
     */
    private List<ServiceItemBean> mList = new ArrayList<>();
    /**
     * Created lazily the first time a list is ready, either from cache or after the request chain;
     * later updates go through setNewData instead of a new adapter.
     */
    private ServiceItemAdapter mAdapter;
    /**
     * Wraps mAdapter and is what the RecyclerView displays; mHandler ignores its messages while
     * this is still null.
     */
    private RecyclerAdapterWithHF mRecyclerAdapterWithHF;
    private CustomDialog mDialog;
    /**
     * Set from outside through setFunctionModule and sent to EditServiceActivity when the edit
     * item is tapped; JumpUtils.isEmployeeService also reads it. It is null there if
     * setFunctionModule was never called.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    private PromptDialog mPromptDialog;
    private NoticeUIT003Dialog noticeUIT003Dialog;

    /**
     * Request descriptors: each carries its parameters and parses its own response string, and the
     * same instances are the keys onDestroy passes when cancelling pending requests.
     */
    private CitySwitchElement mCitySwitchElement;
    private ServiceADElement mServiceADElement;
    private ServiceMessageElement mServiceMessageElement;
    private ServiceActivityElement mServiceActivityElement;
    private ServiceRecommendElement mServiceRecommendElement;
    private ScratchCardElement mScratchCardElement;
    private TopLineContentElement mTopLineContentElement;
    private ServiceHotelElement mServiceHotelElement;
    private ServiceHouseElement mServiceHouseElement;

    private RetFunctionModuleNavigate.FunctionModuleInfo mClickInfo;
    /**
     * Single click handler shared by all items, installed on the adapter by setItemClickListener;
     * initEvent builds it, so initEvent must run before any adapter is created.
     */
    private View.OnClickListener mListener;
    /**
     * True only while the first load runs behind the full-screen loading view; loadViewComplete
     * reads it to choose between revealing the content and ending a pull-to-refresh.
     */
    private boolean isLoading = false;

    /**
     * Stores the module info later handed to the edit screen; it must be set before the user taps
     * the edit item to carry a value.
     */
    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo info){
        mModuleInfo = info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate...");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreateView()");
        setStatPageName("首页界面");
        // Inflation and EventBus registration happen only when no root exists yet, so a rebuilt
        // view reuses mRoot and the fragment is not registered twice.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_mifc_homepage, container, false);
            EventBus.getDefault().register(this);
            LogUtils.i(TAG, "重新创建视图");
        }
        mCache = ACache.get(getActivity());
        // Binding runs on every call, after the root exists, so the view fields point at mRoot's
        // children again after an unbind.
        mUnBinder = ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(TAG, "onActivityCreated...");

        // Order matters: initview configures the bound views, initEvent builds mListener, initData
        // creates the elements that loadCache parses with, and only then loadView fills the list
        // and may create the adapter.
        initview();
        initEvent();
        initData();
        initServiceMenu();
        loadView();
    }

    private void initview() {
        LogUtils.i(TAG, "initview");
        mLoadStateView.setType(1);
        // Pull-to-refresh tuning: a resistance of 1.7 against the pull, a refresh threshold of 1.2
        // times the header height, 200 ms and 800 ms close durations, the header kept while
        // refreshing, and horizontal moves not starting a pull.
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(800);
        mPtrClassicFrameLayout.setPullToRefresh(true);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);

        // Vertical, non-reversed linear layout; loadView later scrolls this manager back to
        // position 0.
        mRefreshableView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        tvTitle.setText("天津MIFC办公楼");
        // The header date is today's time formatted as month, day and weekday.
        tvTime.setText(Utils.formatTime(System.currentTimeMillis(),"M月d日 EEEE"));
    }

    private void initEvent() {
        // Taps on the load-state view are ignored while it is loading; otherwise the tap is only
        // logged and no new load starts.
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadStateView.isLoading()){
                    return;
                }
                LogUtils.i(TAG, "重新加载");
            }
        });

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新数据
                LogUtils.i(TAG, "下拉刷新,加载新的数据");
                // Online, the refresh runs the full request chain, and loadViewComplete closes the
                // header because isLoading is false. Offline nothing is fetched: a worker thread
                // posts message 0 to mHandler with a one second delay, and mHandler then calls
                // refreshComplete.
                boolean isNetwork = Utils.isNetworkConnected(getContext());
                if (isNetwork) {
                    loadData();
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // Sending from this worker thread is allowed; the message is handled
                            // on the thread mHandler is bound to.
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
                // Only the offline case is acted on here: message 1 makes mHandler call
                // loadMoreComplete(true) after one second.
                boolean isNetwork = Utils.isNetworkConnected(getContext());
                if (!isNetwork) {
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

        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps arriving inside the fast double-click window are dropped before any
                // navigation.
                if (Utils.isFastDoubleClick()){
                    return;
                }
                // Each item view carries its ServiceItemBean as its tag. The item type picks the
                // branch and the cast, so the bean must be of the class its type implies, or the
                // cast throws ClassCastException; a view with no tag does nothing.
                ServiceItemBean item = (ServiceItemBean) v.getTag();
                if (item != null) {
                    int type = item.getItemType();
                    // Banner, web banner and plain menu items only log their data here; no screen
                    // is opened for them.
                    if (type == ServiceItemBean.ITEM_TYPE_BANNER) {
                        //banner
                        ServiceADInfo bean = (ServiceADInfo) item;
                        if (bean != null){
                            bean.print();
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_BANNER_WEB) {
                        //新闻
                        ServiceADInfo.ServiceNewsInfo bean = (ServiceADInfo.ServiceNewsInfo) item;
                        if (bean != null){
                            bean.print();
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_MENU) {
                        //功能服务
                        RetFunctionModuleNavigate.FunctionModuleInfo bean = (RetFunctionModuleNavigate.FunctionModuleInfo) item;
                        if (bean != null){
                            bean.print();
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_MENU_MORE) {
                        //编辑
                        Intent intent = new Intent(getContext(), EditServiceActivity.class);
                        intent.putExtra("edit_module", mModuleInfo);
                        startActivityForResult(intent, IntentUtil.REQUEST_CODE_EDIT_MODULE);
                    } else if (type == ServiceItemBean.ITEM_TYPE_MSG_INVITATION) {
                        //消息邀约
                        ServiceMessageInfo.MessageInvitationInfo info = (ServiceMessageInfo.MessageInvitationInfo) item;
                        if (info != null){
                            info.print();
                            JumpUtils.jumpInvitation(getContext(), info.getId());
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_MSG_REWARD) {
                        //消息红花
                        ServiceMessageInfo.MessageRewardInfo info = (ServiceMessageInfo.MessageRewardInfo) item;
                        if (info != null){
                            info.print();
                            JumpUtils.jumpReward(getContext(), info.getId());
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_MSG_ANNOUNCEMENT) {
                        //消息通知
                        ServiceMessageInfo.MessageAnnouncementInfo info = (ServiceMessageInfo.MessageAnnouncementInfo) item;
                        if (info != null){
                            info.print();
                            JumpUtils.jumpNoticeDetail(getContext(), info.getId());
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_MSG_SUB) {
                        //消息预约
                        ServiceMessageInfo.MessageSubInfo info = (ServiceMessageInfo.MessageSubInfo) item;
                        if (info != null){
                            info.print();
                            JumpUtils.jumpSubDetail(getContext(), info.getId());
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_MSG_CMPLAIN) {
                        //投诉建议
                        ServiceMessageInfo.MessageCmplainInfo info = (ServiceMessageInfo.MessageCmplainInfo) item;
                        if (info != null){
                            info.print();
                            JumpUtils.jumpComplainComment(getContext(), info.getId());
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_MSG_REPAIR) {
                        //报修
                        ServiceMessageInfo.MessageRepairInfo info = (ServiceMessageInfo.MessageRepairInfo) item;
                        if (info != null){
                            info.print();
                            JumpUtils.jumpRepairDetail(getContext(), info.getId());
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_ACTIVITY) {
                        //活动
                        ServiceActivityInfo.ActivityDetailInfo info = (ServiceActivityInfo.ActivityDetailInfo) item;
                        if (info != null){
                            info.print();
                            JumpUtils.jumpActivityDetail(getContext(), info.getId());
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD){
                        //更多活动
                        JumpUtils.jumpActivityMore(getContext());
                    } else if (type == ServiceItemBean.ITEM_TYPE_RECOMMEND) {
                        //推荐商品
                        ServiceRecommendInfo.RecommendProductInfo info = (ServiceRecommendInfo.RecommendProductInfo) item;
                        if (info != null){
                            info.print();
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD) {
                        //推荐
                        ServiceRecommendInfo info = (ServiceRecommendInfo) item;
                    } else if (type == ServiceItemBean.ITEM_TYPE_COMPANY_NEWS_HEAD){
                        //更多企业头条
                        JumpUtils.jumpCompanyNewsMore(getContext());
                    } else if (type == ServiceItemBean.ITEM_TYPE_COMPANY_NEWS){
                        //头条
                        TopLineContentListBean.ShowDataBean bean = (TopLineContentListBean.ShowDataBean) item;
                        if (bean != null){
                            bean.print();
                            // Headlines branch on template type: NEWS opens by id, VR also passes
                            // its VR id and title, and EDU opens by id; any other template type
                            // does nothing after logging.
                            if ("NEWS".equals(bean.getTempletType())) {
                                JumpUtils.jumpHeadlineDetail(getContext(), bean.getId());
                            } else if ("VR".equals(bean.getTempletType())) {
                                JumpUtils.jumpVRDetail(getContext(), bean.getId(), bean.getVrId(), bean.getVrTempletTitle());
                            } else if ("EDU".equals(bean.getTempletType())) {
                                JumpUtils.jumpEdu(getContext(), bean.getId());
                            }
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_HOTEL_HEAD) {
                        //更多酒店
                        JumpUtils.jumpHotelMore(getContext());
                    } else if (type == ServiceItemBean.ITEM_TYPE_HOTEL) {
                        //酒店
                        ServiceHotelInfo.HotelInfo info = (ServiceHotelInfo.HotelInfo) item;
                        if (info != null){
                            info.print();
                            JumpUtils.jumpHotelDetail(getContext(), info.getId());
                        }
                    } else if (type == ServiceItemBean.ITEM_TYPE_HOUSE_HEAD) {
                        //更多房源
                        JumpUtils.jumpHouseMore(getContext());
                    } else if (type == ServiceItemBean.ITEM_TYPE_HOUSE) {
                        //房源
                        ServiceHouseInfo.HouseInfo info = (ServiceHouseInfo.HouseInfo) item;
                        if (info != null){
                            info.print();
                            JumpUtils.jumpHouseDetail(getContext(), info.getId());
                        }
                    }
                }
            }
        };
    }


    private void initData() {
        // One element per request. They must exist before loadCache or loadData run, since both
        // parse and send through them, and onDestroy cancels by them.
        mCitySwitchElement = new CitySwitchElement();
        mServiceADElement = new ServiceADElement();
        mServiceMessageElement = new ServiceMessageElement();
        mServiceActivityElement = new ServiceActivityElement();
        mServiceRecommendElement = new ServiceRecommendElement();
        mScratchCardElement = new ScratchCardElement();
        mTopLineContentElement = new TopLineContentElement();
        mServiceHotelElement = new ServiceHotelElement();
        mServiceHouseElement = new ServiceHouseElement();
    }

    private void setItemClickListener(){
        // Requires mAdapter to be set and mListener to be built; both creation sites call it right
        // after constructing the adapter.
        mAdapter.setOnItemClickListener(mListener);
    }

    /**
     * Working list that the request chain appends to. Keeping it apart from mList leaves the
     * visible list untouched until loadViewComplete swaps it in; it is nulled after the swap and
     * recreated by the next loadData.
     */
    private List<ServiceItemBean> mTmpList;

    private void loadView() {
        // Cached path: show the stored sections at once, then refresh from the network.
        if (loadCache()) {
            if (mAdapter == null) {
                mAdapter = new ServiceItemAdapter(mList);
                setItemClickListener();
                mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
                mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
            } else {
                // On a repeat call the existing adapter receives the refilled list instead of
                // being rebuilt.
                mAdapter.setNewData(mList);
                mAdapter.notifyDataSetChanged();
            }
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
            // After a 100 ms delay the list scrolls to the top and, unless a refresh is already
            // running, autoRefresh starts one, which reaches onRefreshBegin and thus loadData. The
            // null checks cover fields cleared by unbind during the delay.
            mPtrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshableView != null) mRefreshableView.getLayoutManager().scrollToPosition(0);
                    if (mPtrClassicFrameLayout != null && !mPtrClassicFrameLayout.isRefreshing()){
                        mPtrClassicFrameLayout.autoRefresh();
                    }
                }
            }, 100);
        } else {
            // Nothing cached: hide the content, show the loading view, and set isLoading so
            // loadViewComplete later reveals the content instead of calling refreshComplete.
            ViewUtil.gone(mUiContainer);
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            isLoading = true;
            loadData();
        }
    }

    private boolean loadCache() {
        // mList is reused and cleared rather than replaced, so an adapter already holding it sees
        // the same object.
        if (mList == null){
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        boolean isLoadCache = false;
        // Each section is read under its name plus the project id and appended only when its
        // string is non-empty, in the same order as the network chain. Example: with only the
        // hotel entry stored, mList ends with what addServiceHotel appends plus one blank item and
        // the method returns true; with nothing stored, mList stays empty and it returns false.
        String message = mCache.getAsString("SERVICE_MESSAGE" + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(message)) {
            ServiceMessageInfo info = mServiceMessageElement.parseResponseData(message);
            ServiceItemHelper.addServiceMessage(mList, info);
            isLoadCache = true;
        }
        String house = mCache.getAsString("SERVICE_HOUSE" + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(house)) {
            ServiceHouseInfo info = mServiceHouseElement.parseResponseData(house);
            ServiceItemHelper.addServiceHouse(mList, info);
            isLoadCache = true;
        }
        String hotel = mCache.getAsString("SERVICE_HOTEL" + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(hotel)) {
            ServiceHotelInfo info = mServiceHotelElement.parseResponseData(hotel);
            ServiceItemHelper.addServiceHotel(mList, info);
            isLoadCache = true;
        }
        String activity = mCache.getAsString("SERVICE_ACTIVITY" + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(activity)) {
            ServiceActivityInfo info = mServiceActivityElement.parseResponseData(activity);
            ServiceItemHelper.addServiceActivity(mList, info);
            isLoadCache = true;
        }

        String headlineString = mCache.getAsString("SERVICE_HEADLINE" + CacheUtils.getProjectId());
        if (!TextUtils.isEmpty(headlineString)) {
            ServiceHeadlineInfo info = mTopLineContentElement.parseResponseData(headlineString);
            ServiceItemHelper.addServiceNews(mList, info);
            isLoadCache = true;
        }
        // The trailing blank item is added only when some section was loaded, so an empty cache
        // leaves an empty list.
        if(isLoadCache){
            ServiceItemHelper.addServiceBlank(mList);
        }
        return isLoadCache;
    }

    private void loadData() {
        // Start a fresh working list, then begin the chain at the message request.
        if (mTmpList == null) {
            mTmpList = new ArrayList<>();
        } else {
            mTmpList.clear();
        }
        getServiceMessage();
    }

    private void getServiceAD(){
        String type = "";
        if(JumpUtils.isEmployeeService(mModuleInfo)){
            type = "1";
        } else {
            type = "2";
        }
        mServiceADElement.setParams(CacheUtils.getProjectId(), type);
        ListStringRequest request = new ListStringRequest(mServiceADElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceADInfo info = mServiceADElement.parseResponseData(response);
                        if (info != null) {
                            info.print();
                        }
                        putCache("SERVICE_BANNER_P" + CacheUtils.getProjectId(), response);
                        ServiceItemHelper.addServiceBanner(mTmpList, info);
                        getServiceMessage();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                String string = mCache.getAsString("SERVICE_BANNER_P" + CacheUtils.getProjectId());
                if (!TextUtils.isEmpty(string)){
                    ServiceADInfo info = mServiceADElement.parseResponseData(string);
                    ServiceItemHelper.addServiceBanner(mTmpList, info);
                } else {
                    ServiceItemHelper.addServiceBanner(mTmpList, null);
                }
                getServiceMessage();
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void getServiceMessage(){
        // First link of the chain. On success the response is parsed, cached and appended; on
        // failure the last cached string under the same key is used if present. Both paths then
        // call getServiceHouse, so one failed request does not stop the later sections.
        ListStringRequest request = new ListStringRequest(mServiceMessageElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceMessageInfo info = mServiceMessageElement.parseResponseData(response);
                        if (info != null){
                            info.print();
                        }
                        // The raw string, not the parsed object, is cached so that loadCache and
                        // the error paths can parse it again.
                        putCache("SERVICE_MESSAGE" + CacheUtils.getProjectId(), response);
                        ServiceItemHelper.addServiceMessage(mTmpList, info);
                        getServiceHouse();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are handled without a toast; if nothing is cached, the message section is
                // simply absent from mTmpList.
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                String string = mCache.getAsString("SERVICE_MESSAGE" + CacheUtils.getProjectId());
                if(!TextUtils.isEmpty(string)){
                    ServiceMessageInfo info = mServiceMessageElement.parseResponseData(string);
                    ServiceItemHelper.addServiceMessage(mTmpList, info);
                }
                getServiceHouse();
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void getServiceHouse(){
        // Second link, same success and fallback pattern, continuing with getServiceHotel.
        // Example: if this request fails with no house cache, mTmpList ends with messages, hotels,
        // activities, headlines and the blank item.
        ListStringRequest request = new ListStringRequest(mServiceHouseElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceHouseInfo info = mServiceHouseElement.parseResponseData(response);
                        if (info != null){
                            info.print();
                        }
                        putCache("SERVICE_HOUSE" + CacheUtils.getProjectId(), response);
                        ServiceItemHelper.addServiceHouse(mTmpList, info);
                        getServiceHotel();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                String string = mCache.getAsString("SERVICE_HOUSE" + CacheUtils.getProjectId());
                if(!TextUtils.isEmpty(string)){
                    ServiceHouseInfo info = mServiceHouseElement.parseResponseData(string);
                    ServiceItemHelper.addServiceHouse(mTmpList, info);
                }
                getServiceHotel();
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void getServiceHotel(){
        // Third link, continuing with getServiceActivity on either path.
        ListStringRequest request = new ListStringRequest(mServiceHotelElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceHotelInfo info = mServiceHotelElement.parseResponseData(response);
                        if (info != null){
                            info.print();
                        }
                        putCache("SERVICE_HOTEL" + CacheUtils.getProjectId(), response);
                        ServiceItemHelper.addServiceHotel(mTmpList, info);
                        getServiceActivity();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                String string = mCache.getAsString("SERVICE_HOTEL" + CacheUtils.getProjectId());
                if(!TextUtils.isEmpty(string)){
                    ServiceHotelInfo info = mServiceHotelElement.parseResponseData(string);
                    ServiceItemHelper.addServiceHotel(mTmpList, info);
                }
                getServiceActivity();
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void getServiceActivity(){
        // Fourth link, continuing with getEnterpriseHeadline on either path.
        ListStringRequest request = new ListStringRequest(mServiceActivityElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceActivityInfo info = mServiceActivityElement.parseResponseData(response);
                        if (info != null){
                            info.print();
                        }
                        putCache("SERVICE_ACTIVITY" + CacheUtils.getProjectId(), response);
                        ServiceItemHelper.addServiceActivity(mTmpList, info);
                        getEnterpriseHeadline();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                String string = mCache.getAsString("SERVICE_ACTIVITY" + CacheUtils.getProjectId());
                if(!TextUtils.isEmpty(string)){
                    ServiceActivityInfo info = mServiceActivityElement.parseResponseData(string);
                    ServiceItemHelper.addServiceActivity(mTmpList, info);
                }
                getEnterpriseHeadline();
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void getServiceRecommend(){
        ListStringRequest request = new ListStringRequest(mServiceRecommendElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceRecommendInfo info = mServiceRecommendElement.parseResponseData(response);
                        if (info != null){
                            info.print();
                        }
                        putCache("SERVICE_RECOMMEND" + CacheUtils.getProjectId(), response);
                        ServiceItemHelper.addServiceRecommend(mTmpList, info);
                        ServiceItemHelper.addServiceBlank(mTmpList);
                        loadViewComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                String string = mCache.getAsString("SERVICE_RECOMMEND" + CacheUtils.getProjectId());
                if(!TextUtils.isEmpty(string)){
                    ServiceRecommendInfo info = mServiceRecommendElement.parseResponseData(string);
                    ServiceItemHelper.addServiceRecommend(mTmpList, info);
                }
                ServiceItemHelper.addServiceBlank(mTmpList);
                loadViewComplete();
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void getEnterpriseHeadline(){
        //NEWS001
        mTopLineContentElement.setParams("", "", "NEWS001");
        // Last link: both the success and the failure path append the trailing blank item and call
        // loadViewComplete, so each completed chain ends in exactly one call to it.
        ListStringRequest request = new ListStringRequest(mTopLineContentElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceHeadlineInfo info = mTopLineContentElement.parseResponseData(response);
                        if (info != null){
                            info.print();
                        }
                        putCache("SERVICE_HEADLINE" + CacheUtils.getProjectId(), response);
                        ServiceItemHelper.addServiceNews(mTmpList, info);
                        ServiceItemHelper.addServiceBlank(mTmpList);
                        loadViewComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                String string = mCache.getAsString("SERVICE_HEADLINE" + CacheUtils.getProjectId());
                if(!TextUtils.isEmpty(string)){
                    ServiceHeadlineInfo info = mTopLineContentElement.parseResponseData(string);
                    ServiceItemHelper.addServiceNews(mTmpList, info);
                }
                ServiceItemHelper.addServiceBlank(mTmpList);
                loadViewComplete();
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void loadViewComplete() {
        // The old list is emptied before the reference moves to the working list; mTmpList is then
        // nulled so the next loadData builds a new one rather than appending to the shown list.
        if (mList != null){
            mList.clear();
        }
        mList = mTmpList;
        mTmpList = null;
        // First completion without a cached list creates the adapter here; otherwise the existing
        // adapter receives the new list.
        if (mAdapter == null) {
            mAdapter = new ServiceItemAdapter(mList);
            setItemClickListener();
            mRecyclerAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
            mRefreshableView.setAdapter(mRecyclerAdapterWithHF);
        } else {
            mAdapter.setNewData(mList);
            mAdapter.notifyDataSetChanged();
        }
        // A first load reveals the content and hides the loading view and clears the flag; a
        // pull-to-refresh instead closes the refresh header.
        if (isLoading) {
            isLoading = false;
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
        } else {
            mPtrClassicFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the one EventBus registration made on first inflation and releases the
        // ButterKnife binding.
        EventBus.getDefault().unregister(this);
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        // Asks the application queue to cancel pending requests keyed by each element created in
        // initData.
        MyApplication.getInstance().cancelPendingRequests(mCitySwitchElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceADElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceMessageElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceActivityElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceRecommendElement);
        MyApplication.getInstance().cancelPendingRequests(mTopLineContentElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceHotelElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceHouseElement);
    }

    @Override
    public void initView() {

    }

    @Override
    public void resetView() {

    }

    @Override
    public void showView(int showType) {

    }
    /**
     * 将服务的json串存入缓存中
     *
     * @param key
     * @param cache
     */
    private void putCache(final String key, final String cache) {
        // Nothing is stored for an empty key or a null value; an empty response string is still
        // written.
        if (TextUtils.isEmpty(key) || cache == null) {
            return;
        }
        // The cache write runs on a new thread, so the calling network callback does not wait on
        // it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                mCache.put(key, cache, 2592000);
            }
        }.start();
    }


    private void initServiceMenu() {
    }
    /**
     * 跳转到消息红花
     *
     * @param id
     */
    private void jumpReward(String id) {
        if (!TextUtils.isEmpty(id)) {
            startActivity(new Intent(getContext(), RedFlowerListActivity.class));
        }
    }


    /**
     * 跳转到消息邀约
     *
     * @param id
     */
    private void jumpInvitation(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), InviteDetailActivity.class);
            intent.putExtra("SUBID", id);
            startActivity(intent);
        }
    }

    /**
     * 跳转到预约详情
     *
     * @param id
     */
    private void jumpSubDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), SubscribeDetailsNewActivity.class);
            intent.putExtra("key_id_subscribe_detail", id);
            startActivity(intent);
        }
    }

    /**
     * 跳转到投诉详情
     *
     * @param id
     */
    private void jumpComplainDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), ComplainDetailActivityNew.class);
            intent.putExtra("key_incidentinfo_repair", id);
            startActivity(intent);
        }
    }


    /**
     * 跳转到报修详情
     *
     * @param id
     */
    private void jumpRepairDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), RepairDetailNewActivity.class);
            intent.putExtra("key_incidentinfo_repair", id);
            startActivity(intent);
        }
    }


    /**
     * 跳转到通知详情
     *
     * @param id
     */
    private void jumpNoticeDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
            intent.putExtra("key_id_notice_detail", id);
            startActivity(intent);
        }
    }

    private void jumpActivity(ServiceActivityInfo.ActivityDetailInfo info) {
        if (info != null) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getActUrl(info.getId()));
            startActivity(intent);
        }
    }


    private void jumpActivityMore() {
        RetFunctionModuleNavigate.FunctionModuleInfo more = new RetFunctionModuleNavigate.FunctionModuleInfo();
        more.setCode("M040102");
        Intent intent = new Intent(getActivity(), NewsCommonActivity.class);
        intent.putExtra("module_info_state", more);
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

    private void jumpVRDetail(String vrType, String id, String title) {
        if (!TextUtils.isEmpty(vrType) && !TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getADetails(vrType, id, title));
            startActivity(intent);
        }
    }


    private void jumpEdu(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getEdu(id, NetworkUtil.isWifi(getContext())));
            startActivityForResult(intent, 0);
        }
    }

    public void onEvent(HomeRefreshEvent event) {

    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. It finishes the offline refresh (what 0) or load-more (what 1), and
     * returns early when the frame is gone or no adapter has been built yet.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mPtrClassicFrameLayout == null || mRecyclerAdapterWithHF == null){
                return;
            }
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
}
