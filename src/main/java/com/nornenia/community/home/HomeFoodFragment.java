/*
 * Shows the food businesses of the current project as a row of tabs over a pager, one tab per
 * business, together with a shopping-cart icon and a count badge. onCreateView binds the views,
 * registers with EventBus and starts two Volley requests. The cart-count reply is cached and
 * posted as a HomeRefreshEvent that this fragment's onEvent turns into the badge. The
 * business-list reply is parsed with Gson, cached in FoodCache and handed to
 * InitializeSmartTabTask, which builds the pager adapter and swaps the loading view for the tabs.
 * getBusinessSuccess is shared by that task, onResume and onEvent, and onDestroyView undoes the
 * binding, the registration and any pending requests.
 */
package com.nornenia.community.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.adapter.FoodHomePagerAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.FoodBusinessModel;
import com.nornenia.community.download.GetBusByProjectElement;
import com.nornenia.community.download.GetShoppingCartNumElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.food.FoodCache;
import com.nornenia.community.food.FoodMainFragment;
import com.nornenia.community.food.ShoppingTrolleyActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.DisableScrollViewPager;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItem;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItems;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class HomeFoodFragment extends BaseFragment {

    /**
     * Besides naming the fragment, this string is passed to PreferencesUtils whenever the
     * last-seen project id is read or written in onResume.
     */
    private final String TAG = "HomeFoodFragment";

    @BindView(R.id.img_shopping_trolley_action_bar_top)
    ImageView imgShoppingTrolley;
    /**
     * Badge holding the cart count text; onResume hides it for an empty or "0" count, onEvent only
     * for an empty one.
     */
    @BindView(R.id.tv_number_trolley_action_bar_top)
    TextView tvShoppingTrolleyNum;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.smart_tab_layout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewpager_disable_scroll)
    DisableScrollViewPager viewpager;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvtitle;

    private FoodHomePagerAdapter mPagerAdapter;

    /**
     * The same two element instances are reused for every request and are what onDestroyView
     * passes to cancelPendingRequests.
     */
    private GetShoppingCartNumElement shoppingCartNumElement;
    private GetBusByProjectElement busByProjectElement;
    private Unbinder mUnbinder;

    public HomeFoodFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance rather than per view, so they outlive view
        // re-creation and stay the objects that onDestroyView cancels against.
        shoppingCartNumElement = new GetShoppingCartNumElement();
        busByProjectElement = new GetBusByProjectElement();

        // Must exist before onCreateView starts getBusByProjectId, whose response listener parses
        // with it; onCreate always runs first.
        mGson = new Gson();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are null while unbound, so the badge is only touched when a layout is
        // attached.
        if (tvShoppingTrolleyNum != null) {//更新购物车图标数字
            // For example, a cached "3" shows the badge reading 3, while "" or "0" hides it; the
            // text is set in every case.
            if (TextUtils.isEmpty(CacheUtils.getTrolleyNumber())||CacheUtils.getTrolleyNumber().equals("0")) {
                ViewUtil.gone(tvShoppingTrolleyNum);
            } else {
                ViewUtil.visiable(tvShoppingTrolleyNum);
            }
            tvShoppingTrolleyNum.setText(CacheUtils.getTrolleyNumber());
        }

        //ProjectId 与缓存不同时，重新请求数据
        if (!PreferencesUtils.getCurrentProjectId(getActivity(),TAG).equals(CacheUtils.getProjectId())) {
            // Recording the new id before reloading means the reload runs once per project change,
            // because the next resume finds the two ids equal.
            PreferencesUtils.putCurrentProjectId(getActivity(),TAG,CacheUtils.getProjectId());

            if (viewpager != null && mLoadStateView != null) {
                ViewUtil.gone(viewpager);
                ViewUtil.gone(smartTabLayout);

                ViewUtil.visiable(mLoadStateView);
                // Cleared so that a reconnect event arriving during this reload fetches the
                // businesses again instead of asking the old pages to refresh.
                getBusinessSuccess = false;
                getBusByProjectId();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_home_food, container, false);

        // Kept so that onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, contentView);
        // Paired with unregister in onDestroyView; from here on, HomeRefreshEvents reach onEvent.
        EventBus.getDefault().register(this);

        initView();
        initEvent();

        // Both requests start every time a view is created, so a re-created view gets a fresh
        // badge and fresh tabs.
        getShoppingCartNum();
        getBusByProjectId();

        return contentView;
    }

    private void initView() {
        // Keeps two pages on each side of the current one attached.
        viewpager.setOffscreenPageLimit(2);

        // The title is visible only until the tabs load; onPostExecute hides it.
        tvtitle.setText("好福利");
        ViewUtil.visiable(imgShoppingTrolley);
    }

    private void initEvent() {

    }

    @OnClick(R.id.img_shopping_trolley_action_bar_top)
    public void gotoShoppingTrolley() {
        // Taps that Utils.isFastDoubleClick reports are dropped, so a quick double tap opens one
        // cart screen.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        startActivity(new Intent(getActivity(), ShoppingTrolleyActivity.class));
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // While a request is in flight, taps on the load-state view are ignored so that a second
        // request is not queued on top of it.
        if (mLoadStateView.isLoading()) {
            return;
        }
        getBusByProjectId();
    }

    /**
     * Set true only after the tabs are built, and cleared when the project changes. It decides
     * whether a reconnect event reloads the business list or is passed on to the pages as a list
     * refresh.
     */
    private boolean getBusinessSuccess=false;//从服务器获取商户信息是否成功
    //刷新购物车图标数字
    public void onEvent(HomeRefreshEvent event) {
        // The trolley branch takes its count text from the event; getShoppingCartNum has already
        // mapped "0" to "", so a "0" reply still hides the badge here even though only emptiness
        // is tested.
        if (event.isTrolleyRefresh()) {
            if (tvShoppingTrolleyNum != null) {
                if (TextUtils.isEmpty(event.getEventData())) {
                    ViewUtil.gone(tvShoppingTrolleyNum);
                } else {
                    ViewUtil.visiable(tvShoppingTrolleyNum);
                }
                tvShoppingTrolleyNum.setText(event.getEventData());
            }
        } else if (event.isRefreshHomeFoodNetworConnectEvent()){
            // Nothing happens while the views are unbound.
            if(mLoadStateView != null) {
                if(getBusinessSuccess){
                    // The tabs already exist, so instead of rebuilding them the pages are told by
                    // a new event that the network is back and they should refresh their lists.
                    EventBus.getDefault().post(new HomeRefreshEvent("", "type_refresh_food_list_network_connected"));
                }else
                    getBusByProjectId();
            }
        }
    }


    /**
     * Fetches the cart count for the cached user id. For example, a reply of "0" becomes "", which
     * hides the badge and is cached as "", while "5" shows 5. The count reaches the badge only
     * through the posted event and this fragment's onEvent. An error is handled without a toast
     * and leaves the badge and the cache unchanged.
     */
    private void getShoppingCartNum() {
        shoppingCartNumElement.setUserId(CacheUtils.getUserId());

        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(shoppingCartNumElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String jsonString) {
                                if (jsonString.equals("0")) {
                                    jsonString = "";
                                }
                                EventBus.getDefault().post(new HomeRefreshEvent(jsonString, "type_food_trolley_refresh"));
                                CacheUtils.setTrolleyNumber(jsonString);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
                            }
                        }
                ));
    }

    private Gson mGson;

    /**
     * Shows the loading state, then fetches the business list. A null or empty list leads to the
     * empty state, malformed JSON and network errors lead to the fail state, and a non-empty list
     * is cached and passed to InitializeSmartTabTask. mLoadStateView must be bound when this is
     * called; the callers are onCreateView, onResume, reload and onEvent.
     */
    private void getBusByProjectId() {
        mLoadStateView.loading();
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(busByProjectElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String jsonString) {
                                try {
                                    // The anonymous TypeToken subclass carries the full generic
                                    // type List<FoodBusinessModel>, which a plain Class object
                                    // cannot express.
                                    List<FoodBusinessModel> foodBusinessModelList = mGson.fromJson(jsonString, new TypeToken<List<FoodBusinessModel>>() {
                                    }.getType());

                                    if (foodBusinessModelList == null || foodBusinessModelList.isEmpty()) {
                                        mLoadStateView.loadEmptyData();
                                        return;
                                    }

                                    // The list is cached before the tabs are built, so it is
                                    // available even if the view is gone by the time the task
                                    // finishes.
                                    FoodCache.setFoodBusinessModelList(foodBusinessModelList);

                                    InitializeSmartTabTask initializeSmartTabTask = new InitializeSmartTabTask();
                                    initializeSmartTabTask.execute(foodBusinessModelList);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    mLoadStateView.loadDataFail();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
                                mLoadStateView.loadDataFail();
                            }
                        }
                ));
    }

    /**
     * Builds one FragmentPagerItem per business in doInBackground, each titled with that
     * business's getBusName, then installs the adapter on the UI thread. For example, with project
     * id "12" and three businesses there are three tabs, and every tab's bundle holds the whole
     * list under the key "key_args_data_food_main12".
     */
    private class InitializeSmartTabTask extends AsyncTask<List<FoodBusinessModel>, Void, FoodHomeItemAdapter> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected FoodHomeItemAdapter doInBackground(List<FoodBusinessModel>... foodBusinessModels) {

            List<FoodBusinessModel> foodBusinessModelList = foodBusinessModels[0];
            FragmentPagerItems pagerItems = new FragmentPagerItems(getActivity());
            for (int i = 0; i < foodBusinessModelList.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_args_data_food_main" + CacheUtils.getProjectId(), (Serializable) foodBusinessModelList);// 用于存缓存，来区分 projectId 使key 改变
                pagerItems.add(FragmentPagerItem.of(foodBusinessModelList.get(i).getBusName(), FoodMainFragment.class, bundle));
            }

            // The child fragment manager nests the pages inside this fragment, so their lifecycle
            // follows this fragment's.
            FoodHomeItemAdapter homeItemAdapter = new FoodHomeItemAdapter(getChildFragmentManager(), pagerItems, foodBusinessModelList);

            return homeItemAdapter;
        }

        @Override
        protected void onPostExecute(FoodHomeItemAdapter foodHomeItemAdapter) {
            super.onPostExecute(foodHomeItemAdapter);
            if (viewpager != null) {
                // The adapter is set before setViewPager so that the tab layout can read the
                // titles from it.
                viewpager.setAdapter(foodHomeItemAdapter);
                smartTabLayout.setViewPager(viewpager);
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(smartTabLayout);
                ViewUtil.visiable(viewpager);
                ViewUtil.gone(tvtitle);

                // This is the only place where the flag becomes true.
                getBusinessSuccess = true;
            }
        }
    }

    /**
     * A state pager adapter that takes titles and widths from the FragmentPagerItems but creates
     * fragments with FoodMainFragment.instance from the business at the same index. Both lists
     * come from the same loop, so their indexes line up. holder tracks the pages that currently
     * exist, by position, for getPage.
     */
    private class FoodHomeItemAdapter extends FragmentStatePagerAdapter {

        private final FragmentPagerItems pages;
        /**
         * Weak references keep holder from holding pages in memory after the fragment manager lets
         * go of them.
         */
        private final SparseArrayCompat<WeakReference<Fragment>> holder;
        List<FoodBusinessModel> foodBusinessModelList;

        public FoodHomeItemAdapter(FragmentManager fm, FragmentPagerItems pages, List<FoodBusinessModel> foodBusinessModelList) {
            super(fm);

            this.pages = pages;
            // The page count is given as the starting capacity.
            this.holder = new SparseArrayCompat<>(pages.size());
            this.foodBusinessModelList = foodBusinessModelList;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return FoodMainFragment.instance(foodBusinessModelList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super either returns the fragment already kept for this position or creates one
            // through getItem; either way it is recorded for getPage.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                Fragment fragment = (Fragment) obj;
                holder.put(position, new WeakReference<>(fragment));
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before super destroys the page, so getPage returns null for
            // this position from then on.
            holder.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getPagerItem(position).getTitle();
        }

        @Override
        public float getPageWidth(int position) {
            // Each page's width fraction comes from its FragmentPagerItem.
            return getPagerItem(position).getWidth();
        }

        /**
         * Returns null when the position was never instantiated, has been destroyed, or its
         * fragment has been collected.
         */
        public Fragment getPage(int position) {
            WeakReference<Fragment> reference = holder.get(position);
            return reference != null ? reference.get() : null;
        }

        protected FragmentPagerItem getPagerItem(int position) {
            return pages.get(position);
        }
    }

    /**
     * Undoes onCreateView. unbind nulls the view fields, which the null checks in onResume,
     * onEvent and onPostExecute rely on. The fragment then stops receiving events, and pending
     * requests for both elements are cancelled so their callbacks do not run against unbound
     * views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().cancelPendingRequests(shoppingCartNumElement);
        MyApplication.getInstance().cancelPendingRequests(busByProjectElement);
    }

}
