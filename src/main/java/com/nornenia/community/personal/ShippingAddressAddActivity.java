/*
 * Builds a screen for adding or editing a shipping address, with the address forms shown as
 * fragment pages in a ViewPager under a tab strip. onCreate reads three intent extras (an add
 * flag, a company flag that defaults to true, and a serialized address), sets up the title bar,
 * and then builds the page list. The page list is built on a new thread, and the adapter is
 * attached on the main thread. In add mode the company and house forms are both offered, with tabs
 * visible. In edit mode only one form is built, chosen by the company flag, and a fixed title
 * replaces the tabs. The subscription is kept so onDestroy can dispose it.
 */
package com.nornenia.community.personal;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.RetShippingAddress;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItem;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItemAdapter;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItems;
import com.mifc.o.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ShippingAddressAddActivity extends BaseSwipBackAppCompatActivity {

    /**
     * This is null when the intent has no "key_address_info" extra, and it is handed unchanged to
     * the page fragments' arguments.
     */
    private RetShippingAddress.ShippingAddressInfo mAddressInfo;
    private boolean isAdd;
    private boolean isEditCompany;
    private Disposable mSubscriber;
    @BindView(R.id.viewpager) ViewPager mViewpager;
    @BindView(R.id.smart_tab_layout) SmartTabLayout mSmartTabLayout;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address_add);
        ButterKnife.bind(this);
        isAdd=getIntent().getBooleanExtra("key_add_address",false);
        // The default is true, so an edit launch that omits this extra opens the company form.
        isEditCompany=getIntent().getBooleanExtra("key_edit_company_info",true);
        mAddressInfo= (RetShippingAddress.ShippingAddressInfo) getIntent().getSerializableExtra("key_address_info");
        // This must come after ButterKnife.bind and after isAdd is read, because initTitleBar
        // toggles the bound tab layout based on isAdd.
        initTitleBar();
        initView();
        initEvent();
        initData();
        initViewpager();
    }


    private void initViewpager(){
        // The page list is created inside an Observable so the work runs off the main thread; it
        // emits exactly one item and then completes.
        final Observable<FragmentPagerItems> observable= Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                FragmentPagerItems pagerItems = new FragmentPagerItems(ShippingAddressAddActivity.this);
                // One Bundle is shared by every page, so in add mode both fragments receive the
                // same add flag and the same address.
                Bundle bundle=new Bundle();
                bundle.putBoolean("key_add_address",isAdd);
                bundle.putSerializable("key_address_info",mAddressInfo);
                // For example, isAdd=false with isEditCompany=false yields a single house-address
                // page; isAdd=true always yields two pages, company first.
                if (isAdd){
                    pagerItems.add(FragmentPagerItem.of(getString(R.string.tv_company_address), AddCompanyAddressFragment.class,bundle));
                    pagerItems.add(FragmentPagerItem.of(getString(R.string.tv_house_address), AddHouseAddressFragment.class,bundle));
                }else {
                    if (isEditCompany){
                        pagerItems.add(FragmentPagerItem.of(getString(R.string.tv_company_address), AddCompanyAddressFragment.class,bundle));
                    }else {
                        pagerItems.add(FragmentPagerItem.of(getString(R.string.tv_house_address), AddHouseAddressFragment.class,bundle));
                    }
                }
                e.onNext(pagerItems);
                e.onComplete();
            }
        });
        // Work is subscribed on a new thread but observed on the main thread, because the adapter
        // and pager views may only be touched on the UI thread; the returned Disposable is kept
        // for onDestroy.
        mSubscriber=observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
        subscribeWith(new DefaultObserver<FragmentPagerItems>(){
            @Override public void onNext(FragmentPagerItems fragmentPagerItems) {
                super.onNext(fragmentPagerItems);
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),fragmentPagerItems);
                mViewpager.setAdapter(adapter);
                // The tab strip is linked only after the adapter is set; in edit mode the strip is
                // hidden but still linked.
                mSmartTabLayout.setViewPager(mViewpager);
            }
            @Override public void onError(Throwable e) {
                super.onError(e);
            }
            @Override public void onComplete() {
                super.onComplete();
            }
        });
    }


    private void initTitleBar(){
        TextView textView= (TextView) findViewById(R.id.tv_title);
        TextView btn_back= (TextView) findViewById(R.id.btn_back);
        // In add mode the tabs show and the title text is hidden; otherwise the tabs are gone and
        // the title shows the fixed edit caption.
        if (isAdd){
            ViewUtil.visiable(mSmartTabLayout);
            ViewUtil.gone(textView);
        }else {
            ViewUtil.gone(mSmartTabLayout);
            ViewUtil.visiable(textView);
            textView.setText("修改地址");
        }
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    @Override protected void onDestroy() {
        // Disposing stops the page list from being delivered if the activity is destroyed before
        // the background emission reaches the main thread.
        mSubscriber.dispose();
        super.onDestroy();
    }

    private void initView() {

    }

    private void initEvent() {
    }

    private void addAddress(){

    }

    private void delAddress(){

    }

    private void initData() {

    }

    private void checkEnable(){

    }

    private void submit(){

    }
}
