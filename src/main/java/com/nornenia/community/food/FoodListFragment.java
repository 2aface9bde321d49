/*
 * Shows a paged, pull-to-refresh list of food shops for one classify code and opens a shop or dish
 * detail screen when an item is tapped. onCreateView binds the views, sets up the RecyclerView and
 * adapter, installs the click and pull listeners and starts the first request. Every load goes
 * through getCompanyList, whether it comes from pull-down, pull-up, a retry click, a
 * HomeRefreshEvent or a project change seen in onResume. That method fills a shared request object
 * from pageIndex, pageSize and classify and queues it, and loadComplete then chooses between the
 * list, the empty state or the failed state and sets which pull directions remain. isRefresh and
 * pageIndex are shared state that each caller sets before calling getCompanyList.
 */
package com.nornenia.community.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.adapter.FoodShopListRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.CompanyProductModel;
import com.nornenia.community.data.FoodCompanyModel;
import com.nornenia.community.download.FoodCompanyListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.most.flat.DividerItemDecoration;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.PreferencesUtils;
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
 * 周边美食Fragment
 */
@Deprecated
public class FoodListFragment extends BaseFragment {
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;             //整体内容
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView ptrList;
    private RecyclerView mRecyclerView;             //recycler列表
    private FoodShopListRecyclerViewAdapter mAdapter;       //适配器
    /**
     * True when the next response replaces the list (first load, pull-down, event or project
     * change); false when it is appended after a pull-up.
     */
    private boolean isRefresh = true;
    private Gson mGson;
    private String classify;                        //美食类型
    private FoodCompanyListElement companyListElement;      //获取店铺命令
    /**
     * Rows handed to the adapter; replaced on refresh and extended on load-more.
     */
    private List<FoodCompanyModel> companyModelList;
    /**
     * 1-based page requested next; pull-up increments it and a failed pull-up steps it back.
     */
    private int pageIndex = 1;
    /**
     * Also the last-page threshold: a response with fewer rows than this disables pull-up in
     * loadComplete.
     */
    private int pageSize = 10;

