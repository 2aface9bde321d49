/*
 * Builds the enterprise-service screen: a paged menu of function modules on top and a list of
 * banners, enterprise features and headlines below. Content loads through a serial chain of three
 * network requests that fills a staging list, and the chain ends in one method that swaps the list
 * into the adapter. If no request succeeds, that method falls back to responses cached per
 * project, or shows an empty state. One click listener serves the menu and the list and routes
 * each item by its type. Modules that need an identity check go through an EventBus round trip
 * back into this fragment.
 */
package com.nornenia.community.supero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.ServiceADInfo;
import com.nornenia.community.dialog.NoticeUIT003Dialog;
import com.nornenia.community.dialog.PromptDialog;
import com.nornenia.community.download.ServiceADElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.food.CrazyBuyProductListWebActivity;
import com.nornenia.community.food.GroupOnProductWebActivity;
import com.nornenia.community.goodwelfare.ShakeAndLotteryWebActivity;
import com.nornenia.community.home.BaseFragment;
import com.nornenia.community.home.EditServiceActivity;
import com.nornenia.community.home.HomeDetailActivity;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.home.HtmlActivity;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.search.CompanyOrBuildingSearchActivity;
import com.nornenia.community.search.CompanySearchActivity;
import com.nornenia.community.supero.adapter.EnterpriseServiceAdapter;
import com.nornenia.community.supero.adapter.ServiceMenuAdapater;
import com.nornenia.community.supero.data.ServiceFeatureInfo;
import com.nornenia.community.supero.data.ServiceHeadlineInfo;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.download.ServiceFirmFeatureElement;
import com.nornenia.community.supero.elegant.ElegantActivity;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.nornenia.community.supero.topline.TopLineContentElement;
import com.nornenia.community.supero.topline.TopLineContentListBean;
import com.nornenia.community.supero.topline.TopLineNewsActivity;
import com.nornenia.community.supero.view.viewpagerlayout.ViewPagerIndicator;
import com.nornenia.community.supero.view.viewpagerlayout.ViewPagerLayout;
import com.nornenia.community.utils.ACache;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the screen and also acts as the listener for the identity prompt dialog, so the dialog's
 * button choice arrives in onPromptClick.
 */
