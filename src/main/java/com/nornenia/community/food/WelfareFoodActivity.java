/*
 * Shows a food catalogue as tabbed pages, one page per business model, with a shopping-cart count
 * badge in the action bar. onCreate reads a title and business code from the launching intent,
 * then requests the cart count and the business list. The list comes either from a one-entry list
 * built from the intent or from a network request parsed with Gson. A background task turns it
 * into pager items and a FoodHomeItemAdapter, which is attached on the main thread and hides the
 * loading view. The badge follows HomeRefreshEvent posts on the EventBus and the cached count on
 * resume.
 */
package com.nornenia.community.food;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.BusProductClassifyBean;
import com.nornenia.community.data.FoodBusinessModel;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.WelfareBean;
import com.nornenia.community.download.GetBusByProjectElement;
import com.nornenia.community.download.GetShoppingCartNumElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItem;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItems;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WelfareFoodActivity extends BaseSwipBackAppCompatActivity {
    private final String TAG = WelfareFoodActivity.class.getSimpleName();


    /**
     * Request parameters for the cart-count call, also passed to cancelPendingRequests in
     * onDestroy; busByProjectElement plays the same role for the business-list call.
     */
    private GetShoppingCartNumElement shoppingCartNumElement;
    private GetBusByProjectElement busByProjectElement;

    private String title;
    /**
     * Business code sent with the business-list request; stays null when the intent carries
     * neither known extra.
     */
    private String busCode;
    private Gson mGson;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.img_shopping_trolley_action_bar_top)
    ImageView imgShoppingTrolley;
    @BindView(R.id.tv_number_trolley_action_bar_top)
    TextView tvShoppingTrolleyNum;
    @BindView(R.id.viewpager_disable_scroll)
    ViewPager viewpager;
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvtitle;
    /**
     * Set once the pager has been filled; decides whether a reconnect refetches the list or only
     * posts a refresh event.
     */
    private boolean getBusinessSuccess=false;
    /**
     * Filled only from intent jump info; when non-null and non-empty, getBusByProjectId uses it
     * instead of the network. A network result is never stored here.
     */
    private List<FoodBusinessModel> foodBusinessModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_food);
        // Views must be bound before initView and before any response handler touches them.
        ButterKnife.bind(this);

        // Registered before the requests start so HomeRefreshEvent posts, including the one from
        // this activity's own cart request, reach onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initData must run first because setStatPageName, initView and getBusByProjectId read
        // title, busCode or the prebuilt list.
        initData();
        setStatPageName(title);
        initView();
        initEvent();
        getShoppingCartNum();
        getBusByProjectId();
    }

    private void initData() {
        shoppingCartNumElement = new GetShoppingCartNumElement();
        busByProjectElement = new GetBusByProjectElement();
        mGson = new Gson();
        Intent intent = getIntent();

        // The parcelable WelfareBean extra takes precedence; the jump-info extra is read only when
        // it is absent.
        if (intent.hasExtra("key_model_parameters_detail")) {
            WelfareBean bean = intent.getParcelableExtra("key_model_parameters_detail");
            title = bean.getName();
            busCode = bean.getBusCode();
        } else if (intent.hasExtra("key_service_jump_info")) {
            RetFunctionModuleNavigate.FunctionModuleInfo info = (RetFunctionModuleNavigate.FunctionModuleInfo) intent.getSerializableExtra("key_service_jump_info");
            if (info != null) {
                title = info.getName();
                busCode = info.getBusCode();

                // Without a business code, build the single business entry from the jump info
                if (busCode == null || busCode.equals("")) {
                    // The result holds one business with one classify whose id, name and view type
                    // come from the jump info, which makes getBusByProjectId skip the network.
                    foodBusinessModelList = new ArrayList<>();

                    FoodBusinessModel foodBusinessModel = new FoodBusinessModel();
                    foodBusinessModel.setId(info.getBusinessID());
                    foodBusinessModel.setBusName(info.getBusName());

                    List<BusProductClassifyBean> busProductClassifyBeans = new ArrayList<>();

                    BusProductClassifyBean busProductClassifyBean = new BusProductClassifyBean();
                    busProductClassifyBean.setId(info.getClassify());
                    busProductClassifyBean.setClassifyName(info.getName());
                    busProductClassifyBean.setViewType(info.getViewType());

                    busProductClassifyBeans.add(busProductClassifyBean);

                    foodBusinessModel.setBusProductClassifyBean(busProductClassifyBeans);
                    foodBusinessModelList.add(foodBusinessModel);
                }
            }
        }
    }

    private void initView() {
        // Keeps up to two pages on each side of the current one alive instead of destroying them
        // when scrolled away.
        viewpager.setOffscreenPageLimit(2);
        tvtitle.setText(title);
        ViewUtil.visiable(imgShoppingTrolley);
        ViewUtil.visiable(imgBack);
    }

    private void initEvent() {
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back() {
        finish();
    }

    @OnClick(R.id.img_shopping_trolley_action_bar_top)
    public void gotoShoppingTrolley() {
        // Returns early when the tap comes too soon after the previous one, so a double tap starts
        // the trolley screen once.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        startActivity(new Intent(this, ShoppingTrolleyActivity.class));
    }


    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Avoids starting a second business-list request while the status view is in its loading
        // state.
        if (mLoadStateView.isLoading()) {
            return;
        }
        getBusByProjectId();
    }

    /**
     * A trolley refresh updates the badge text. A re-login after network reconnection either posts
     * a food-list refresh event, once tabs exist, or retries loading the business list.
     */
    public void onEvent(HomeRefreshEvent event) {
        if (event.isTrolleyRefresh()) { //刷新角标
            if (tvShoppingTrolleyNum == null) return;

            // Empty data hides the badge: a cart response of "0" arrives here as "" and hides it,
            // while "3" shows it with the text 3.
            if (TextUtils.isEmpty(event.getEventData())) {
                ViewUtil.gone(tvShoppingTrolleyNum);
            } else {
                ViewUtil.visiable(tvShoppingTrolleyNum);
            }
            tvShoppingTrolleyNum.setText(event.getEventData());
        } else if (event.isLoginSuccessByNetwokrReconnect()) {
            if (mLoadStateView != null) {
                if(getBusinessSuccess){
                    EventBus.getDefault().post(new HomeRefreshEvent("", "type_refresh_food_list_network_connected"));
                }else{
                    getBusByProjectId();
                }
            }
        }
    }

    /**
     * Fetches the cart item count for the cached user id; the raw response string becomes the
     * badge text.
     */
    private void getShoppingCartNum() {
        shoppingCartNumElement.setUserId(CacheUtils.getUserId());

        ListStringRequest stringRequest = new ListStringRequest(shoppingCartNumElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A count of "0" becomes an empty string, so both onEvent and onResume's
                        // cache check hide the badge.
                        if (response.equals("0")) response = "";
                        EventBus.getDefault().post(new HomeRefreshEvent(response, "type_food_trolley_refresh"));
                        // Cached so onResume can restore the badge without a new request.
                        CacheUtils.setTrolleyNumber(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, WelfareFoodActivity.this);
            }
        });
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    private void getBusByProjectId() {

        // The intent-built list is cached in FoodCache and turned into tabs directly, with no
        // loading state and no request.
        if (foodBusinessModelList != null && !foodBusinessModelList.isEmpty()) {
            FoodCache.setFoodBusinessModelList(foodBusinessModelList);
            new InitializeSmartTabTask().execute(foodBusinessModelList);
        } else {
            // The loading state is what reload checks to ignore taps until a result arrives.
            mLoadStateView.loading();
            busByProjectElement.setBusCode(busCode);

            ListStringRequest listStringRequest = new ListStringRequest(busByProjectElement, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // This local list shadows the field, so the field stays null and a later
                        // reload or reconnect fetches again.
                        List<FoodBusinessModel> foodBusinessModelList = mGson.fromJson(response, new TypeToken<List<FoodBusinessModel>>() {
                        }.getType());
                        // Gson yields null for an empty body; null and an empty array both show
                        // the empty-data state and build no tabs.
                        if (foodBusinessModelList == null || foodBusinessModelList.isEmpty()) {
                            mLoadStateView.loadEmptyData();
                            return;
                        }
                        FoodCache.setFoodBusinessModelList(foodBusinessModelList);
                        new InitializeSmartTabTask().execute(foodBusinessModelList);

                    } catch (Exception e) {
                        // Any parse failure, or any exception while starting the tab task, shows
                        // the load-failed state, and tapping that view calls reload.
                        e.printStackTrace();
                        mLoadStateView.loadDataFail();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyErrorHelper.handleErrorWithoutToast(error, WelfareFoodActivity.this);
                    mLoadStateView.loadDataFail();
                }
            });

            MyApplication.getInstance().addToRequestQueue(listStringRequest);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground refreshes the badge from the cached count; an empty or "0"
        // value hides it, though the text is still set.
        if (tvShoppingTrolleyNum != null) {
            //利用本地缓存的数据更新购物车角标
            if (TextUtils.isEmpty(CacheUtils.getTrolleyNumber()) || CacheUtils.getTrolleyNumber().equals("0")) {
                ViewUtil.gone(tvShoppingTrolleyNum);
            } else {
                ViewUtil.visiable(tvShoppingTrolleyNum);
            }
            tvShoppingTrolleyNum.setText(CacheUtils.getTrolleyNumber());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to this destroyed activity, then pending requests for
        // both elements are cancelled.
        EventBus.getDefault().unregister(this);

        MyApplication.getInstance().cancelPendingRequests(shoppingCartNumElement);
        MyApplication.getInstance().cancelPendingRequests(busByProjectElement);
    }


    /**
     * Builds the pager items and adapter in doInBackground and attaches them to the pager in
     * onPostExecute.
     */
    private class InitializeSmartTabTask extends AsyncTask<List<FoodBusinessModel>, Void, WelfareFoodActivity.FoodHomeItemAdapter> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected WelfareFoodActivity.FoodHomeItemAdapter doInBackground(List<FoodBusinessModel>... lists) {
            // Only the first list passed to execute is used.
            List<FoodBusinessModel> foodBusinessModels = lists[0];
            final FragmentPagerItems pages = new FragmentPagerItems(WelfareFoodActivity.this);
            for (int i = 0; i < foodBusinessModels.size(); i++) {
                Bundle bundle = new Bundle();
                // Every page's bundle holds the whole business list, stored under a key that ends
                // with the current project id.
                bundle.putSerializable("key_args_data_food_main" + CacheUtils.getProjectId(), (Serializable) foodBusinessModels);
                // One pager item per business in list order, titled with the business name.
                pages.add(FragmentPagerItem.of(foodBusinessModels.get(i).getBusName(), FoodMainFragment.class, bundle));
            }
            // The adapter takes the pages for count, titles and widths and the list for fragments;
            // both have the same size because the pages were built from that list.
            return new WelfareFoodActivity.FoodHomeItemAdapter(getSupportFragmentManager(), pages, foodBusinessModels);
        }

        @Override
        protected void onPostExecute(WelfareFoodActivity.FoodHomeItemAdapter foodHomeItemAdapter) {
            super.onPostExecute(foodHomeItemAdapter);

            // If the pager field is null, nothing is attached and getBusinessSuccess stays false.
            if (viewpager != null) {
                viewpager.setAdapter(foodHomeItemAdapter);
                smartTabLayout.setViewPager(viewpager);
                ViewUtil.gone(mLoadStateView);
                // Tabs and pager are made visible and the title hidden only for two or more
                // businesses; with one business the title view stays as it was.
                if (foodHomeItemAdapter.getCount() > 1) {
                    ViewUtil.visiable(smartTabLayout);
                    ViewUtil.visiable(viewpager);
                    ViewUtil.gone(tvtitle);
                }
                getBusinessSuccess=true;
            }
        }
    }

    private class FoodHomeItemAdapter extends FragmentStatePagerAdapter {

        private final FragmentPagerItems pages;

        /**
         * Weak references to the fragments currently instantiated, keyed by position, so getPage
         * can return them without keeping them alive.
         */
        private final SparseArrayCompat<WeakReference<Fragment>> holder;

        List<FoodBusinessModel> foodBusinessModelList;

        public FoodHomeItemAdapter(FragmentManager fm, FragmentPagerItems foodDistributionHomePages, List<FoodBusinessModel> foodBusinessModelList) {
            super(fm);
            this.pages = foodDistributionHomePages;
            this.holder = new SparseArrayCompat<>(foodDistributionHomePages.size());
            this.foodBusinessModelList = foodBusinessModelList;
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new FoodMainFragment from the business at this position.
            return FoodMainFragment.instance(foodBusinessModelList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass can return an already existing fragment without calling getItem, so
            // the reference is recorded here rather than in getItem.
            Object object = super.instantiateItem(container, position);
            if (object instanceof Fragment) {
                holder.put(position, new WeakReference<>((Fragment) object));
            }
            return object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the reference before the superclass removes the fragment, so getPage returns
            // null for destroyed positions.
            holder.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getPagerItem(position).getTitle();
        }

        @Override
        public float getPageWidth(int position) {
            return getPagerItem(position).getWidth();
        }

        /**
         * Returns null when the position was never instantiated, was destroyed, or its fragment
         * was garbage-collected.
         */
        public Fragment getPage(int position) {
            final WeakReference<Fragment> ref = this.holder.get(position);
            return ref != null ? ref.get() : null;
        }

        protected FragmentPagerItem getPagerItem(int position) {
            return this.pages.get(position);
        }
    }


}
