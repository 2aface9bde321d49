/*
 * Shows an audit list as four tabs, each an AuditFragment for the same house id with a different
 * type code. onCreate reads the house id from the intent and then calls the init methods in order.
 * initEvent builds the tab list on a new thread with RxJava and attaches the adapter and tab strip
 * on the main thread. The Disposable from that chain is kept so onDestroy can stop a build that
 * has not yet delivered.
 */
package com.nornenia.community.mifc2.tenement;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.mifc2.tenement.fragment.AuditFragment;
import com.nornenia.community.utils.LanguageUtils;
import com.nornenia.community.utils.ViewUtil;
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

public class AuditActivity extends BaseSwipBackAppCompatActivity {
    private final String TAG = "AuditActivity";

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;

    private Toolbar mToolbar;
    private String mIds;

    /**
     * Holds the subscription made in initEvent until onDestroy disposes it.
     */
    private Disposable mSubscriber;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tenement_audit);
        setStatPageName("审核列表");
        // Binding must follow setContentView so the ViewPager and tab layout fields find their
        // views.
        ButterKnife.bind(this);
        // The house id may be null if the extra is missing, and it is passed to every tab
        // unchanged.
        mIds = getIntent().getStringExtra("key_house_id");

        initTitleBar();
        initData();
        initView();
        initEvent();

    }


    private void initTitleBar() {
        ((TextView) findViewById(R.id.tv_title_action_bar_top)).setText("审核列表");
        final ImageView imgBack = (ImageView) findViewById(R.id.img_back_action_bar_top);
        ViewUtil.visiable(imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
    }

    private void initData() {

    }

    private void initView() {
        String language = LanguageUtils.getCurrentLanguage(this);
        if (language != null && language.equals("en")) {
        }
    }

    private void initEvent() {
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> newSubscriber) throws Exception {
                // Only the tab descriptors are assembled here, off the main thread.
                FragmentPagerItems pages = new FragmentPagerItems(AuditActivity.this);

                Bundle allTabArgs = new Bundle();
                allTabArgs.putString("key_house_id", mIds);
                // The empty type code belongs to the "all" tab, while the other tabs use "1" for
                // pending, "2" for approved and "3" for rejected.
                allTabArgs.putString("key_type_code", "");
                pages.add(FragmentPagerItem.of("全部", AuditFragment.class, allTabArgs));

                Bundle pendingTabArgs = new Bundle();
                pendingTabArgs.putString("key_house_id", mIds);
                pendingTabArgs.putString("key_type_code", "1");

                pages.add(FragmentPagerItem.of("待审核", AuditFragment.class, pendingTabArgs));


                Bundle passedTabArgs = new Bundle();
                passedTabArgs.putString("key_house_id", mIds);
                passedTabArgs.putString("key_type_code", "2");

                pages.add(FragmentPagerItem.of("审核通过", AuditFragment.class, passedTabArgs));

                Bundle rejectedTabArgs = new Bundle();
                rejectedTabArgs.putString("key_house_id", mIds);
                rejectedTabArgs.putString("key_type_code", "3");

                pages.add(FragmentPagerItem.of("审核拒绝", AuditFragment.class, rejectedTabArgs));

                // Emits one complete set of tabs and then ends the stream.
                newSubscriber.onNext(pages);
                newSubscriber.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultObserver<FragmentPagerItems>(){
                    @Override
                    public void onNext(FragmentPagerItems pages) {
                        super.onNext(pages);
                        FragmentStatePagerItemAdapter pageAdapter =
                                new FragmentStatePagerItemAdapter(
                                        getSupportFragmentManager(), pages);
                        // The tab layout builds its tabs from the pager's adapter, so the adapter
                        // is set before setViewPager.
                        mViewpager.setAdapter(pageAdapter);
                        mSmartTabLayout.setViewPager(mViewpager);
                        // Opens on the first tab, the "all" tab.
                        mViewpager.setCurrentItem(0);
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



    @Override
    protected void onDestroy() {
        // Disposes only if the chain is still live.
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            mSubscriber.dispose();
        }
        super.onDestroy();
    }
}
