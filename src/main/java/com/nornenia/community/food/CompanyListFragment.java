/*
 * Shows one product classification's items as a paged list, either as a linear list of
 * FoodCompanyModel rows or as a two-column staggered grid of ProductStaggeredModel cards, with
 * isLinearManager choosing which list, adapter and page counter are in use. Pull-down resets the
 * active counter to 1 and pull-up advances it, and both call getCompanyList. That method fills
 * productSpecListElement and queues a Volley request whose JSON reply is parsed with Gson into the
 * matching list. loadComplete then shows the empty view, the failure view or the content, and sets
 * which pull directions stay enabled. HomeRefreshEvent messages from EventBus can switch the
 * layout or retry a first load that never succeeded, and the classification, business id and
 * layout survive view recreation through savedInstanceState or saveBundle.
 */
package com.nornenia.community.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.adapter.GetProductSpecListAdapter;
import com.nornenia.community.adapter.ProductCompanyListAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.BusProductClassifyBean;
import com.nornenia.community.data.CompanyProductModel;
import com.nornenia.community.data.FoodCompanyModel;
import com.nornenia.community.data.ProductStaggeredModel;
import com.nornenia.community.download.GetProductSpecListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表界面
 */

public class CompanyListFragment extends BaseFragment {
    private static final String TAG = "CompanyListFragment";
    public static final String KEY_PARENT_BUSINESS_ID = "key_parent_business_id";
    public static final String KEY_VIEW_TYPE = "key_view_type";
    /**
     * These three keys are written both by onSaveInstanceState and by onDestroyView, so
     * getSaveStade can read either bundle the same way.
     */
    private static final String KEY_PRODUCT_CLASSIFY_BEAN = "key_product_classify_bean";
    private static final String KEY_IS_LINEAR_MANAGER = "key_is_linear_manager";
    private static final String KEY_BUSINESS_ID = "key_business_id";
    public static final String KEY_ARGES_DATA = "key_args_data_company_list";

    private Gson mGson;

    /*控制整体显示加载效果页面*/
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    /*下拉刷新*/
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecycleview;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private BusProductClassifyBean productClassifyBean;
    private GetProductSpecListElement productSpecListElement;
    private RecyclerView recyclerView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;

    /*数据相关*/
    private List<FoodCompanyModel> linearModelList;
    private List<ProductStaggeredModel> staggeredModelList;

    /*适配器相关*/
    private ProductCompanyListAdapter linearAdapter;
    private GetProductSpecListAdapter staggeredAdapter;
    private CompanyProductModel productModel;
    private FoodCompanyModel companyModel;

    /**
     * Chooses which of the two list, adapter and page-counter sets every method below works on;
     * true means the linear list, false the staggered grid.
     */
    private boolean isLinearManager=true;//当前页面布局
    /**
     * Each layout keeps its own page number. Pull-up increments it, and a failed pull-up
     * decrements it again in loadComplete.
     */
    private int linearPageNo=1;//线性页码
    private int staggeredPageNo=1;//交错页码
    /**
     * A response with fewer items than this is treated as the last page: loadComplete disables
     * pull-up and appends a marker item.
     */
    private int pageSize=10;//页面展示数量
    /**
     * True makes the next successful response replace the active list; false makes it append.
     */
    private boolean isRefresh=true;//是否为刷新
    /**
     * Set after any response parses. While it is false, a network-reconnect HomeRefreshEvent
     * retries the load.
     */
    private boolean loadFirstPageSuccess=false;//第一页加载成功

    private String businessId;

    /**
     * Filled in onDestroyView and read by getSaveStade when this instance builds a new view
     * without a savedInstanceState bundle.
     */
    private Bundle saveBundle;//缓存数据

    /**
     * Fields are assigned directly instead of through fragment arguments, so a fragment recreated
     * by the system gets them back only from onSaveInstanceState. productClassifyBean must be
     * non-null here because the layout is read from it.
     */
    public static CompanyListFragment instance(BusProductClassifyBean productClassifyBean, String businessId, String viewType) {
        CompanyListFragment companyListFragment = new CompanyListFragment();
        companyListFragment.productClassifyBean=productClassifyBean;
        companyListFragment.businessId=businessId;
        companyListFragment.isLinearManager=productClassifyBean.isLinearManager();

        return companyListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle arguments) {
        super.onCreate(arguments);
        productSpecListElement=new GetProductSpecListElement();
        mGson=new Gson();
        linearModelList=new ArrayList<>();
        staggeredModelList=new ArrayList<>();
        productModel=new CompanyProductModel(0);
        companyModel=new FoodCompanyModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_company_list,parent,false);
        ButterKnife.bind(this,view);
        // Registration here is paired with the unregister call in onDestroyView, so each created
        // view registers exactly once.
        EventBus.getDefault().register(this);
        initView();
        initEvent();

