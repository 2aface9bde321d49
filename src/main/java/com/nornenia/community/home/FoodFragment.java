/*
 * Deprecated food page that shows a title, a cart button with a count badge, and a tab strip kept
 * in step with a pager. The cart count is fetched over Volley each time the view is created. The
 * response is cached in CacheUtils and posted as a HomeRefreshEvent, which this fragment receives
 * through EventBus to update the badge. onResume redraws the badge from the cache. EventBus
 * registration lasts from onCreate to onDestroy, while the ButterKnife binding and the cart
 * request last from onCreateView to onDestroyView. BaseFragment calls initView to wire the pager
 * and tabs once the page is created and visible.
 */
package com.nornenia.community.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.nornenia.community.adapter.FoodFragmentPagerAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.GetShoppingCartNumElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.food.ShoppingTrolleyActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.DisableScrollViewPager;
import com.nornenia.community.views.FoodTabView;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

@Deprecated
public class FoodFragment extends BaseFragment implements ViewPager.OnPageChangeListener, FoodTabView.OnTabChoseListener {
    private static final String TAG = "FoodFragment";
    @BindView(R.id.img_shopping_trolley_action_bar_top)
    ImageView imgShoppingTrolley;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.tv_number_trolley_action_bar_top)
    TextView tvShoppingTrolleyNum;

    private FoodFragmentPagerAdapter mPagerAdapter;
    private FoodTabView mTabView;

    private DisableScrollViewPager mViewPager;

    private Unbinder mUnbinder;

    /**
     * Serves as both the request's parameters and, in onDestroyView, the handle passed to
     * cancelPendingRequests.
     */
    private GetShoppingCartNumElement shoppingCartNumElement;

    public static FoodFragment newInstance(String title) {
        FoodFragment fragment = new FoodFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate()");
        // BaseFragment reports StatService page start and end under this name instead of the class
        // name.
        setStatPageName("吃货界面");
        shoppingCartNumElement = new GetShoppingCartNumElement();
        // Registration outlives the view, so events can arrive after unbind. onEvent checks the
        // badge for null for that reason.
        EventBus.getDefault().register(this);
    }

    // 购物车
    @OnClick(R.id.img_shopping_trolley_action_bar_top)
    public void checkTrolley(){
        // A tap that Utils.isFastDoubleClick reports as a repeat opens nothing.
        if(Utils.isFastDoubleClick()){
            return;
        }

        Intent intent = new Intent(getActivity(), ShoppingTrolleyActivity.class);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_food, container, false);
        // Kept so that onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        ViewUtil.visiable(imgShoppingTrolley);
        tvTitle.setText("吃货");
        // Runs on every view creation. The result reaches the badge through onEvent, not directly.
        getShoppingCartNum();
        return view;
    }

    private void getShoppingCartNum() {
        // The user id is read from the cache each time, so the request uses whoever is current
        // when the view is built.
        shoppingCartNumElement.setUserId(CacheUtils.getUserId());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(shoppingCartNumElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw response string is the count. Posting it lets every
                        // HomeRefreshEvent subscriber refresh, this fragment included, and caching
                        // it lets onResume redraw it later.
                        EventBus.getDefault().post(new HomeRefreshEvent(response, "type_food_trolley_refresh"));
                        CacheUtils.setTrolleyNumber(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors show no toast, and the badge keeps whatever count was shown
                        // before.
                        VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                    }
                }));
    }

    public void onEvent(HomeRefreshEvent event) {
        // 刷新购物车
        if (event.isTrolleyRefresh()) {
            // 购物车数量
            if (tvShoppingTrolleyNum != null) {
                // An empty count or "0" hides the badge, as in onResume.
                if (TextUtils.isEmpty(event.getEventData()) || "0".equals(event.getEventData())) {
                    ViewUtil.gone(tvShoppingTrolleyNum);
                } else {
                    ViewUtil.visiable(tvShoppingTrolleyNum);
                }
                // The text is set even when the badge is hidden. For example, "3" shows a badge
                // reading 3, while "0" or an empty string hides it.
                tvShoppingTrolleyNum.setText(event.getEventData());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void initView() {
        mTabView = (FoodTabView) getView().findViewById(R.id.id_tab_food);
        mViewPager = (DisableScrollViewPager) getView().findViewById(R.id.id_viewpager_food);
        // The child fragment manager makes the pager's pages children of this fragment, so they
        // follow its lifecycle.
        mPagerAdapter = new FoodFragmentPagerAdapter(getChildFragmentManager(),
                3);
        mViewPager.setAdapter(mPagerAdapter);
        // 加入滑动事件
        mViewPager.addOnPageChangeListener(this);

        mTabView.setOnTabChoseListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The badge is null until onCreateView has bound it and again after onDestroyView.
        if (tvShoppingTrolleyNum != null) {
            // Same rule as onEvent: an empty count or "0" hides the badge, and any other value
            // shows it.
            if (TextUtils.isEmpty(CacheUtils.getTrolleyNumber()) || CacheUtils.getTrolleyNumber().equals("0")) {
                ViewUtil.gone(tvShoppingTrolleyNum);
            } else {
                ViewUtil.visiable(tvShoppingTrolleyNum);
            }
            tvShoppingTrolleyNum.setText(CacheUtils.getTrolleyNumber());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy()");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i(TAG, "onDestroyView()");
        // The binder is null if onCreateView never ran, so unbind is only called when a binding
        // exists.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Asks the application's queue to cancel work for shoppingCartNumElement, the element the
        // cart request in onCreateView was built with.
        MyApplication.getInstance().cancelPendingRequests(shoppingCartNumElement);
    }

    @Override
    public void showView(int status) {
    }

    private void initEvent() {
    }

    private void loadSavedData(Bundle savedInstanceState) {
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.i(TAG, "onPageSelected..." + position);
        mTabView.setChecked(position);
    }

    @Override
    public void OnTabChose(int position) {
        LogUtils.i(TAG, "OnTabChose..." + position);
        // true asks the pager to scroll smoothly to the chosen page instead of jumping.
        mViewPager.setCurrentItem(position, true);
    }

    @Override
    public void resetView() {

    }
}
