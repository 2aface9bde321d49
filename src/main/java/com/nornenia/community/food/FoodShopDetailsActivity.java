/*
 * Shows one food shop's header (name, logo, rating, average spend, address, cuisine, delivery
 * time) from the FoodCompanyModel passed in the intent, and pages that shop's products into a
 * two-column staggered grid. getProductList sends a Volley request built from the shared
 * pageIndex, pageSize and classify fields. The response either replaces the list (isRefresh true)
 * or is appended to it, and loadComplete then sets the pull modes and the load-state view.
 * onCreate, pull-down and reload taps start at page 1, pull-up advances pageIndex, and a failed
 * pull-up steps it back. Tapping a product opens FoodDetailsActivity, and a returned
 * payment-complete flag closes this screen too.
 */
package com.nornenia.community.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.FoodListRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.CompanyProductModel;
import com.nornenia.community.data.FoodCompanyModel;
import com.nornenia.community.download.CompanyProductListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.glide.GlideCircleTransform;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import java.util.List;

public class FoodShopDetailsActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.rb_shop_rating)
    RatingBar rbShopRating;
    @BindView(R.id.tv_shop_price)
    TextView tvShopPrice;
    @BindView(R.id.tv_shop_addr)
    TextView tvShopAddr;
    @BindView(R.id.tv_shop_cuisine)
    TextView tvShopCuisine;
    @BindView(R.id.tv_shop_time)
    TextView tvShopTime;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * Shop passed in by the caller; initView, getProductList and the product click handler all
     * read it, so initData must set it before they run.
     */
    private FoodCompanyModel companyModel;
    /**
     * Product category from the intent, sent unchanged as the classify filter on every page
     * request.
     */
    private String classify;
    /**
     * One request element is reused for every page; its fields are overwritten before each send,
     * and it is also what onDestroy passes when cancelling.
     */
    private CompanyProductListElement productListElement;
    /**
     * Starts as the shop's own product list, then is replaced on refresh or extended on load-more;
     * this is the list handed to the adapter.
     */
    private List<CompanyProductModel> productModelList;
    private Gson mGson;
    private FoodListRecyclerViewAdapter mAdapter;
    /**
     * True when the next response should replace productModelList, false when it should be
     * appended; it also decides how a failure is handled.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent to the server; reset to 1 on refresh and incremented on pull-up.
     */
    private int pageIndex = 1;
    /**
     * Items requested per page; a page returning fewer is treated as the last one.
     */
    private int pageSize = 8;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_shop_details);
        ButterKnife.bind(this);
        // Order matters: initView reads companyModel set by initData, initEvent attaches to the
        // adapter created in initView, and the first request runs only after views and listeners
        // exist.
        initTitleBar();
        initData();
        initView();
        initEvent();
        getProductList();
    }

    private void initTitleBar() {
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        if (getIntent().hasExtra("key_food_company_info")) {
            companyModel = (FoodCompanyModel) getIntent().getSerializableExtra("key_food_company_info");
        }
        classify = getIntent().getStringExtra("key_food_type");
        productListElement = new CompanyProductListElement();
        productModelList = companyModel.getProduct();
        mGson = new Gson();
    }

    private void initView() {
        tvTitle.setText(companyModel.getCompanyName());
        tvShopName.setText(companyModel.getCompanyName());
        Glide.with(this)
                .load(companyModel.getEnterImgPath())
                .placeholder(R.drawable.pic_smallpicplaceholder)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new GlideCircleTransform(this))
                .into(ivShopLogo);
        // The score arrives as a string and is parsed here, e.g. "4.5" gives a 4.5 rating;
        // non-numeric text makes parseFloat throw.
        rbShopRating.setRating(Float.parseFloat(companyModel.getAverageScore()));
        // The average spend sits between the money unit string and a per-person suffix, e.g. "30"
        // shows as the unit, then "30/人".
        tvShopPrice.setText(getString(R.string.money_unit_rmb) + companyModel.getAverageConsume() + "/人");
        tvShopAddr.setText(companyModel.getProjectName());
        tvShopCuisine.setText(companyModel.getCuisineName());
        tvShopTime.setText(companyModel.getAverageTime() + "分钟送餐");

        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        // Two vertical columns whose items may differ in height.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new FoodListRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps are ignored while a request is in flight, so the same page is not requested twice
        // at once.
        if (mLoadStateView.isLoading()) {
            return;
        }
        isRefresh = true;
        pageIndex = 1;
        getProductList();
    }

    private void initEvent() {
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid second tap is dropped so the detail screen is not opened twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(FoodShopDetailsActivity.this, FoodDetailsActivity.class);
                // The adapter stores each item's model in the clicked view's tag; a view without
                // one opens nothing.
                CompanyProductModel productModel = (CompanyProductModel) v.getTag();
                if (productModel != null) {
                    intent.putExtra("key_food_detail", productModel);
                    intent.putExtra("key_food_company_info", companyModel);
                    startActivityForResult(intent, 0);
                }
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getProductList();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page number moves forward before the request; loadComplete undoes this if
                // the request fails.
                pageIndex++;
                getProductList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A payment completed further down the flow closes this shop screen as well.
        if (data != null && data.hasExtra("result_pay_complete")) {
            finish();
        }
    }

    private void getProductList() {
        // Entering the loading state also makes reload ignore taps until loadComplete changes it.
        mLoadStateView.loading();
        productListElement.setCompanyId(companyModel.getCompanyId());
        // Project id and token are read from the cache on each call, not once at creation.
        productListElement.setProjectId(CacheUtils.getProjectId());
        productListElement.setmToken(CacheUtils.getToken());
        productListElement.setPageNo(pageIndex);
        productListElement.setPageSize(pageSize);
        productListElement.setClassify(classify);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(productListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body is parsed as a JSON array of products; malformed JSON lands
                            // in the catch and counts as a failure.
                            List<CompanyProductModel> tempProductModelList = mGson.fromJson(response,
                                    new TypeToken<List<CompanyProductModel>>() {
                                    }.getType());
                            // Refresh swaps in the new page as the whole list; load-more appends,
                            // e.g. 8 items plus a 5-item page give 13.
                            if (isRefresh) {
                                if (!productModelList.isEmpty()) {
                                    productModelList.clear();
                                }
                                productModelList = tempProductModelList;
                            } else {
                                productModelList.addAll(tempProductModelList);
                            }
                            // Passes this page's size, not the total, so loadComplete can tell
                            // whether it was the last page.
                            loadComplete(true, tempProductModelList.size());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            loadComplete(false, 0);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0);
                VolleyErrorHelper.handleError(error, FoodShopDetailsActivity.this);
            }
        }));
    }

    private void loadComplete(boolean success, int size) {
        // Ends the pull animation whether the request succeeded or failed.
        pullToRefreshRecyclerView.onRefreshComplete();
        if (success) {
            // An empty result shows the shop's empty state and leaves the list container
            // untouched.
            if (productModelList == null || productModelList.isEmpty()) {
                mLoadStateView.loadEmptyFoodCompanyDetails();
                return;
            }

            // With pageSize 8, a 5-item page means no more data: pull-up is turned off and an
            // extra CompanyProductModel(1) is appended after the real items; a full 8-item page
            // keeps both pull directions.
            if (size < pageSize) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                productModelList.add(new CompanyProductModel(1));

            } else {
                //上下拉都有效
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            // The adapter receives the same list object that this activity keeps modifying.
            mAdapter.setList(productModelList);
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
        } else {
            // A failed refresh allows only pull-down; a failed load-more restores pageIndex, e.g.
            // page 3 fails, goes back to 2, and the next pull-up asks for 3 again.
            if (isRefresh) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mLoadStateView.loadDataFail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the shared request queue to cancel pending requests tied to productListElement once
        // the screen is gone.
        MyApplication.getInstance().cancelPendingRequests(productListElement);
    }
}