    /**
     * Positions 0 to 2 choose the classify code sent with each request; any other position falls
     * back to the first code. classify is also kept in the arguments, so a recreated instance
     * carries it too.
     */
    public static FoodListFragment newInstance(int position) {
        FoodListFragment fragment = new FoodListFragment();
        switch (position) {
            case 0:
                fragment.classify = "FC01";
                break;
            case 1:
                fragment.classify = "FC02";
                break;
            case 2:
                fragment.classify = "FC03";
                break;
            default:
                fragment.classify = "FC01";
                break;
        }
        Bundle args = new Bundle();
        args.putString("classify", fragment.classify);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classify = getArguments().getString("classify");
        }
        // Created once and reused by every request; only its fields are rewritten per call.
        companyListElement = new FoodCompanyListElement();
        mGson = new Gson();
        companyModelList = new ArrayList<>();
        // Registered here and again in onCreateView if missing, because onDestroyView unregisters;
        // a fragment whose view is recreated would otherwise stop receiving HomeRefreshEvent.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_list, container, false);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initEvent();
        // Binding, initView and initEvent must come before the first load, since getCompanyList
        // and loadComplete use loadStateView, ptrList and mAdapter.
        getCompanyList();
        return view;
    }

    /**
     * Reloads only for food refresh events with non-empty data, and only while the view is bound.
     * isRefresh and pageIndex are reset, so the list is reloaded from page 1 in refresh mode.
     */
    public void onEvent(HomeRefreshEvent event) {
        if (event.isHomeFoodRefresh()) {
            if (!TextUtils.isEmpty(event.getEventData())) {
                if (null != loadStateView) {
                    ViewUtil.visiable(loadStateView);
                    ViewUtil.gone(mUiContainer);
                    isRefresh = true;
                    pageIndex = 1;
                    getCompanyList();
                }

            }
        }

    }

    private void initView() {
        // The pull-to-refresh wrapper owns the RecyclerView, so all list setup goes to the inner
        // view.
        mRecyclerView = ptrList.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        //创建Adapter
        mAdapter = new FoodShopListRecyclerViewAdapter(this);
        //设置Adapter
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.layout_loading_status})
    public void reload() {
        // A click while a request is running is ignored; otherwise the load repeats with the
        // current pageIndex and isRefresh unchanged.
        if (loadStateView.isLoading()) {
            return;
        }
        getCompanyList();
    }

    private void initEvent() {
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that Utils.isFastDoubleClick reports are ignored, so one tap starts one
                // activity.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                FoodCompanyModel foodCompanyModel = (FoodCompanyModel) v.getTag();
                // A shop row whose tag is null opens nothing.
                if (foodCompanyModel != null) {
                    Intent intent = new Intent(getActivity(), FoodShopDetailsActivity.class);
                    intent.putExtra("key_food_company_info", foodCompanyModel);
                    intent.putExtra("key_food_type", classify);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setFoodOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Dish taps read two keyed tags, the dish and its shop, and pass both on together
                // with classify.
                CompanyProductModel foodDetailModel = (CompanyProductModel) v.getTag(R.id.tag_pic_detail);
                FoodCompanyModel foodCompanyModel = (FoodCompanyModel) v.getTag(R.id.tag_pic_company);
                Intent intent = new Intent(getActivity(), FoodDetailsActivity.class);
                intent.putExtra("key_food_detail", foodDetailModel);
                intent.putExtra("key_food_company_info", foodCompanyModel);
                intent.putExtra("key_food_type", classify);
                startActivity(intent);
            }
        });
        //设置下拉刷新底部刷新监听器
        ptrList.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<RecyclerView> refreshView) {
                        isRefresh = true;
                        pageIndex = 1;
                        getCompanyList();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<RecyclerView> refreshView) {
                        // Pull-up asks for the next page and appends it; for example, after pages
                        // 1 and 2, pageIndex becomes 3.
                        isRefresh = false;
                        pageIndex++;
                        getCompanyList();
                    }
                }
        );
    }

    private void getCompanyList() {
        // Puts the state view into loading first, which is what reload checks before it starts
        // another request.
        loadStateView.loading();
        companyListElement.setprojectId(CacheUtils.getProjectId());
        companyListElement.setmToken(CacheUtils.getToken());
        companyListElement.setPageNo(pageIndex);
        companyListElement.setPageSize(pageSize);
        companyListElement.setClassify(classify);
        // The classify string given here is the same key that onDestroyView passes to
        // cancelPendingRequests.
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(companyListElement, companyListElement.getClassify(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    List<FoodCompanyModel> mList = mGson.fromJson(response, new TypeToken<List<FoodCompanyModel>>() {
                    }.getType());

                    // On refresh the parsed list becomes the backing list outright; otherwise it
                    // is appended to the rows already shown.
                    if (isRefresh) {
                        if (!companyModelList.isEmpty()) {
                            companyModelList.clear();
                        }
                        companyModelList = mList;
                    } else {
                        companyModelList.addAll(mList);
                    }
                    // size counts only this page, not the whole list, so loadComplete can tell
                    // whether more pages exist.
                    loadComplete(true, mList.size());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    loadComplete(false, 0);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A refresh that fails while the full-screen state view is showing uses
                // handleErrorWithoutToast; a failed pull-up, or a failure with content visible,
                // goes through handleError.
                if (isRefresh && loadStateView.getVisibility() == View.VISIBLE) {
                    VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                } else {
                    VolleyErrorHelper.handleError(error, getActivity());
                }
                loadComplete(false, 0);

            }
        }));

    }

    @Override
    public void onResume() {
        super.onResume();
        // The last project id loaded for this classify is kept in preferences. When the cached
        // current id differs, the list reloads from page 1 and the new id is stored. The id is
        // stored even when the views are not bound, so that change causes no reload on a later
        // resume.
        if (!PreferencesUtils.getCurrentProjectId(getActivity(), classify).equals(CacheUtils.getProjectId())) {
            if (null != mUiContainer && null != loadStateView) {
                ViewUtil.gone(mUiContainer);
                ViewUtil.visiable(loadStateView);
                isRefresh = true;
                pageIndex = 1;
                getCompanyList();
            }
            PreferencesUtils.putCurrentProjectId(getActivity(), classify, CacheUtils.getProjectId());
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests queued under this classify key and stops event delivery; onCreateView
        // registers again if the view is recreated.
        MyApplication.getInstance().cancelPendingRequests(companyListElement.getClassify());
        EventBus.getDefault().unregister(this);
    }

    private void loadComplete(boolean isSuccess, int size) {
        // The pull indicator is stopped on every outcome.
        ptrList.onRefreshComplete();
        if (isSuccess) {
            // A null or empty list after a successful load shows the empty-shop state instead of
            // the content.
            if (companyModelList == null || companyModelList.isEmpty()) {
                loadStateView.loadEmptyFoodCompany();
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(mUiContainer);
                return;
            }
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(loadStateView);
            // A short page ends paging: with pageSize 10, a page of 7 rows leaves only pull-down
            // enabled and appends one FoodCompanyModel(1) entry after the real rows, while a full
            // page of 10 keeps both directions.
            if (size < pageSize) {
                ptrList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                FoodCompanyModel foodCompanyModel = new FoodCompanyModel(1);
                companyModelList.add(foodCompanyModel);
            } else {
                ptrList.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(companyModelList);
        } else {
            loadStateView.loadDataFail();
            // A failed refresh leaves only pull-down enabled. A failed pull-up steps pageIndex
            // back, so the next pull-up asks for the same page again: if page 3 fails, pageIndex
            // returns to 2 and the next pull-up requests 3.
            if (isRefresh) {
                ptrList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex--;
                ptrList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }
}