        // Paging restarts at page 1 for every new view. The kept lists are cleared by the first
        // refresh response, not here.
        linearPageNo=1;
        staggeredPageNo=1;
        isRefresh=true;
        loadFirstPageSuccess=false;
        return view;
    }

    /**
     * Builds both layout managers and both adapters for each new view; onViewCreated and onEvent
     * decide which pair is attached to recyclerView.
     */
    private void initView(){
        pullToRefreshRecycleview.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView=pullToRefreshRecycleview.getRefreshableView();

        linearLayoutManager=new LinearLayoutManager(getActivity());

        staggeredGridLayoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the grid from moving items between the two columns to close
        // gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        linearAdapter=new ProductCompanyListAdapter(this);
        staggeredAdapter=new GetProductSpecListAdapter(this);
    }

    @OnClick(R.id.layout_loading_status)
    public void onClick() {
       // Taps while a request is running are ignored. Otherwise the load is retried with the
       // current page number and isRefresh value.
       if (mLoadStateView.isLoading())return;
        getCompanyList();
    }

    private void initEvent(){
        linearAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick())return;
                // The row's tag carries its company; with no tag the tap does nothing.
                FoodCompanyModel companyModel= (FoodCompanyModel) v.getTag();
                if (companyModel!=null) {
                    Intent intent = new Intent(getActivity(), FoodShopDetailsActivity.class);
                    intent.putExtra("key_food_company_info",companyModel);
                    intent.putExtra("key_food_type",productClassifyBean.getId());
                    startActivityForResult(intent, 0);
                }
            }
        });

        linearAdapter.setFoodOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick())return;
                // Opens the same shop-details screen as a company-row tap, taking the company from
                // the tag_pic_company tag.
                CompanyProductModel productModel= (CompanyProductModel) v.getTag(R.id.tag_pic_detail);
                FoodCompanyModel companyModel= (FoodCompanyModel) v.getTag(R.id.tag_pic_company);
                Intent intent = new Intent(getActivity(), FoodShopDetailsActivity.class);
                intent.putExtra("key_food_company_info",companyModel);
                intent.putExtra("key_food_type",productClassifyBean.getId());
                startActivityForResult(intent, 0);
            }
        });

        /*商家瀑布流点击事件*/
        staggeredAdapter.setDetailListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             if (Utils.isFastDoubleClick())return;
             ProductStaggeredModel staggeredModel= (ProductStaggeredModel) v.getTag();
                if (staggeredModel!=null) {
                    // The fragment's single productModel and companyModel are overwritten from the
                    // tapped card on every click. Only the id, company id, delivery list, name,
                    // image path and invoice flag are copied.
                    productModel.setId(staggeredModel.getId());

                    companyModel.setCompanyId(staggeredModel.getCompanyId());
                    companyModel.setDeliveryList(staggeredModel.getDeliveryList());
                    companyModel.setCompanyName(staggeredModel.getEnterpriseName());
                    companyModel.setEnterImgPath(staggeredModel.getEnterImgPath());
                    companyModel.setIsInvoice(staggeredModel.getIsInvoice());
                    Intent intent = new Intent(getActivity(), FoodDetailsActivity.class);
                    intent.putExtra("key_food_detail", productModel);
                    intent.putExtra("key_food_company_info", companyModel);
                    startActivity(intent);
                }
            }
        });

        // Pull-down returns the active layout to page 1 with isRefresh true, so the reply replaces
        // the list. Pull-up requests the next page with isRefresh false, so the reply is appended.
        // For example, with linear page 2 loaded, pull-up asks for page 3, and if that fails
        // loadComplete puts linearPageNo back to 2.
        pullToRefreshRecycleview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh=true;
                if (isLinearManager){
                    linearPageNo=1;
                }else {
                    staggeredPageNo=1;
                }
                getCompanyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh=false;
                if (isLinearManager){
                    ++linearPageNo;
                }else {
                    ++staggeredPageNo;
                }
                getCompanyList();
            }
        });

    }

    /**
     * Handles two cases. A view-type change aimed at this classification id selects linear for
     * event data "01" and the grid for anything else, records the choice on the bean so it is
     * saved with it, and reloads page 1 in the new layout. A network-reconnect event reloads page
     * 1 only while no response has parsed yet.
     */
    public void onEvent(HomeRefreshEvent refreshEvent){
        LogUtils.i(TAG,"id:"+productClassifyBean.getId());
        if (refreshEvent.isChangeFoodViewType()&&refreshEvent.isParentBusiness(productClassifyBean.getId())) {
            isLinearManager=refreshEvent.getEventData().equals("01")?true:false;
            if (isLinearManager)productClassifyBean.setViewType("01");
            else productClassifyBean.setViewType("02");

            // Hides the content and shows the load view, so items from the old layout are not
            // shown while the new layout loads.
            ViewUtil.gone(mUiContainer);
            ViewUtil.visiable(mLoadStateView);
            isRefresh=true;
            if (isLinearManager){
                linearPageNo=1;
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(linearAdapter);
            }else {
                staggeredPageNo=1;
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                recyclerView.setAdapter(staggeredAdapter);
            }
            getCompanyList();
        }else
        if (refreshEvent.isRefreshFoodListNetworConnectEvent()&&mLoadStateView!=null&&!loadFirstPageSuccess){
            isRefresh=true;
            if (isLinearManager){
                linearPageNo=1;
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(linearAdapter);
            }else {
                staggeredPageNo=1;
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                recyclerView.setAdapter(staggeredAdapter);
            }
            getCompanyList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (productClassifyBean!=null)outState.putSerializable(KEY_PRODUCT_CLASSIFY_BEAN,productClassifyBean);
        if (!TextUtils.isEmpty(businessId))outState.putString(KEY_BUSINESS_ID,businessId);
        outState.putBoolean(KEY_IS_LINEAR_MANAGER,isLinearManager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getSaveStade(savedInstanceState);
        isRefresh=true;
        if (isLinearManager){
            linearPageNo=1;
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(linearAdapter);
        }else {
            staggeredPageNo=1;
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            recyclerView.setAdapter(staggeredAdapter);
        }
        if (productClassifyBean!=null)getCompanyList();
        else mLoadStateView.loadEmptyFoodCompany();
    }

    /**
     * Order of preference: savedInstanceState, then saveBundle, then the bean set by instance(). A
     * missing layout key defaults to linear. The last branch needs productClassifyBean to be
     * non-null.
     */
    private void getSaveStade(Bundle savedInstanceState){
        if (savedInstanceState!=null){
            productClassifyBean= (BusProductClassifyBean) savedInstanceState.getSerializable(KEY_PRODUCT_CLASSIFY_BEAN);
            businessId=savedInstanceState.getString(KEY_BUSINESS_ID);
            isLinearManager=savedInstanceState.getBoolean(KEY_IS_LINEAR_MANAGER,true);
            LogUtils.i(TAG,"缓存布局(savedInstanceState),isLinearManager:"+isLinearManager);
        }else if (saveBundle!=null){
            productClassifyBean= (BusProductClassifyBean) saveBundle.getSerializable(KEY_PRODUCT_CLASSIFY_BEAN);
            businessId=saveBundle.getString(KEY_BUSINESS_ID);
            isLinearManager=saveBundle.getBoolean(KEY_IS_LINEAR_MANAGER,true);
            LogUtils.i(TAG,"缓存布局(saveBundle),isLinearManager:"+isLinearManager);
        }else {
            isLinearManager=productClassifyBean.isLinearManager();
            LogUtils.i(TAG,"默认布局,isLinearManager:"+isLinearManager);
        }
    }

    /**
     * Builds the request from the current fields. The page number comes from whichever layout is
     * active, and the page size is always pageSize.
     */
    private void getCompanyList(){

        if (productClassifyBean==null)return;

        // Puts the load view into its loading state, which onClick checks to ignore repeated taps.
        mLoadStateView.loading();
        productSpecListElement.setBusinessID(businessId);
        productSpecListElement.setClassify(productClassifyBean.getId());
        productSpecListElement.setIsLinearLayout(isLinearManager);
        productSpecListElement.setPageSize(pageSize);
        if (isLinearManager)productSpecListElement.setPageNo(linearPageNo);
        else productSpecListElement.setPageNo(staggeredPageNo);

        // The classification id given here is also the id that onDestroyView passes to
        // cancelPendingRequests.
        ListStringRequest stringRequest=new ListStringRequest(productSpecListElement, productClassifyBean.getId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String responseJson) {
                try {
                    if (isLinearManager){
                        List<FoodCompanyModel> companyList=mGson.fromJson(responseJson,new TypeToken<List<FoodCompanyModel>>(){}.getType());
                        // On a refresh the old items are dropped first, so page 1 replaces the
                        // list. On a pull-up the new page is appended.
                        if (isRefresh&&!linearModelList.isEmpty())linearModelList.clear();
                        linearModelList.addAll(companyList);
                        // Only this page's item count is passed on; loadComplete compares it with
                        // pageSize to decide whether more pages exist.
                        loadComplete(true,companyList.size());
                        loadFirstPageSuccess=true;
                    }else {
                        List<ProductStaggeredModel> staggeredList=mGson.fromJson(responseJson,new TypeToken<List<ProductStaggeredModel>>(){}.getType());
                        if (isRefresh&&!staggeredModelList.isEmpty())staggeredModelList.clear();
                        staggeredModelList.addAll(staggeredList);
                        loadComplete(true,staggeredList.size());
                        loadFirstPageSuccess=true;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    loadComplete(false,0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A refresh failure while the full-screen load view is visible goes through
                // handleErrorWithoutToast; every other failure goes through handleError.
                if (isRefresh&&mLoadStateView.getVisibility()== View.VISIBLE){
                    VolleyErrorHelper.handleErrorWithoutToast(volleyError,getActivity());
                }else VolleyErrorHelper.handleError(volleyError,getActivity());

                loadComplete(false,0);
            }
        });
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Stops the pull indicator, then updates the active layout. On success with an empty list, the
     * empty view replaces the content. On success with items, pull-up stays enabled only after a
     * full page. On failure, the failure view is shown.
     */
    private void loadComplete(boolean requestStatus,int num){
        pullToRefreshRecycleview.onRefreshComplete();
        if (isLinearManager){
            if (requestStatus){
                if (linearModelList==null||linearModelList.isEmpty()){
                    mLoadStateView.loadEmptyFoodCompany();
                    ViewUtil.visiable(mLoadStateView);
                    ViewUtil.gone(mUiContainer);
                }else {
                    // With pageSize 10, a reply of 4 items sets PULL_FROM_START and appends a
                    // FoodCompanyModel built with 1, giving 5 entries from that page. A reply of
                    // exactly 10 sets BOTH so another page can be pulled.
                    if (num<pageSize){
                    pullToRefreshRecycleview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    linearModelList.add(new FoodCompanyModel(1));
                }else pullToRefreshRecycleview.setMode(PullToRefreshBase.Mode.BOTH);
                    linearAdapter.setList(linearModelList);
                    ViewUtil.visiable(mUiContainer);
                    ViewUtil.gone(mLoadStateView);
                }
            }else {
                // After a failed refresh only pull-down remains. After a failed pull-up the page
                // number steps back, so the next pull-up asks for the same page again.
                mLoadStateView.loadDataFail();
                if (isRefresh){
                    pullToRefreshRecycleview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else {
                    --linearPageNo;
                    pullToRefreshRecycleview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }else {
            if (requestStatus){
                if (staggeredModelList==null||staggeredModelList.isEmpty()){
                    // The grid uses its own empty message, loadEmptyFoodCompanyDetails, instead of
                    // loadEmptyFoodCompany.
                    mLoadStateView.loadEmptyFoodCompanyDetails();
                    ViewUtil.visiable(mLoadStateView);
                    ViewUtil.gone(mUiContainer);
                }else {
                    // Same last-page rule as the linear branch, with a ProductStaggeredModel built
                    // with 1 appended after a short page.
                    if (num<pageSize){
                    pullToRefreshRecycleview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    staggeredModelList.add(new ProductStaggeredModel(1));
                }else pullToRefreshRecycleview.setMode(PullToRefreshBase.Mode.BOTH);
                    staggeredAdapter.setList(staggeredModelList);
                    ViewUtil.visiable(mUiContainer);
                    ViewUtil.gone(mLoadStateView);
                }
            }else {
                mLoadStateView.loadDataFail();
                if (isRefresh){
                    pullToRefreshRecycleview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else {
                    // Steps back so a retried pull-up requests the page that failed.
                    --staggeredPageNo;
                    pullToRefreshRecycleview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (productClassifyBean!=null&&productClassifyBean.getId()!=null){
            MyApplication.getInstance().cancelPendingRequests(productClassifyBean.getId());
        }
        if (productClassifyBean!=null){
            saveBundle=new Bundle();
            saveBundle.putSerializable(KEY_PRODUCT_CLASSIFY_BEAN,productClassifyBean);
            saveBundle.putString(KEY_BUSINESS_ID,businessId);
            saveBundle.putBoolean(KEY_IS_LINEAR_MANAGER,isLinearManager);
        }
    }
}
