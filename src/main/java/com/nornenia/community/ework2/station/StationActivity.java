/*
 * Shows a station list as three swipeable pages for today, tomorrow and a picked date. Three text
 * buttons above the pager show which page is current. On a background thread, initEvent builds
 * three StationListFragment pages whose "_position" argument is 0, 1 and 2, then attaches the
 * adapter on the main thread. Choosing a date in the picker jumps to page 0 or 1, or labels the
 * third button, posts a StationEvent with that date on EventBus and shows page 2. initEvent
 * assigns the picker callback, and selectDate later passes it to the dialog builder. onDestroy
 * disposes the page-building subscription.
 */
package com.nornenia.community.ework2.station;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItem;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItemAdapter;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItems;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StationActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.tv_today)
    TextView mTvToday;
    @BindView(R.id.tv_tomorrow)
    TextView mTvTomorrow;
    @BindView(R.id.tv_choice_date)
    TextView mTvChoiceDate;
    /**
     * Built lazily on the first date-button tap and reused afterwards, so its minimum and maximum
     * dates stay fixed at the moment it was first opened.
     */
    private TimePickerDialog mDialogYearMonthDay;
    private OnDateSetListener mOnDateSetListener;
    /**
     * 最多能够设置三年后的时间
     */
    long threeYears = 3 * 365 * 24 * 3600 * 1000L;

    /**
     * Holds the page-building subscription from initEvent so onDestroy can dispose it.
     */
    private Disposable mSubscriber;
    /**
     * Formats the picked date for the third button using month and day with zero padding, e.g. 5
     * March becomes "03月05日".
     */
    private DateFormat mDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        ButterKnife.bind(this);

        // initEvent's listener formats with mDateFormat, so initData runs first to create it.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        mDateFormat = new SimpleDateFormat("MM月dd日");
    }

    private void initView() {
        ViewUtil.visiable(mImgBackActionBarTop);
        mTvTitleActionBarTop.setText(R.string.tv_title_station);
        // The pager starts on page 0, so the today button is highlighted to match before any page
        // change arrives.
        mTvToday.setSelected(true);
    }

    @OnClick({R.id.img_back_action_bar_top, R.id.tv_choice_date, R.id.tv_today, R.id.tv_tomorrow})
    public void onClick(View view) {
        // Today and tomorrow switch pages directly; the date button only opens the picker, and
        // page 2 is reached through a picked date or a swipe.
        switch (view.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.tv_choice_date:
                selectDate();
                break;
            case R.id.tv_today:
                setCurrentFragment(0);
                break;
            case R.id.tv_tomorrow:
                setCurrentFragment(1);
                break;
        }
    }

    private void selectDate() {
        if (mDialogYearMonthDay == null) {
            // Dates can be picked from now up to threeYears ahead, and wheels do not wrap around.
            mDialogYearMonthDay = new TimePickerDialog.Builder()
                    .setType(Type.YEAR_MONTH_DAY)
                    .setMinMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis() + threeYears)
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                    .setCyclic(false)
                    .setCallBack(mOnDateSetListener)
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId(getString(R.string.tv_title_station))
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .build();
        }
        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }

    /**
     * 设置界面
     */
    private void setCurrentFragment(int position) {
        // Smooth-scrolls to the page, then makes exactly one of the three buttons selected; a
        // position other than 0, 1 or 2 leaves the highlights unchanged.
        mViewpager.setCurrentItem(position, true);
        switch (position) {
            case 0:
                mTvToday.setSelected(true);
                mTvTomorrow.setSelected(false);
                mTvChoiceDate.setSelected(false);
                break;
            case 1:
                mTvToday.setSelected(false);
                mTvTomorrow.setSelected(true);
                mTvChoiceDate.setSelected(false);
                break;
            case 2:
                mTvToday.setSelected(false);
                mTvTomorrow.setSelected(false);
                mTvChoiceDate.setSelected(true);
                break;
        }
    }

    private void initEvent() {
        mOnDateSetListener = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                // The picker reports milliseconds since the epoch, which are wrapped in a Date for
                // the day checks.
                Date date = new Date(millseconds);

                // Today and tomorrow reuse their fixed pages, so the third button's label and page
                // 2 stay as they were.
                if (Utils.isToday(date)) {
                    setCurrentFragment(0);
                } else if (Utils.isTomorrow(date)) {
                    setCurrentFragment(1);
                } else {
                    // The label and the event are both updated before switching, so page 2 is
                    // shown after StationEvent receivers have been given the new date.
                    mTvChoiceDate.setText(mDateFormat.format(date));
                    EventBus.getDefault().post(new StationEvent(date));
                    setCurrentFragment(2);
                }
            }
        };

        // Mirrors setCurrentFragment's highlighting when the user swipes between pages instead of
        // tapping a button.
        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mTvToday.setSelected(true);
                        mTvTomorrow.setSelected(false);
                        mTvChoiceDate.setSelected(false);
                        break;
                    case 1:
                        mTvToday.setSelected(false);
                        mTvTomorrow.setSelected(true);
                        mTvChoiceDate.setSelected(false);
                        break;
                    case 2:
                        mTvToday.setSelected(false);
                        mTvTomorrow.setSelected(false);
                        mTvChoiceDate.setSelected(true);
                        break;
                }
            }
        });

        // The page list is built on a new thread and delivered with observeOn to the main thread,
        // where the adapter and views may be touched.
        mSubscriber = Observable
                .create(new ObservableOnSubscribe<FragmentPagerItems>() {
                    @Override
                    public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                        FragmentPagerItems pages = new FragmentPagerItems(StationActivity.this);
                        // Each page gets its own Bundle holding its index 0, 1 or 2 under
                        // "_position"; the page titles are empty strings.
                        Bundle bundle = new Bundle();
                        bundle.putInt("_position", 0);
                        pages.add(FragmentPagerItem.of("", StationListFragment.class, bundle));
                        bundle = new Bundle();
                        bundle.putInt("_position", 1);
                        pages.add(FragmentPagerItem.of("", StationListFragment.class, bundle));
                        bundle = new Bundle();
                        bundle.putInt("_position", 2);
                        pages.add(FragmentPagerItem.of("", StationListFragment.class, bundle));

                        e.onNext(pages);
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems value) {
                        super.onNext(value);
                        // The adapter is set on the pager before the tab layout is given the
                        // pager, so the tab layout sees all three pages.
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), value);
                        mViewpager.setAdapter(adapter);
                        mSmartTabLayout.setViewPager(mViewpager);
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
        super.onDestroy();
        // Disposing stops delivery to the observer, so the adapter is not set on this activity's
        // views after it is gone.
        mSubscriber.dispose();
    }
}
