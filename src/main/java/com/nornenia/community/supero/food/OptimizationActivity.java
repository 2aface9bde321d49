/*
 * Loads the businesses of one service module and shows each one as a tabbed page. onCreate reads
 * the module passed under key_service_jump_info, sets the title and starts loadBusiness, which
 * queues a request through GetBusByProjectElement. On success the list feeds BusinessPagerAdapter
 * and the tab strip; otherwise LoadStateView shows the empty or failed state. reload repeats the
 * request, onResume refreshes the cart badge from the cache, and onDestroy cancels any request
 * still pending for the element.
 */
package com.nornenia.community.supero.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.FoodBusinessModel;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.download.GetBusByProjectElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.food.ShoppingTrolleyActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.tablayout.SmartTabLayout;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 优选: 某业务 (key_service_jump_info 的 busCode) 下的商家, 每个商家一页 (OptimizationFragment)
 */
public class OptimizationActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "OptimizationActivity";
    LoadStateView mLoadStateView;
    ImageView imgBack;
    ImageView imgShoppingTrolley;
    TextView tvShoppingTrolleyNum;
    ViewPager viewpager;
    SmartTabLayout smartTabLayout;
    TextView tvtitle;

    private Unbinder mUnbinder;
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    private GetBusByProjectElement mGetBusByProjectElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimization);
        mUnbinder = ButterKnife.bind(this);
        // The module may be null when the extra is missing. The title then stays empty and the
        // request goes out with an empty busCode.
        mModuleInfo = (RetFunctionModuleNavigate.FunctionModuleInfo) getIntent().getSerializableExtra("key_service_jump_info");
        tvtitle.setText(mModuleInfo != null ? mModuleInfo.getName() : "");
        mGetBusByProjectElement = new GetBusByProjectElement();
        loadBusiness();
    }

    private void loadBusiness() {
        // The load view is shown again on every call, so a reload after an empty or failed result
        // goes back to the loading state.
        ViewUtil.visiable(mLoadStateView);
        mLoadStateView.loading();
        mGetBusByProjectElement.setBusCode(mModuleInfo != null ? mModuleInfo.getBusCode() : "");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mGetBusByProjectElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<FoodBusinessModel> list = mGetBusByProjectElement.parseResponseData(response);
                // A null list from a failed parse and an empty list both end in the empty state,
                // and the pager is left untouched.
                if (list == null || list.isEmpty()) {
                    mLoadStateView.loadEmptyData();
                    return;
                }
                ViewUtil.gone(mLoadStateView);
                // The adapter is set before setViewPager because the tab strip builds its tabs
                // from the adapter's page count and titles.
                viewpager.setAdapter(new BusinessPagerAdapter(getSupportFragmentManager(), list));
                smartTabLayout.setViewPager(viewpager);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No toast is shown; the failure is reported only through the load view.
                VolleyErrorHelper.handleErrorWithoutToast(error, OptimizationActivity.this);
                mLoadStateView.loadDataFail();
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is hidden when the cached count is empty or exactly "0". A count of "3" shows
        // it with the text 3. Reading the count on resume picks up changes made while another
        // screen was in front.
        if (TextUtils.isEmpty(CacheUtils.getTrolleyNumber()) || "0".equals(CacheUtils.getTrolleyNumber())) {
            ViewUtil.gone(tvShoppingTrolleyNum);
        } else {
            ViewUtil.visiable(tvShoppingTrolleyNum);
            tvShoppingTrolleyNum.setText(CacheUtils.getTrolleyNumber());
        }
    }

    public void reload() {
        loadBusiness();
    }

    public void back() {
        finish();
    }

    public void gotoShoppingTrolley() {
        startActivity(new Intent(this, ShoppingTrolleyActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whatever is still queued for this element, so its listeners do not touch the
        // views after the activity is gone.
        MyApplication.getInstance().cancelPendingRequests(mGetBusByProjectElement);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Creates one OptimizationFragment per business on demand, and the state adapter lets
     * off-screen pages be destroyed and restored. Page titles are the business names, in list
     * order.
     */
    private static class BusinessPagerAdapter extends FragmentStatePagerAdapter {
        private final List<FoodBusinessModel> mList;

        BusinessPagerAdapter(FragmentManager fm, List<FoodBusinessModel> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return OptimizationFragment.instance(mList.get(position));
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getBusName();
        }
    }
}
