/*
 * Shows four tabbed pages, each an instance of SubscribeFragment, that differ only by the type
 * string in their arguments: "ALL", "2", "6" and "3". onCreate reads an optional requested type
 * from the intent, sets up the toolbar and tab layout, and then builds the page list on a new
 * thread. On the main thread it installs a FragmentStatePagerItemAdapter, links the tab strip, and
 * jumps to the tab matching the requested type. getCurrentPosition maps each type to a tab index,
 * so it must stay in step with the order in which initEvent adds the pages. The subscription is
 * disposed in onDestroy.
 */
package com.nornenia.community.personal;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.RetSubScribeList;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.utils.LanguageUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.RefreshListView;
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
 * 订单列表类
 */

public class SubscribeActivity extends BaseSwipBackAppCompatActivity implements AdapterView.OnItemClickListener, HttpDownload.OnDownloadFinishedListener, RefreshListView.OnListViewRefreshListener {
    private final String TAG = "SubscribeActivity";
    private Toolbar mToolbar;
    /**
     * This stays null unless the intent carries "key_type_subscribe"; a null or unknown value
     * opens the first tab.
     */
    private String subscribeType;
    private Disposable mSubscriber;
    @BindView(R.id.viewpager) ViewPager mViewpager;

    @BindView(R.id.smart_tab_layout) SmartTabLayout mSmartTabLayout;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        setStatPageName("\u8ba2\u5355\u5217\u8868");
        ButterKnife.bind(this);
        initTitleBar();
        // initData runs before initEvent, so subscribeType is set by the time onNext calls
        // getCurrentPosition.
        initData();
        initView();
        initEvent();
    }

    private void initTitleBar(){
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title_action_bar_top);
        mTvTitle.setText(getResources().getString(R.string.title_subscribe));
        ImageView mImgBack = (ImageView) findViewById(R.id.img_back_action_bar_top);
        ViewUtil.visiable(mImgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        // The toolbar is installed as the support action bar after the custom back button and
        // title are set up.
        mToolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
    }

    private void initData() {
        if (getIntent().hasExtra("key_type_subscribe")){
            subscribeType=getIntent().getStringExtra("key_type_subscribe");
        }
    }

    private void initView() {
       // Only an exact "en" code turns off even distribution; a null language or any other code
       // keeps the tab layout's default.
       String language= LanguageUtils.getCurrentLanguage(this);
       if (language!=null && language.equals("en")){
           mSmartTabLayout.setDistributeEvenly(false);
       }
    }

    private void initEvent() {
        // Each page gets its own Bundle, so every fragment instance reads a distinct type string
        // from its arguments.
        Observable<FragmentPagerItems> observable= Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                Bundle bundle=new Bundle();
                bundle.putString("key_type_subscribe", "ALL");
                FragmentPagerItems pages = new FragmentPagerItems(SubscribeActivity.this);
                // Pages are added in the order "ALL", "2", "6", "3", giving them indexes 0 to 3,
                // which getCurrentPosition relies on.
                pages.add(FragmentPagerItem.of(getString(R.string.title_subscribe_all), SubscribeFragment.class,bundle));
                Bundle bundle_not_pay=new Bundle();
                bundle_not_pay.putString("key_type_subscribe", "2");
                pages.add(FragmentPagerItem.of(getString(R.string.title_subscribe_not_pay), SubscribeFragment.class,bundle_not_pay));
                Bundle bundle_not_confirm=new Bundle();
                bundle_not_confirm.putString("key_type_subscribe", "6");
                pages.add(FragmentPagerItem.of(getString(R.string.title_subscribe_not_confirm), SubscribeFragment.class,bundle_not_confirm));
                Bundle bundle_not_comment=new Bundle();
                bundle_not_comment.putString("key_type_subscribe", "3");
                pages.add(FragmentPagerItem.of(getString(R.string.title_subscribe_not_comment), SubscribeFragment.class,bundle_not_comment));
                e.onNext(pages);
                e.onComplete();
            }
        });
        // The page list is built on a new thread and consumed on the main thread, where the pager
        // and tab strip can be changed; the Disposable is kept for onDestroy.
        mSubscriber= observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DefaultObserver<FragmentPagerItems>(){
            @Override public void onNext(FragmentPagerItems pagerItemAdapter) {
                super.onNext(pagerItemAdapter);
                FragmentStatePagerItemAdapter adapter = new  FragmentStatePagerItemAdapter(getSupportFragmentManager(),pagerItemAdapter);
                mViewpager.setAdapter(adapter);
                // The tab strip is linked after the adapter is set so it attaches to a populated
                // pager.
                mSmartTabLayout.setViewPager(mViewpager);
                // For example, an intent type of "6" gives index 2, so the pager opens on the
                // third page.
                mViewpager.setCurrentItem(getCurrentPosition());
            }
            @Override public void onError(Throwable e) {
                super.onError(e);
            }
            @Override public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Comparisons are written as literal.equals(subscribeType), so a null type is handled without
     * a check and falls through to 0.
     */
    private int getCurrentPosition(){
        if ("2".equals(subscribeType)){
            return 1;
        }else if ("6".equals(subscribeType)){
            return 2;
        }else if ("3".equals(subscribeType)){
            return 3;
        }else {
            return 0;
        }
    }


    @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initEvent has assigned the
        // subscription; the isDisposed check avoids disposing twice.
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            mSubscriber.dispose();
        }
        super.onDestroy();
    }


    @Override public void onDownloadFinished(final String _url, final int _state, final String downloadText) {

    }

    @Override public void onLoading() {

    }

    @Override public void onRefreshing() {

    }

    private void loadingFinsh(List<RetSubScribeList.SubScribeInfo> data, boolean isSuccess){

    }

}