public class EnterpriseServiceFragment extends BaseFragment implements
        PromptDialog.OnPromptClickListener
{
    /**
     * Serves as the log tag and as the event identity: getLatestState posts it, and onEvent only
     * reacts to events carrying the same value.
     */
    private String TAG = "EnterpriseServiceFragment";

    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;// 加载
    @BindView(R.id.listview_pull_to_refresh) PullToRefreshRecyclerView pullToRefreshView; // 下拉刷新
    @BindView(R.id.id_vpager) ViewPagerLayout mPagerMenu;
    @BindView(R.id.btn_search) EditText btn_search; // 搜索
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.layout_ui_container) RelativeLayout mUiContainer;
    private RecyclerView mRecyclerView;
    private View mRoot;
    private Unbinder mUnbinder;
    private View.OnClickListener mListener;
    private NoticeUIT003Dialog noticeUIT003Dialog;

    private EnterpriseServiceAdapter mAdapter;
    /**
     * The list the adapter displays. loadViewComplete replaces it with the staging list, and
     * loadCache rebuilds it in place.
     */
    private List<ServiceItemBean> mList = new ArrayList<>();
    /**
     * Staging list that the three request callbacks append to in order: banner, feature, headline,
     * then blank filler. It is set to null after being handed to mList, so the next load allocates
     * a new one rather than clearing the displayed list.
     */
    private List<ServiceItemBean> mTmpList;

    /**
     * True only while a full-screen load started by loadView is running. loadViewComplete uses it
     * to choose between swapping the loading view out and just ending the pull-to-refresh spinner.
     */
    private boolean isLoading = false;
    private String	mTitle;
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    /**
     * Module waiting for an identity check. jumpService sets it and the checkStatus callbacks read
     * it, so it must stay set until the posted event comes back.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mClickInfo;
    /**
     * Passed to ServiceItemHelper.getServiceMenuItem as the limit for the menu built from
     * mModuleInfo.
     */
    private final int MENU_LIMIT = 7;

    private ServiceADElement mServiceADElement;
    private ServiceFirmFeatureElement mServiceFirmFeatureElement;
    private TopLineContentElement mTopLineContentElement;

    private PromptDialog mPromptDialog;
    private ACache mCache;

    /**
     * Reset by loadData and set by any successful response callback. One success out of three is
     * enough for loadViewComplete to show network data instead of the cache.
     */
    private boolean loadSucceed = false;

    /**
     * Only the title is set here. setFunctionModule must be called before showView, because both
     * the menu and the banner request read mModuleInfo.
     */
    public static EnterpriseServiceFragment newInstance(String title)
    {
        EnterpriseServiceFragment fragment = new EnterpriseServiceFragment();
        fragment.setTitle(title);
        return fragment;
    }

    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo module)
    {
        this.mModuleInfo = module;
    }

    public void setTitle(String title)
    {
        mTitle = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate...");
        setStatPageName("企业服务");

        // The dialogs are built in onCreate so they exist before any identity check passes them to
        // CacheUtils.checkIdentityStatus.
        mPromptDialog = new PromptDialog(getActivity());
        mPromptDialog.setOnPromptClickListener(this);
        mPromptDialog.setCanceledOnTouchOutside(true);
        noticeUIT003Dialog = new NoticeUIT003Dialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mRoot = inflater.inflate(R.layout.fragment_enterprise_service, container, false);
        // Views are bound before registering for events and before reading the cache, since
        // onEvent and loadCache both use bound fields. The binder is released and the registration
        // removed in onDestroyView.
        mUnbinder = ButterKnife.bind(this, mRoot);
        EventBus.getDefault().register(this);
        // The cache is needed by loadCache and by the background writes in putCache, so no load
        // may start before the view is created.
        mCache = ACache.get(getContext());
        LogUtils.e(TAG, "onCreateView...");
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(TAG, "onActivityCreated...");
    }

    /**
     * Order matters: initview sets mRecyclerView, initEvent builds mListener, and initData creates
     * the request elements. showView relies on all three, because initServiceMenu passes mListener
     * and loadView uses the elements.
     */
    @Override
    public void initView() {
        LogUtils.e(TAG, "initView...");
        initview();
        initEvent();
        initData();
    }

    /**
     * The argument is not read. Each call rebuilds the menu from mModuleInfo and starts a
     * full-screen load.
     */
    @Override
    public void showView(int what) {
        LogUtils.e(TAG, "showView...");
        initServiceMenu();
        loadView();
    }

    @Override
    public void resetView() {
        LogUtils.e(TAG, "resetView...");
    }

    private void initview() {
        tvTitle.setText(mTitle);
        // Only pulling from the top triggers a refresh, which matches the empty pull-up callback
        // below.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecyclerView = pullToRefreshView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // With focus disabled, a tap reaches the click listener that opens a search screen instead
        // of bringing up the keyboard.
        btn_search.setFocusable(false); // 禁止弹出软键盘
    }

    private void initData()
    {
        mServiceADElement = new ServiceADElement();
        mServiceFirmFeatureElement = new ServiceFirmFeatureElement();
        mTopLineContentElement = new TopLineContentElement();
    }

    /**
     * Builds a new menu adapter on every call, from mModuleInfo and MENU_LIMIT. It runs from
     * showView and again after the edit screen returns RESULT_OK.
     */
    private void initServiceMenu()
    {
        mPagerMenu.setIndicatorStyleResource(R.drawable.pic_lunbo2, R.drawable.pic_lunbo3);
        mPagerMenu.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Visible);
        ServiceMenuAdapater menuAdapater = new ServiceMenuAdapater(getContext());
        // mListener is null unless initEvent has already run, so initView must come before
        // showView.
        menuAdapater.setOnItemClickListener(mListener);
        menuAdapater.setList(ServiceItemHelper.getServiceMenuItem(mModuleInfo, MENU_LIMIT).getList());
        mPagerMenu.setAdapter(menuAdapater);
    }

    /**
     * Retry starts a full-screen load, but only when the load-state view reports it is not already
     * loading. This keeps two request chains from running at once.
     */
    @OnClick(R.id.btn_error_retry) public void onClick()
    {
        if (mLoadStateView.isLoading()) return;
        loadView();
    }

    private void initEvent()
    {
        btn_search.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before any screen is started. The same guard
                // appears in the item listener and in onPromptClick.
                if(Utils.isFastDoubleClick()){
                    return;
                }

                // A configuration flag picks the search screen: the combined company-or-building
                // search when enabled, otherwise company search only.
                if (ConfigUtils.isBuildingSearchEnabled())
                {
                    Intent i = new Intent(getActivity(), CompanyOrBuildingSearchActivity.class);
                    startActivity(i);
                }
                else
                {
                    Intent i = new Intent(getActivity(), CompanySearchActivity.class);
                    startActivity(i);
                }
            }
        });

        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView)
            {
                LogUtils.e(TAG, "下拉刷新事件...");
                // Calls loadData directly, not loadView. isLoading therefore stays false, and
                // loadViewComplete finishes by stopping the refresh spinner instead of swapping
                // views.
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView)
            {
            }
        });

        // One listener is shared by the menu adapter and the list adapter. It reads the bean from
        // the view's tag and dispatches on its item type. Each cast assumes the adapter pairs that
        // type with the matching bean subclass.
        mListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(Utils.isFastDoubleClick()){
                    return;
                }

                // A view without a tag leaves bean null, and the click is ignored.
                ServiceItemBean bean = (ServiceItemBean)view.getTag();
                if (bean != null)
                {
                    // Banner ads become a module description and go through the same permission
                    // and identity checks as menu items, in jumpAD.
                    if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER) // 广告
                    {
                        ServiceADInfo ad = (ServiceADInfo)bean;
                        if (ad != null)
                        {
                            ad.print();
                            jumpAD(ad);
                        }
                    }
                    else if(bean.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER_WEB) // 新闻广告
                    {
                        ServiceADInfo.ServiceNewsInfo news = (ServiceADInfo.ServiceNewsInfo) bean;
                        if (news != null)
                        {
                            news.print();
                            jumpAD(news);
                        }
                    }
                    else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MENU) // 功能模块
                    {
                        RetFunctionModuleNavigate.FunctionModuleInfo module = (RetFunctionModuleNavigate.FunctionModuleInfo)bean;
                        if (module != null)
                        {
                            module.print();
                            jumpService(module);
                        }
                    }
                    else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MENU_MORE) // 编辑菜单
                    {
                        Intent intent = new Intent(getContext(), EditServiceActivity.class);
                        // The editor receives the current module info. onActivityResult rebuilds
                        // the menu only when the editor returns RESULT_OK.
                        intent.putExtra("edit_module", mModuleInfo);
                        // Request code IntentUtil.REQUEST_CODE_EDIT_MODULE is matched in
                        // onActivityResult to rebuild the menu after editing.
                        startActivityForResult(intent, IntentUtil.REQUEST_CODE_EDIT_MODULE);
                    }
                    else if(bean.getItemType() == ServiceItemBean.ITEM_TYPE_FIRM_FEATURE_HEAD) // 优雅生活
                    {
                        Intent intent = new Intent(getContext(), ElegantActivity.class);
                        startActivity(intent);
                    }
                    else if(bean.getItemType() == ServiceItemBean.ITEM_TYPE_FIRM_FEATURE) // 企业特色
                    {
                        // Enterprise feature items open a web detail page by id. An empty id is
                        // ignored in jumpFeatureDetail.
                        ServiceFeatureInfo.FirmFeatureInfo mfiInfo = (ServiceFeatureInfo.FirmFeatureInfo) bean;
                        if(mfiInfo != null)
                        {
                            mfiInfo.print();
                            jumpFeatureDetail(mfiInfo.getId());
                        }
                    }
                    else if(bean.getItemType() == ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE_HEAD) // 头条
                    {
                        Intent intent = new Intent(getContext(), TopLineNewsActivity.class);
                        startActivity(intent);
                    }
                    else if(bean.getItemType() == ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE) // 头条条目
                    {
                        TopLineContentListBean.ShowDataBean headlineInfo = (TopLineContentListBean.ShowDataBean)bean;
                        if(headlineInfo != null)
                        {
                            headlineInfo.print();
                            // The constant is placed first in each comparison, so a null template
                            // type matches nothing. Any type other than these three also does
                            // nothing.
                            if("NEWS".equals(headlineInfo.getTempletType())) // 普通新闻
                            {
                                jumpHeadlineDetail(headlineInfo.getId());
                            }
                            else if("VR".equals(headlineInfo.getTempletType())) // VR新闻
                            {
                                // VR headlines need both the headline id and the VR id. The VR
                                // title is passed through as-is.
                                jumpVRDetail(headlineInfo.getId(), headlineInfo.getVrId(), headlineInfo.getVrTempletTitle());
                            }
                            else if("EDU".equals(headlineInfo.getTempletType())) // 教育新闻
                            {
                                jumpEdu(headlineInfo.getId());
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Requires mAdapter to exist. It is called only right after the adapter is created in
     * loadViewComplete.
     */
    private void setItemClickListener()
    {
        mAdapter.setOnItemClickListener(mListener);
    }

    /**
     * Hides the content, shows the loading state, and marks the load as full-screen before
     * starting the request chain. isLoading must be set before loadData so the completion step
     * knows to swap the views back.
     */
    private void loadView()
    {
        ViewUtil.gone(mUiContainer);
        ViewUtil.visiable(mLoadStateView);
        mLoadStateView.loading();
        isLoading = true;
        loadData();
    }

    /**
     * Rebuilds mList from the three responses cached under keys suffixed with the project id. A
     * banner entry is always added, with null info when there is no cache. Feature and headline
     * entries are added only when cached, and the blank filler only if at least one cache hit
     * occurred. For example, with only the headline cached, the list is banner(null), headline,
     * blank, and the method returns true.
     */
    private boolean loadCache()
    {
        boolean hasCache = false;
        if(mList == null)
        {
            mList = new ArrayList<>();
        }
        else
        {
            mList.clear();
        }

        // The same keys are written by putCache in the request callbacks, so the cache always
        // holds the last raw response of each kind for the current project.
        String strBannerCache = mCache.getAsString("SERVICE_BANNER_E" + CacheUtils.getProjectId());
        if(!TextUtils.isEmpty(strBannerCache))
        {
            ServiceADInfo adInfo = mServiceADElement.parseResponseData(strBannerCache);
            ServiceItemHelper.addServiceBanner(mList, adInfo);
            hasCache = true;
        }
        else
        {
            ServiceItemHelper.addServiceBanner(mList, null);
        }

        String strFeatureCache = mCache.getAsString("SERVICE_FEATURE" + CacheUtils.getProjectId());
        if(!TextUtils.isEmpty(strFeatureCache))
        {
            ServiceFeatureInfo featureInfo = mServiceFirmFeatureElement.parseResponseData(strFeatureCache);
            ServiceItemHelper.addServiceFeature(mList, featureInfo);
            hasCache = true;
        }

        String strHeadlinCache = mCache.getAsString("SERVICE_HEADLINE" + CacheUtils.getProjectId());
        if(!TextUtils.isEmpty(strHeadlinCache))
        {
            ServiceHeadlineInfo headlineInfo = mTopLineContentElement.parseResponseData(strHeadlinCache);
            ServiceItemHelper.addServiceHeadline(mList, headlineInfo);
            hasCache = true;
        }

        if(hasCache)
        {
            ServiceItemHelper.addServiceBlank(mList); // 底部有内容，添加占位满铺
        }

        return hasCache;
    }

    /**
     * Starts one load: it resets the staging list and the success flag, then fires the banner
     * request. The requests run serially. Each callback, success or error, starts the next one, so
     * the chain always reaches loadViewComplete exactly once.
     */
    private void loadData()
    {
        if (mTmpList == null)
        {
            mTmpList = new ArrayList<>();
        }
        else
        {
            mTmpList.clear();
        }

        loadSucceed = false;
        getServiceAD();
    }

    private void getServiceAD()
    {
        // The second parameter is "1" when mModuleInfo is an employee service and "2" otherwise,
        // as decided by JumpUtils.isEmployeeService.
        mServiceADElement.setParams(CacheUtils.getProjectId(), JumpUtils.isEmployeeService(mModuleInfo) ? "1" : "2");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceADElement,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        ServiceADInfo info = mServiceADElement.parseResponseData(response);
                        if(info != null)
                        {
                            info.print();
                        }

						// The raw response is cached whether or not parsing produced an object.
						// putCache skips only a null response.
						putCache("SERVICE_BANNER_E" + CacheUtils.getProjectId(), response);
                        ServiceItemHelper.addServiceBanner(mTmpList, info);
                        // Any delivered response counts as success, even when parsing returned
                        // null.
                        loadSucceed = true;

                        getEnterpriseFeature();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                        // On error the banner entry is still added, with null info, and the chain
                        // continues to the feature request.
                        ServiceItemHelper.addServiceBanner(mTmpList, null);
						
						getEnterpriseFeature();
                    }
                }
        ));
    }
	
	/**
	 * Second step of the chain: it adds the feature section to the staging list, then always moves
	 * on to the headline request.
	 */
	private void getEnterpriseFeature()
    {
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceFirmFeatureElement,
			new Response.Listener<String>()
			{
				@Override
				public void onResponse(String response)
				{
					ServiceFeatureInfo info = mServiceFirmFeatureElement.parseResponseData(response);
					if(info != null)
					{
						info.print();
					}

					putCache("SERVICE_FEATURE" + CacheUtils.getProjectId(), response);
					ServiceItemHelper.addServiceFeature(mTmpList, info);
                    loadSucceed = true;

                    getEnterpriseHeadline();
				}
			},
			new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
					ServiceItemHelper.addServiceFeature(mTmpList, null);

                    getEnterpriseHeadline();
				}
			}
        ));
    }

    private void getEnterpriseHeadline()
    {
        // The element is configured before the request is queued, so the request is built with
        // this setting.
        mTopLineContentElement.setParamsExtra(true);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mTopLineContentElement,
            new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {
                    ServiceHeadlineInfo info = mTopLineContentElement.parseResponseData(response);
                    if(info != null)
                    {
                        info.print();
                    }

                    putCache("SERVICE_HEADLINE" + CacheUtils.getProjectId(), response);
                    ServiceItemHelper.addServiceHeadline(mTmpList, info);
                    // Both the success and the error path append the blank filler after the
                    // headline section. A list built from the network therefore always ends with
                    // it.
                    ServiceItemHelper.addServiceBlank(mTmpList); // 底部有内容，添加占位满铺
                    loadSucceed = true;

                    loadViewComplete();
                }
            },
            new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                    ServiceItemHelper.addServiceHeadline(mTmpList, null);
                    ServiceItemHelper.addServiceBlank(mTmpList);; // 底部有内容，添加占位满铺

                    loadViewComplete();
                }
            }
        ));
    }

    /**
     * Ends a load. If any request succeeded, the staging list replaces mList. Otherwise the cached
     * responses are tried, and with no cache either, a full-screen load shows the empty message.
     * In every branch, a full-screen load swaps the loading view back, and a pull-to-refresh only
     * stops its spinner.
     */
    private void loadViewComplete()
    {
        if(loadSucceed)
        {
            if(mList != null)
            {
                // Empties the list object the adapter was showing before the reference is
                // replaced. The adapter is then pointed at the new list below.
                mList.clear();
            }
            mList = mTmpList;
            // Clearing the reference keeps the next loadData from clearing the list that is now on
            // screen.
            mTmpList = null;

            // The first successful load creates the adapter and attaches the shared listener.
            // Later loads only hand it the new list and notify it.
            if(mAdapter == null)
            {
                mAdapter = new EnterpriseServiceAdapter(mList);
                setItemClickListener();
                mRecyclerView.setAdapter(mAdapter);
            }
            else
            {
                mAdapter.setNewData(mList);
                mAdapter.notifyDataSetChanged();
            }

            if(isLoading)
            {
                isLoading = false;
                ViewUtil.visiable(mUiContainer);
                ViewUtil.gone(mLoadStateView);
            }
            else
            {
                pullToRefreshView.onRefreshComplete();
            }
        }
        else
        {
            // loadCache clears and refills mList in place, so the adapter is refreshed from mList
            // just as in the network branch.
            if(loadCache())
            {
                if(mAdapter == null)
                {
                    mAdapter = new EnterpriseServiceAdapter(mList);
                    setItemClickListener();
                    mRecyclerView.setAdapter(mAdapter);
                }
                else
                {
                    mAdapter.setNewData(mList);
                    mAdapter.notifyDataSetChanged();
                }

                if(isLoading)
                {
                    isLoading = false;
                    ViewUtil.visiable(mUiContainer);
                    ViewUtil.gone(mLoadStateView);
                }
                else
                {
                    pullToRefreshView.onRefreshComplete();
                }
            }
            else
            {
                if(isLoading)
                {
                    isLoading = false;
                    ViewUtil.gone(mUiContainer);
                    ViewUtil.visiable(mLoadStateView);
                    // The empty message appears only on a full-screen load. A failed
                    // pull-to-refresh with no cache just stops the spinner.
                    mLoadStateView.loadEmpty("暂无服务信息");
                }
                else
                {
                    pullToRefreshView.onRefreshComplete();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 编辑菜单回调 uses request code IntentUtil.REQUEST_CODE_EDIT_MODULE from the edit-menu item.
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑菜单回调
        if (requestCode == IntentUtil.REQUEST_CODE_EDIT_MODULE
                && resultCode == Activity.RESULT_OK)
        {
            // The edit screen may have changed the module set, so the menu is rebuilt from
            // mModuleInfo. Other request codes, and non-OK results, are ignored.
            initServiceMenu();
        }
    }

    // event
    public void onEvent(HomeRefreshEvent homeEvent)
    {
        // Receives the event posted by getLatestState. It acts only when the event asks for the
        // latest status and carries this fragment's TAG, so events from other screens pass
        // through.
        if(homeEvent.isRefreshLatestStatus() && homeEvent.getEventData().equals(TAG))
        {
            checkStatus(0);
        }
    }

    /**
     * Delegates the identity check to CacheUtils along with both dialogs. On a pass it opens
     * mClickInfo. While the user's data is under audit, it opens mClickInfo only for modules
     * JumpUtils lets skip the audit, and otherwise shows a toast.
     */
    private void checkStatus(int what)
    {
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener()
        {
            @Override
            public void onIdentityPass()
            {
                JumpUtils.jumpto(EnterpriseServiceFragment.this, mClickInfo);
            }

            @Override
            public void onIdentyAuditting()
            {
                if(JumpUtils.isIgnoreAuditting(mClickInfo)) // 忽略检查
                {
                    JumpUtils.jumpto(EnterpriseServiceFragment.this, mClickInfo);
                }
                else
                {
                    ToastUtil.shwoBottomToast(getActivity(), "资料审核中");
                }
            }
        });
    }

    /**
     * Starts the identity round trip: the posted event returns to onEvent above, which calls
     * checkStatus. The argument is not read.
     */
    public void getLatestState(int what)
    {
        EventBus.getDefault().post(new HomeRefreshEvent(TAG, "type_get_latest_status"));
    }

    /**
     * A positive choice in the identity prompt opens the identity code screen, except for
     * enterprise accounts, which get an error toast. The screen is started from the host activity,
     * so its result goes to the activity rather than to this fragment's onActivityResult.
     */
    @Override
    public void onPromptClick(boolean result)
    {
        if (result)
        {
            if(Utils.isFastDoubleClick()){
                return;
            }

            if(CacheUtils.isEnterpriseAccount())
            {
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
                return;
            }

            Intent intent = new Intent(getActivity(), CodeIdentityActivityNew.class);
            getActivity().startActivityForResult(intent, 0);
        }
    }

    /**
     * Gates a module jump in order. A forbidden module shows a toast. An unsupported app version
     * opens the market page. Modules that JumpUtils lets bypass the check open directly. All
     * others are stored in mClickInfo and go through the identity check via getLatestState.
     */
    private void jumpService(RetFunctionModuleNavigate.FunctionModuleInfo module)
    {
        if(JumpUtils.isForbidden(getActivity(), module.getIsForbidden()))
        {
            ToastUtil.shwoBottomToast(getActivity(),  Utils.getString(R.string.unauthorized));
            return;
        }

        if (!JumpUtils.isSupportVersion(getActivity(), module.getAndroidVersion()))
        {
            LogUtils.e(TAG, "isSupportVersion: false");
            JumpUtils.jumpMarketDetail(getActivity());
            return;
        }

        if(JumpUtils.isIgnore(module))
        {
            JumpUtils.jumpto(this, module);
        }
        else
        {
            // Must be stored before the event is posted, because the check callbacks read
            // mClickInfo when the event comes back.
            mClickInfo = module;
            getLatestState(0);
        }
    }

    /**
     * Opens a news detail page built from the id, with the action bar hidden. An empty or null id
     * is ignored.
     */
    private void jumpNews(String id)
    {
        if (!TextUtils.isEmpty(id))
        {
            Intent i = new Intent(getActivity(), HomeDetailActivity.class);
            i.putExtra("key_home_detail_url", HtmlUtils.getHomeDetailUrl(id));
            i.putExtra("key_html_show_action_bar", false);
            startActivity(i);
        }
    }

    /**
     * Copies the ad's module name, business code, module code and show type into a new module
     * description. The banner then follows the same jumpService gates as a menu item.
     */
    private void jumpAD(ServiceADInfo adInfo)
    {
        if(adInfo != null)
        {
            RetFunctionModuleNavigate.FunctionModuleInfo info = new RetFunctionModuleNavigate.FunctionModuleInfo();
            info.setName(adInfo.getModuleName());
            info.setBusCode(adInfo.getBusCode());
            info.setCode(adInfo.getModuleCode());
            info.setShowType(adInfo.getShowType());

            jumpService(info);
        }
    }

    /**
     * Overload for news-style banners. It checks the kind flags in order, and the first one that
     * holds chooses the target. Every target receives getNewsUrl, and shake and lottery share one
     * screen. A banner matching no flag does nothing.
     */
    private void jumpAD(ServiceADInfo.ServiceNewsInfo info)
    {
        if (info != null)
        {
            if(info.isNews())
            {
                jumpNews(info.getNewsUrl());
            }
            else if(info.isCrazyBuy()) //限时抢购详情
            {
                jumpCrazyBuy(info.getNewsUrl());
            }
            else if(info.isGroupon()) //团购详情
            {
                jumpGroupon(info.getNewsUrl());
            }
            else if(info.isShake()) // 摇一摇
            {
                jumpShakeAndLottery(info.getNewsUrl());
            }
            else if(info.isLottery()) // 抽奖
            {
                jumpShakeAndLottery(info.getNewsUrl());
            }
        }
    }

    /**
     * A null or empty URL opens nothing. The same guard is used by the group-buy and shake/lottery
     * jumps below.
     */
    private void jumpCrazyBuy(String url)
    {
        if(url == null || url.equals(""))
        {
            return;
        }

        Intent i = new Intent(getActivity(), CrazyBuyProductListWebActivity.class);
        i.putExtra("key_home_detail_url", url);
        startActivity(i);
    }

    private void jumpGroupon(String url)
    {
        if(url == null || url.equals(""))
        {
            return;
        }

        Intent i = new Intent(getActivity(), GroupOnProductWebActivity.class);
        i.putExtra("key_home_detail_url", url);
        startActivity(i);
    }

    private void jumpShakeAndLottery(String url)
    {
        if(url == null || url.equals(""))
        {
            return;
        }

        Intent i = new Intent(getActivity(), ShakeAndLotteryWebActivity.class);
        i.putExtra("key_home_detail_url", url);
        startActivity(i);
    }

    /**
     * Unlike the other detail jumps, this one opens HtmlActivity, with a URL built from the
     * feature id.
     */
    private void jumpFeatureDetail(String id)
    {
        if(!TextUtils.isEmpty(id))
        {
            Intent intent = new Intent(getContext(), HtmlActivity.class);
            intent.putExtra("key_home_detail_url", HtmlUtils.getFeatureDetailUrl(id));
            intent.putExtra("key_html_show_action_bar", false);
            startActivity(intent);
        }
    }

    private void jumpHeadlineDetail(String id)
    {
        if(!TextUtils.isEmpty(id))
        {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getNewsUrl(id));
            startActivity(intent);
        }
    }

    /**
     * Opens the VR detail only when both the headline id and the VR id are non-empty. The title
     * goes to the URL builder as-is.
     */
    private void jumpVRDetail(String id, String vrID, String vrTitle)
    {
        if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(vrID))
        {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getADetails(id, vrID, vrTitle));
            startActivity(intent);
        }
    }

    private void jumpEdu(String headlineID)
    {
        if(!TextUtils.isEmpty(headlineID))
        {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            // The current Wi-Fi state is passed to the URL builder, so the same headline can
            // produce a different URL on Wi-Fi than on mobile data.
            intent.putExtra("key_home_detail_url", HtmlUtils.getEdu(headlineID, NetworkUtil.isWifi(getContext())));
            // Started for a result with request code 0, which onActivityResult handles only if it
            // equals the edit-menu request code.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e(TAG, "setUserVisibleHint..." + isVisibleToUser);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtils.e(TAG, "onResume..." + getUserVisibleHint());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LogUtils.e(TAG, "onPause...");
    }

    /**
     * Asks the application to cancel requests queued for each element before unbinding views and
     * unregistering from EventBus. The registration mirrors the one made in onCreateView.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        LogUtils.e(TAG, "onDestroyView...");
        MyApplication.getInstance().cancelPendingRequests(mServiceADElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceFirmFeatureElement);
        MyApplication.getInstance().cancelPendingRequests(mTopLineContentElement);
        if(mUnbinder != null)
        {
            mUnbinder.unbind();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy...");
        // Cancellation is repeated here as well as in onDestroyView.
        MyApplication.getInstance().cancelPendingRequests(mServiceADElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceFirmFeatureElement);
        MyApplication.getInstance().cancelPendingRequests(mTopLineContentElement);
    }

    /**
     * Stores a raw response under the given key. An empty key or null content is skipped, and each
     * call writes on a new background thread so the request callback isn't blocked. mCache must
     * already be set in onCreateView.
     */
    private void putCache(final String key, final String cache)
    {
        if (TextUtils.isEmpty(key) || cache == null) // cache可以为空字符串
            return;

        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                super.run();
                // Writes with a fixed lifetime argument. Later calls with the same key, such as
                // after a refresh, store the newer response.
                mCache.put(key, cache, 2592000);
            };
        };
        thread.start();
    }
}
