/*
 * Shows the real estate team screen: a title bar with a back button, and a tab layout over a
 * ViewPager with four RealEstateTeamFragment pages, one per team type. onCreate binds the views,
 * sets the title, starts building the tab list on a new thread and sets the back handler. The tab
 * list is delivered on the main thread, where it becomes the ViewPager's adapter and is attached
 * to the SmartTabLayout. onDestroy disposes the subscription, so a result that arrives after the
 * activity is gone is not delivered.
 */
package com.nornenia.community.supero.realestate;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.utils.Utils;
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

/**
 * 地产团队
 */

public class RealEstateTeamActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    private final String TAG = RealEstateTeamActivity.class.getSimpleName();
    /**
     * Bundle key under which each page fragment receives its team type id.
     */
    public static final String TITLE_TYPE = "title_type";

    /**
     * Handle for the tab-building subscription; it is disposed in onDestroy.
     */
    private Disposable mSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_estate_team);
        // Binding must come before the init calls, because all of them use the bound views.
        ButterKnife.bind(this);
        initTitleBar();
        initTabLayoutView();
        initImgBackEvent();
    }


    private void initTitleBar() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText(Utils.getString(R.string.real_estate_team));

    }


    private void initTabLayoutView() {
        // The emitter runs once per subscription. It emits a single FragmentPagerItems and then
        // completes.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                FragmentPagerItems mFragmentPagerItems = new FragmentPagerItems(RealEstateTeamActivity.this);
                // Each page gets its own Bundle, so the four fragments read different TITLE_TYPE
                // values. The order added here is the tab order: safe, clean, repair, service.
                Bundle safeBundle = new Bundle();
                safeBundle.putString(TITLE_TYPE, RealEstateElement.TYPE_SAFE);
                mFragmentPagerItems.add(FragmentPagerItem.of(Utils.getString(R.string.real_estate_team_safe),
                        RealEstateTeamFragment.class, safeBundle));

                Bundle cleanBundle = new Bundle();
                cleanBundle.putString(TITLE_TYPE, RealEstateElement.TYPE_CLEAN);
                mFragmentPagerItems.add(FragmentPagerItem.of(Utils.getString(R.string.real_estate_team_clean),
                        RealEstateTeamFragment.class, cleanBundle));
                Bundle repairBundle = new Bundle();
                repairBundle.putString(TITLE_TYPE, RealEstateElement.TYPE_REPAIR);
                mFragmentPagerItems.add(FragmentPagerItem.of(Utils.getString(R.string.real_estate_team_repair),
                        RealEstateTeamFragment.class, repairBundle));

                Bundle serviceBundle = new Bundle();
                serviceBundle.putString(TITLE_TYPE, RealEstateElement.TYPE_SERVICE);
                mFragmentPagerItems.add(FragmentPagerItem.of(Utils.getString(R.string.real_estate_team_service),
                        RealEstateTeamFragment.class, serviceBundle));

                e.onNext(mFragmentPagerItems);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems value) {
                        super.onNext(value);
                        FragmentStatePagerItemAdapter mFragmentPagerItemAdapter =
                                new FragmentStatePagerItemAdapter(getSupportFragmentManager(), value);
                        // The adapter is set before setViewPager, so the tab layout can build its
                        // tabs from the pager's pages.
                        mViewPager.setAdapter(mFragmentPagerItemAdapter);
                        mSmartTabLayout.setViewPager(mViewPager);
                        // Opens on the first tab, the safe team.
                        mViewPager.setCurrentItem(0);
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

    private void initImgBackEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button closes only this activity.
                RealEstateTeamActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSubscriber is null only if onDestroy runs before initTabLayoutView has assigned it.
        if (mSubscriber != null) {
            mSubscriber.dispose();
        }
    }
}
