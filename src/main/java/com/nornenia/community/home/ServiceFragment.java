/*
 * Shows a service screen as a pull-to-refresh list. When the activity is created it builds the
 * list and adapter, wires the adapter's click callbacks and starts a load. For employee or
 * enterprise modules a load first requests the service ad block over Volley, and either outcome
 * then flattens the module tree into rows for the adapter; other modules skip the request. Taps on
 * modules that need an identity check store the target in mClickInfo and post a HomeRefreshEvent
 * tagged with TAG, and a later event carrying the same TAG runs the check and opens the stored
 * target. Visibility and lifecycle callbacks pause and resume the adapter, and view teardown
 * unregisters from EventBus and cancels pending requests.
 */
package com.nornenia.community.home;

import android.content.Intent;
import android.os.Bundle;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.adapter.ServiceRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.code.CodeIdentityActivityNew;
import com.nornenia.community.data.CompanyProductModel;
import com.nornenia.community.data.EmployeeServiceADInfo;
import com.nornenia.community.data.EnterpriceServiceADInfo;
import com.nornenia.community.data.FoodCompanyModel;
import com.nornenia.community.data.ProductStaggeredModel;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.ServiceADInfo;
import com.nornenia.community.dialog.NoticeUIT003Dialog;
import com.nornenia.community.dialog.PromptDialog;
import com.nornenia.community.download.EmployeeServiceADElement;
import com.nornenia.community.download.EnterpriceServiceADElement;
import com.nornenia.community.download.ServiceADElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.food.CrazyBuyProductListWebActivity;
import com.nornenia.community.food.FoodDetailsActivity;
import com.nornenia.community.food.GroupOnProductWebActivity;
import com.nornenia.community.goodwelfare.ShakeAndLotteryWebActivity;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.HtmlUtils;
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

public class ServiceFragment extends BaseFragment implements PromptDialog.OnPromptClickListener {
    /**
     * Serves both as the log tag and as the key that onEvent compares with event data, so
     * getLatestState and onEvent must see the same value; setFunctionModule changes it for
     * enterprise modules.
     */
    private String TAG = "ServiceFragment";
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout uiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshView;

    private RecyclerView mRecyclerView;

    private Unbinder mUnbinder;

    private ServiceRecyclerViewAdapter mAdapter;

    private PromptDialog mPromptDialog;
    private NoticeUIT003Dialog noticeUIT003Dialog;

    private EmployeeServiceADElement mEmployeeServiceADElement;
    private EnterpriceServiceADElement mEnterpriceServiceADElement;
    private ServiceADElement mServiceADElement;

    /**
     * Module whose children become the list rows in getList; while it is null the list is empty
     * and the empty-state message is shown.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    private String mTitle;

    /**
     * Target of the last tap that needed an identity check, kept until onEvent reaches
     * checkStatus, which opens it if the check allows.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mClickInfo;

    /**
     * The title is kept in a field rather than in the arguments bundle, and initview puts it on
     * the action bar; setFunctionModule may replace it with the module's name.
     */
    public static ServiceFragment newInstance(String title) {
        ServiceFragment fragment = new ServiceFragment();
        fragment.setTitle(title);
        return fragment;
    }

