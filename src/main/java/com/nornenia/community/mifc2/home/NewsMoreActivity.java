/*
 * Shows news split into category tabs. On create it hides the content, shows a loading state and
 * requests the category labels through the application's Volley queue. A non-empty reply swaps the
 * loading view for the content. It then builds, on a new thread, a leading "all" page plus one
 * NewsFragment page per label, and attaches them to the ViewPager and tab strip on the main
 * thread. An empty reply shows an empty message and an error shows a failure message; tapping the
 * loading view retries unless a load is running. onDestroy disposes the page build and cancels
 * pending label requests.
 */
package com.nornenia.community.mifc2.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.mifc2.home.data.HomeNewsLabelInfo;
import com.nornenia.community.mifc2.home.download.HomeNewsLabelElement;
import com.nornenia.community.mifc2.home.fragment.NewsFragment;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItem;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItems;
import com.nornenia.community.views.tablayout.v4.FragmentStatePagerItemAdapter;
import com.mifc.o.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 资讯更多
 */
public class NewsMoreActivity extends BaseSwipBackAppCompatActivity {
    /**
     * Label code whose tab should open first; while null or empty, getCurrentPosition returns 0.
     */
    private String mCode;
    private Toolbar mToolbar;
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    //数据
    private Disposable mSubscriber;
    /**
     * Supplies the request parameters and parses the reply; the same object is handed to
     * cancelPendingRequests in onDestroy.
     */
    private HomeNewsLabelElement mHomeNewsLabelElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc2_news_more);
        // Must come before initTitleBar and initView, which dereference the bound fields.
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        // Must precede getInsuranceType, which calls methods on mHomeNewsLabelElement.
        initData();
        // Content stays hidden and the loading state shows until the label request answers.
        ViewUtil.gone(mUiContainer);
        ViewUtil.visiable(mLoadStateView);
        mLoadStateView.loading();
        getInsuranceType();
    }

    private void initTitleBar() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText("资讯信息");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsMoreActivity.this.finish();
            }
        });
    }

    private void initView() {
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while a request is still in flight, so retries never overlap.
                if (mLoadStateView.isLoading()) {
                    return;
                }
                mLoadStateView.loading();
                getInsuranceType();
            }
        });
    }

    private void initData() {
        mHomeNewsLabelElement = new HomeNewsLabelElement();
    }

    //加载资料类型
    private void getInsuranceType() {
        // Parameters are set again on every call, so a retry reuses the same element with the same
        // label type.
        mHomeNewsLabelElement.setParams("newLabel");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeNewsLabelElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String o) {
                List<HomeNewsLabelInfo> items = mHomeNewsLabelElement.parseResponseData(o);
                // A null or empty list leaves the content hidden and shows the empty-state message
                // instead.
                if (items != null && items.size() > 0) {
                    ViewUtil.gone(mLoadStateView);
                    ViewUtil.visiable(mUiContainer);
                    showView(items);
                } else {
                    mLoadStateView.loadEmpty("暂无数据");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error is reported without a toast; its message goes into the load-state
                // view, which stays tappable for a retry.
                VolleyErrorHelper.handleErrorWithoutToast(volleyError, NewsMoreActivity.this);
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(volleyError, NewsMoreActivity.this));
            }
        }));
    }

    private void showView(final List<HomeNewsLabelInfo> items) {
        if (items == null || items.size() <= 0) return;
        // Pages are assembled on a new thread; the adapter and tabs are attached in onNext on the
        // main thread, because views may only be touched there.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws Exception {
                FragmentPagerItems pages = new FragmentPagerItems(NewsMoreActivity.this);
                Bundle bl = new Bundle();
                // The first "all" page gets an empty type code. With labels [A, B], the tabs are
                // 全部, A, B, so label i sits at tab i + 1.
                bl.putString("key_type_code", "");
                pages.add(FragmentPagerItem.of("全部", NewsFragment.class, bl));
                for (int i = 0; i < items.size(); i++) {
                    HomeNewsLabelInfo item = items.get(i);
                    // Null labels are skipped and get no tab, which shifts the tab index of every
                    // later label down by one.
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_type_code", item.getCode());
                        pages.add(FragmentPagerItem.of(item.getVal(), NewsFragment.class, bundle));
                    }
                }
                emitter.onNext(pages);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems pages) {
                        super.onNext(pages);
                        // Each page is a NewsFragment whose arguments carry key_type_code, the
                        // code it filters by.
                        FragmentStatePagerItemAdapter adapter = new FragmentStatePagerItemAdapter(getSupportFragmentManager(), pages);
                        mViewpager.setAdapter(adapter);
                        mSmartTabLayout.setViewPager(mViewpager);
                        mViewpager.setCurrentItem(getCurrentPosition(items));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }

    /**
     * Scans the labels in order and returns the index of the first non-null one whose code equals
     * mCode. It returns 0 for an empty list, an empty mCode or no match. For example, with mCode
     * "b" and codes [a, b], it returns 1.
     */
    private int getCurrentPosition(List<HomeNewsLabelInfo> items) {
        if (items == null || items.size() <= 0 || TextUtils.isEmpty(mCode)) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            HomeNewsLabelInfo item = items.get(i);
            if (item != null && mCode.equals(item.getCode())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if showView never ran, for example after an error or an empty reply.
        if (mSubscriber != null) {
            mSubscriber.dispose();
        }
        // Cancels label requests still queued for this element, so its listeners do not update the
        // views of a destroyed activity.
        MyApplication.getInstance().cancelPendingRequests(mHomeNewsLabelElement);
    }
}