    /**
     * Values set here take effect on the next load; the first load runs from onActivityCreated,
     * and initview reads mTitle only once.
     */
    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo) {
        mModuleInfo = moduleInfo;
        if (mModuleInfo != null && !TextUtils.isEmpty(mModuleInfo.getName())) {
            mTitle = mModuleInfo.getName();
        }
        // An enterprise module gets a distinct TAG, so onEvent reacts only to events whose data
        // equals that tag.
        if (JumpUtils.isEnterpriceService(moduleInfo)) {
            TAG = "ServiceFragment1";
        }
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate...");
        // Both dialogs are created once and handed to CacheUtils.checkIdentityStatus; this
        // fragment handles the prompt's button through onPromptClick.
        mPromptDialog = new PromptDialog(getActivity());
        mPromptDialog.setOnPromptClickListener(this);
        mPromptDialog.setCanceledOnTouchOutside(true);

        noticeUIT003Dialog = new NoticeUIT003Dialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Registered here and unregistered in onDestroyView, so onEvent is delivered only while
        // the view exists.
        EventBus.getDefault().register(this);

        LogUtils.e(TAG, "onCreateView...");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(TAG, "onActivityCreated...");

        // Order matters: initEvent sets listeners on the adapter that initview creates, and
        // loadData uses the request elements that initData creates.
        initview();
        initEvent();
        initData();

        loadData();
    }

    private void initview() {
        tvTitle.setText(mTitle);
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecyclerView = pullToRefreshView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new ServiceRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void initData() {
        mEmployeeServiceADElement = new EmployeeServiceADElement();
        mEnterpriceServiceADElement = new EnterpriceServiceADElement();
        mServiceADElement = new ServiceADElement();
    }

    @OnClick({R.id.layout_loading_status})
    public void onClick() {
        // Tapping the status view retries a load, but not while one is already running.
        if (loadStateView.isLoading()) {
            return;
        }
        loadData();
    }

    private void initEvent() {
        mAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each adapter listener drops taps that follow the previous one too quickly and
                // reads its data from the tag the adapter set on the tapped view.
                if (Utils.isFastDoubleClick()) return;

                RetFunctionModuleNavigate.FunctionModuleInfo info = (RetFunctionModuleNavigate.FunctionModuleInfo) v.getTag();
                if (info != null) {
                    info.print();
                    jumpService(info);
                    LogUtils.i("ServiceFragment", info.getCode());
                }
            }
        });

        mAdapter.setServiceADListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;

                // An ad row can carry both a news item and a module; when both tags are present
                // the ad opens first and then the module.
                ServiceADInfo.ServiceNewsInfo info1 = (ServiceADInfo.ServiceNewsInfo) v.getTag(R.id.tag_first);
                RetFunctionModuleNavigate.FunctionModuleInfo info2 = (RetFunctionModuleNavigate.FunctionModuleInfo) v.getTag(R.id.tag_second);
                if (info1 != null) {
                    info1.print();
                    jumpAD(info1);
                }
                if (info2 != null) {
                    jumpService(info2);
                    info2.print();
                }
            }
        });


        mAdapter.setEmployeeADListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;

                EmployeeServiceADInfo info = (EmployeeServiceADInfo) v.getTag();
                if (info != null) {
                    info.print();
                    jumpProduct(info.getCompanyInfo());
                }
            }
        });

        mAdapter.setEnterpriceADListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;

                EnterpriceServiceADInfo info = (EnterpriceServiceADInfo) v.getTag();
                if (info != null) {
                    info.print();
                    jumpNews(info.getDetailUrl());
                }
            }
        });

        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData();
            }

            // Left empty because the mode set in initview allows pulling only from the start.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
    }

    /**
     * Only employee and enterprise modules have an ad block; any other module goes straight to
     * building the rows without a request.
     */
    private void loadData() {
        ViewUtil.visiable(loadStateView);

        if (JumpUtils.isEmployeeService(mModuleInfo)) {
            getServiceAD();
        } else if (JumpUtils.isEnterpriceService(mModuleInfo)) {
            getServiceAD();
        } else {
            loadCompleted();
        }
    }

    private void getServiceAD() {
        loadStateView.loading();
        // The second parameter picks the ad set: "1" for an employee module and "2" otherwise,
        // which on this path means an enterprise module.
        mServiceADElement.setParams(CacheUtils.getProjectId(), JumpUtils.isEmployeeService(mModuleInfo) ? "1" : "2");

        ListStringRequest request = new ListStringRequest(
                mServiceADElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServiceADInfo serviceADInfo = mServiceADElement.parseResponseData(response);
                        if (serviceADInfo != null) {
                            serviceADInfo.print();
                        }
                        // The parsed result goes to the adapter even when it is null, and the
                        // error path passes null as well.
                        mAdapter.setServiceADInfo(serviceADInfo);
                        // Success and failure both end in loadCompleted, so the module rows are
                        // shown even when the ad request fails.
                        loadCompleted();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                        mAdapter.setServiceADInfo(null);
                        loadCompleted();
                    }
                }
        );
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void getEmployeeServiceAD() {
        loadStateView.loading();
        mEmployeeServiceADElement.setParams(CacheUtils.getProjectId());

        ListStringRequest request = new ListStringRequest(
                mEmployeeServiceADElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<EmployeeServiceADInfo> list = mEmployeeServiceADElement.parseResponseData(response);
                        mAdapter.setEmployeeList(list);
                        loadCompleted();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                        mAdapter.setEmployeeList(null);
                        loadCompleted();
                    }
                }
        );
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void getEnterpriceServiceAD() {
        loadStateView.loading();
        mEnterpriceServiceADElement.setParams(CacheUtils.getProjectId());

        ListStringRequest request = new ListStringRequest(
                mEnterpriceServiceADElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<EnterpriceServiceADInfo> list = mEnterpriceServiceADElement.parseResponseData(response);
                        mAdapter.setEnterpriceList(list);
                        loadCompleted();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                        mAdapter.setEnterpriceList(null);
                        loadCompleted();
                    }
                }
        );
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Only events flagged as refresh-latest-status whose data equals this fragment's TAG lead to
     * the identity check; every other HomeRefreshEvent is ignored.
     */
    public void onEvent(HomeRefreshEvent event) {
        if (event.isRefreshLatestStatus()) {
            if (event.getEventData().equals(TAG)) {
                checkStatus(0);
            }
        }
    }

    /**
     * On pass it opens mClickInfo. While the identity is under review it opens the module only if
     * JumpUtils.isIgnoreAuditting allows it, and otherwise shows a bottom toast.
     */
    private void checkStatus(final int dataType) {
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                JumpUtils.jumpto(ServiceFragment.this, mClickInfo);
            }

            @Override
            public void onIdentyAuditting() {
                if (JumpUtils.isIgnoreAuditting(mClickInfo)) {
                    JumpUtils.jumpto(ServiceFragment.this, mClickInfo);
                } else {
                    ToastUtil.shwoBottomToast(getActivity(), "资料审核中");
                }
            }
        });
    }

    /**
     * Flattens the module tree into adapter rows by data type: the module itself as a header (3
     * for employee, 4 for enterprise), then for each child a title row of type 5 followed by
     * type-0 rows holding up to three of that child's own modules. For a child with 7 modules, j =
     * 0, 3 and 6 open rows holding 3, 3 and 1. A blank type-5 row ends the list whenever the child
     * list is non-null. The result is never null, but it is empty when the module is null, or when
     * it is neither kind and its child list is null.
     */
    private List<RetFunctionModuleNavigate.FunctionModuleInfo> getList() {
        List<RetFunctionModuleNavigate.FunctionModuleInfo> list = new ArrayList<>();
        if (JumpUtils.isEmployeeService(mModuleInfo)) {
            // Data types are written onto the shared module objects on every load; each load
            // writes the same values, so repeated loads build the same rows.
            mModuleInfo.setDataType(3);
            list.add(mModuleInfo);
        } else if (JumpUtils.isEnterpriceService(mModuleInfo)) {
            mModuleInfo.setDataType(4);
            list.add(mModuleInfo);
        }
        if (mModuleInfo != null) {
            List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleList = mModuleInfo.getModules();
            if (moduleList != null) {
                for (int i = 0; i < moduleList.size(); i++) {
                    RetFunctionModuleNavigate.FunctionModuleInfo info = moduleList.get(i);
                    if (info != null) {
                        info.setDataType(5);
                        list.add(info);
                        List<RetFunctionModuleNavigate.FunctionModuleInfo> subList = info.getModules();
                        if (subList != null && subList.size() > 0) {
                            RetFunctionModuleNavigate.FunctionModuleInfo subInfo = null;
                            for (int j = 0; j < subList.size(); j++) {
                                // j % 3 == 0 opens a new row before the first add, so subInfo is
                                // set before getModules is called on it.
                                if (j % 3 == 0) {//每3个切一次
                                    subInfo = new RetFunctionModuleNavigate.FunctionModuleInfo();
                                    subInfo.setDataType(0);
                                    subInfo.setModules(new ArrayList<RetFunctionModuleNavigate.FunctionModuleInfo>());
                                    list.add(subInfo);
                                }
                                subInfo.getModules().add(subList.get(j));
                            }
                        }
                    }
                }

                //增加一个recycle末尾的空白item
                RetFunctionModuleNavigate.FunctionModuleInfo emptyInfo = new RetFunctionModuleNavigate.FunctionModuleInfo();
                emptyInfo.setDataType(5);
                emptyInfo.setName("");
                list.add(emptyInfo);
            }
        }
        return list;
    }

    /**
     * Every load path ends here: it stops the pull indicator, lets the adapter auto-cycle only
     * while the fragment is visible to the user, and shows either the rows or the empty state.
     */
    private void loadCompleted() {
        LogUtils.e(TAG, "loadCompleted...");
        mAdapter.setAutoCycle(getUserVisibleHint());
        pullToRefreshView.onRefreshComplete();
        List<RetFunctionModuleNavigate.FunctionModuleInfo> list = getList();
        if (list == null || list.isEmpty()) {
            ViewUtil.visiable(loadStateView);
            ViewUtil.gone(uiContainer);
            loadStateView.loadEmpty("暂无服务信息");
        } else {
            ViewUtil.gone(loadStateView);
            ViewUtil.visiable(uiContainer);
            mAdapter.setList(list);
        }
    }

    /**
     * Modules marked to skip the identity check open at once. Others are remembered in mClickInfo
     * and a status refresh is posted, and any jump happens later in checkStatus.
     */
    private void jumpService(RetFunctionModuleNavigate.FunctionModuleInfo functionModuleInfo) {
        if (JumpUtils.isIgnore(functionModuleInfo)) {
            JumpUtils.jumpto(ServiceFragment.this, functionModuleInfo);
        } else {
            mClickInfo = functionModuleInfo;
            getLatestState(0);
        }
    }

    /**
     * Copies the ad's product id and company fields into the two models the food detail screen
     * reads from its extras; a null product does nothing.
     */
    private void jumpProduct(ProductStaggeredModel info) {
        if (info != null) {
            CompanyProductModel productModel = new CompanyProductModel(0);
            FoodCompanyModel companyModel = new FoodCompanyModel();

            //传入构建Model
            productModel.setId(info.getId());

            companyModel.setCompanyId(info.getCompanyId());
            companyModel.setDeliveryList(info.getDeliveryList());
            companyModel.setCompanyName(info.getEnterpriseName());
            companyModel.setEnterImgPath(info.getEnterImgPath());

            Intent intent = new Intent(getActivity(), FoodDetailsActivity.class);
            intent.putExtra("key_food_detail", productModel);
            intent.putExtra("key_food_company_info", companyModel);

            startActivity(intent);
        }
    }

    /**
     * TextUtils.isEmpty rejects both null and empty urls; the url is passed through
     * HtmlUtils.getHomeDetailUrl, and the detail page is told to hide its action bar.
     */
    private void jumpNews(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            url = HtmlUtils.getHomeDetailUrl(url);
            intent.putExtra("key_home_detail_url", url);
            intent.putExtra("key_html_show_action_bar", false);
            startActivity(intent);
        }
    }

    /**
     * Posts a HomeRefreshEvent carrying this fragment's TAG and the status-request type; onEvent
     * later compares event data with the same TAG.
     */
    public void getLatestState(int dataType) {
        EventBus.getDefault().post(new HomeRefreshEvent(TAG, "type_get_latest_status"));
    }

    /**
     * Only the positive button acts; enterprise accounts get an error toast instead of the
     * identity screen.
     */
    @Override
    public void onPromptClick(boolean isPositive) {
        if (isPositive) {
            if (Utils.isFastDoubleClick()) return;

            if (CacheUtils.isEnterpriseAccount()) {
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
                return;
            }

            Intent intent = new Intent(getActivity(), CodeIdentityActivityNew.class);
            // Started through the activity, so the result for request code 0 goes to the
            // activity's onActivityResult rather than this fragment's.
            getActivity().startActivityForResult(intent, 0);//使用getActivity().startActivityForResult
        }
    }

    /**
     * Picks the screen from the ad's type: shake and lottery ads share one screen, and an ad of
     * none of these types does nothing.
     */
    private void jumpAD(ServiceADInfo.ServiceNewsInfo info) {
        if (info != null) {
            if (info.isNews()) {
                jumpNews(info.getNewsUrl());
            } else if (info.isCrazyBuy()) {//疯狂购物车
                jumpCrazyBuy(info.getNewsUrl());
            } else if (info.isGroupon()) {//团购
                jumpGroupon(info.getNewsUrl());
            } else if (info.isShake()) {//摇一摇
                jumpShakeAndLottery(info.getNewsUrl());
            } else if (info.isLottery()) {//抽奖
                jumpShakeAndLottery(info.getNewsUrl());
            }
        }
    }

    /**
     * Null or empty urls open nothing; the same check guards the groupon and shake-and-lottery
     * screens below.
     */
    private void jumpCrazyBuy(String url) {
        if (url != null && !url.equals("")) {
            Intent intent = new Intent(getActivity(), CrazyBuyProductListWebActivity.class);
            intent.putExtra("key_home_detail_url", url);
            startActivity(intent);
        }
    }

    private void jumpGroupon(String url) {
        if (url != null && !url.equals("")) {
            Intent intent = new Intent(getActivity(), GroupOnProductWebActivity.class);
            intent.putExtra("key_home_detail_url", url);
            startActivity(intent);
        }
    }

    private void jumpShakeAndLottery(String url) {
        if (url != null && !url.equals("")) {
            Intent intent = new Intent(getActivity(), ShakeAndLotteryWebActivity.class);
            intent.putExtra("key_home_detail_url", url);
            startActivity(intent);
        }
    }

    /**
     * This override and the two after it only log.
     */
    @Override
    public void initView() {
        LogUtils.e(TAG, "initView...");
    }

    @Override
    public void showView(int dataType) {
        LogUtils.e(TAG, "showView...");


    }

    @Override
    public void resetView() {
        LogUtils.e(TAG, "resetView...");

    }

    /**
     * Can run before the view is created, hence the adapter null check; becoming visible resumes
     * the adapter and becoming hidden pauses it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e(TAG, "setUserVisibleHint..." + isVisibleToUser);

        if (mAdapter != null) {
            if (isVisibleToUser) {
                mAdapter.onResume();
            } else {
                mAdapter.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume..." + getUserVisibleHint());
        // A resumed fragment that is not the visible page keeps its adapter paused.
        if (getUserVisibleHint()) {
            mAdapter.onResume();
        } else {
            mAdapter.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "onPause...");
        mAdapter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(TAG, "onDestroyView...");

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        // Balances the register in onCreateView. The application is then asked to cancel pending
        // requests for each of the three elements, since their callbacks touch the views unbound
        // just above.
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().cancelPendingRequests(mEmployeeServiceADElement);
        MyApplication.getInstance().cancelPendingRequests(mEnterpriceServiceADElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceADElement);
        mAdapter.onDestroy();
    }
}
