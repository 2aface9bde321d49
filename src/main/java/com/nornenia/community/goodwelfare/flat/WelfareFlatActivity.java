/*
 * Shows a paged, pull-to-refresh list of flats with three drop-down filter panels, which are built
 * from filter data fetched from the server first. onCreate requests the filter data through
 * Volley. Gson parses the JSON on an RxJava io thread, the panels are built on the main thread,
 * and only then is the first list page requested. Filter picks live in the activity's select
 * fields, and getFlatList copies them into a shared request element. The parsed page goes to
 * loadComplete, which updates the list, the pull mode and the loading-state view. isRefresh and
 * pageIndex are set before each getFlatList call because loadComplete reads them to choose between
 * replacing and appending, and to undo a failed page.
 */
package com.nornenia.community.goodwelfare.flat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.FlatListRecyclerAdapter;
import com.nornenia.community.adapter.PopFlatAreaRecycleViewAdapter;
import com.nornenia.community.adapter.PopFlatCityRecycleViewAdapter;
import com.nornenia.community.adapter.PopFlatDetailFilterRecycleViewAdapter;
import com.nornenia.community.adapter.PopFlatRentalRecycleViewAdapter;
import com.nornenia.community.adapter.PopFlatRoomConfigRecycleViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.WelfareFlatDetailFilterBean;
import com.nornenia.community.data.WelfareFlatFilterAreaBean;
import com.nornenia.community.data.WelfareFlatFilterBean;
import com.nornenia.community.data.WelfareFlatFilterCityBean;
import com.nornenia.community.data.WelfareFlatListBean;
import com.nornenia.community.download.WelfareFlatFilterElement;
import com.nornenia.community.download.WelfareFlatListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field below is read or written by anonymous listeners and Rx observers created in this
 * class, so they all share one mutable state owned by the activity.
 */
public class WelfareFlatActivity extends BaseSwipBackAppCompatActivity {

    private final String TAG = WelfareFlatActivity.class.getSimpleName();
    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLayoutLoadingStatus;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView mListviewPullToRefresh;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mLayoutUiContainer;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.iv_arraw_position)
    ImageView mIvArrawPosition;
    @BindView(R.id.tv_rental_price)
    TextView mTvRentalPrice;
    @BindView(R.id.iv_arraw_rental_price)
    ImageView mIvArrawRentalPrice;
    @BindView(R.id.tv_detail_fliter)
    TextView mTvDetailFliter;
    @BindView(R.id.iv_arraw_more_filter)
    ImageView mIvArrawMoreFilter;
    @BindView(R.id.ll_filter_container)
    LinearLayout mLlFilterContainer;
    /**
     * Inner RecyclerView taken from the pull-to-refresh wrapper in initView; the wrapper handles
     * the pull gestures and this view shows the rows.
     */
    private RecyclerView mRecyclerView;
    /**
     * Collects the Disposables of every JSON-parsing chain so onDestroy can stop them in one call
     * and keep late results from reaching destroyed views.
     */
    private CompositeDisposable mCompositeSubscription;
    private Gson mGson;
    /**
     * Both request elements are created once and reused for every request; onDestroy also passes
     * them to cancelPendingRequests.
     */
    private WelfareFlatFilterElement mFlatFilterElement;
    private WelfareFlatListElement mFlatListElement;
    /**
     * Each stays null until filter data has loaded, and the location and rental windows also stay
     * null when their source list is empty; onClick checks for null before showing.
     */
    private PopupWindow flatLocationWindow, flatRentalPriceWindow, flatDetailFilterWindow;
    /**
     * Backing list handed to the adapter; after a short last page it ends with an extra footer
     * item added by loadComplete.
     */
    private List<WelfareFlatListBean> mWelfareFlatList;
    private FlatListRecyclerAdapter mAdapter;
    /**
     * pageIndex is 1-based; pageSize is both the count sent to the server and the threshold
     * loadComplete uses to detect the last page.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * True when the next result must replace the list (first load, pull-down, filter change);
     * false when it is appended (pull-up).
     */
    private boolean isRefresh = true;
    /**
     * Selections are copied into mFlatListElement by getFlatList; any that are still null are
     * passed through as null.
     */
    private WelfareFlatFilterAreaBean selectArea;
    private WelfareFlatFilterCityBean selectCity;//默认为第一个
    private WelfareFlatDetailFilterBean selectRentType, selectHouseType;
    private WelfareFlatDetailFilterBean selectHouseArea, selectRentPriceBean;
    /**
     * Multi-select room-config picks, created lazily on the first tap in that section.
     */
    private List<WelfareFlatDetailFilterBean> selectRoomConfig;
    /**
     * Set only after filter data parses; decides whether a tap on the loading-state view retries
     * the list or the filter request.
     */
    private boolean loadFilterSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfate_flat_list);
        setStatPageName("公寓");
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; EventBus finds the onEvent method at the
        // end of the class.
        EventBus.getDefault().register(this);
        // Order matters: initData must create the adapter's data and elements, and initView must
        // create mAdapter before initEvent attaches its click listener. getFilterInfo runs last
        // because its callbacks use all of them.
        initData();
        initView();
        initEvent();
        getFilterInfo();
    }

    private void initData() {
        mCompositeSubscription = new CompositeDisposable();
        mGson = new Gson();
        mFlatFilterElement = new WelfareFlatFilterElement();
        mFlatListElement = new WelfareFlatListElement();
        mWelfareFlatList = new ArrayList<>();
    }

    private void initView() {
        // Shows the back arrow and title of the shared action bar layout.
        ViewUtil.visiable(mImgBackActionBarTop);
        ViewUtil.visiable(mTvTitleActionBarTop);
        mTvTitleActionBarTop.setText(getString(R.string.welfare_flat));
        mRecyclerView = mListviewPullToRefresh.getRefreshableView();
        // Vertical list; the filter popups use their own RecyclerViews and do not touch this one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FlatListRecyclerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * ButterKnife routes all five bound views to this single handler.
     */
    @OnClick({R.id.img_back_action_bar_top, R.id.rl_position, R.id.rl_rental_price, R.id.rl_detail_fliter, R.id.layout_loading_status})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_action_bar_top:
                this.finish();
                break;
            case R.id.rl_position:
                if (flatLocationWindow != null) {
                    // The popups are created only after the filter response arrives, so taps made
                    // before that, or on a panel whose list was empty, do nothing.
                    flatLocationWindow.showAsDropDown(mLlFilterContainer);
                    // The arrow points down while the panel is open; the dismiss listeners set in
                    // initPopView turn it back up.
                    mIvArrawPosition.setImageResource(R.drawable.btn_arrow_down);
                }
                break;
            case R.id.rl_rental_price:
                if (flatRentalPriceWindow != null) {
                    flatRentalPriceWindow.showAsDropDown(mLlFilterContainer);
                    mIvArrawRentalPrice.setImageResource(R.drawable.btn_arrow_down);
                }
                break;
            case R.id.rl_detail_fliter:
                if (flatDetailFilterWindow != null) {
                    flatDetailFilterWindow.showAsDropDown(mLlFilterContainer);
                    mIvArrawMoreFilter.setImageResource(R.drawable.btn_arrow_down);
                }
                break;
            case R.id.layout_loading_status:
                // Ignores taps while a request is in flight so a retry cannot start a second,
                // overlapping request.
                if (mLayoutLoadingStatus.isLoading()) return;
                // Retry target: without filter data the panels cannot be built, so the filter
                // request is repeated; otherwise only the list is reloaded.
                if (loadFilterSuccess) {
                    getFlatList();
                } else {
                    getFilterInfo();
                }

                break;
            default:
                break;
        }
    }

    private void initEvent() {
        mListviewPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-down restarts from page 1 and replaces the list.
                isRefresh = true;
                pageIndex = 1;
                getFlatList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-up asks for the next page and appends to the list; for example, after
                // page 2 this requests page 3, and loadComplete steps back to 2 if that request
                // fails.
                isRefresh = false;
                pageIndex++;
                getFlatList();
            }
        });
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each row's bean on its view under tag_pic_detail; a view
                // without that tag, such as the footer, opens nothing.
                WelfareFlatListBean welfareFlatListBean = (WelfareFlatListBean) v.getTag(R.id.tag_pic_detail);
                if (welfareFlatListBean != null) {
                    // Drops rapid repeat taps so one tap cannot open the detail screen twice.
                    if (Utils.isFastDoubleClick()) return;
                    Intent intent = new Intent(WelfareFlatActivity.this, WelfareFlatDetailActivity.class);
                    intent.putExtra("key_welfare_flat_detail", welfareFlatListBean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * First request of the screen; on success it builds the filter panels and then triggers the
     * first list load.
     */
    private void getFilterInfo() {
        mLayoutLoadingStatus.loading();
        ListStringRequest getUserRequest = new ListStringRequest(mFlatFilterElement, new Response.Listener<String>() {
            @Override
            public void onResponse(final String json) {
                // An empty body leaves loadFilterSuccess false, so a later tap on the status view
                // retries this request instead of the list.
                if (TextUtils.isEmpty(json)) {
                    mLayoutLoadingStatus.loadEmptyData();
                } else {

                    // Gson parsing runs on an io thread and the result is delivered on the main
                    // thread, where the views are touched.
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<WelfareFlatFilterBean>() {
                        @Override
                        public void subscribe(ObservableEmitter<WelfareFlatFilterBean> e) throws Exception {
                            WelfareFlatFilterBean welfareFlatFilterBean = mGson.fromJson(json, WelfareFlatFilterBean.class);
                            e.onNext(welfareFlatFilterBean);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DefaultObserver<WelfareFlatFilterBean>() {
                                @Override
                                public void onNext(@NonNull WelfareFlatFilterBean welfareFlatFilterBean) {
                                    super.onNext(welfareFlatFilterBean);
                                    // Set before building the panels so any later retry goes to
                                    // the list instead of the filters.
                                    loadFilterSuccess = true;
                                    // initLocationPopWindow also sets selectCity to the first city
                                    // while the panels are built.
                                    initPopView(welfareFlatFilterBean);
                                    getFlatList();
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    super.onError(e);
                                    // A parse failure shows the failed state; tapping it calls
                                    // getFilterInfo again because the flag is still false.
                                    mLayoutLoadingStatus.loadDataFail();

                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                }
                            });
                    mCompositeSubscription.add(disposable);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors take this path instead of the Rx chain and also leave
                // the filter flag false.
                mLayoutLoadingStatus.loadDataFail();
                VolleyErrorHelper.handleError(error, WelfareFlatActivity.this);
            }
        });

        MyApplication.getInstance().addToRequestQueue(getUserRequest);
    }

    /**
     * Sends one page request built from the current selections and paging fields; the caller sets
     * isRefresh and pageIndex beforehand.
     */
    private void getFlatList() {
        mLayoutLoadingStatus.loading();
        // The element object is shared and reused, so every field is overwritten on each call to
        // keep no stale values from an earlier request.
        mFlatListElement.setHouseRegion(selectArea);
        mFlatListElement.setRoomType(selectRentType);
        mFlatListElement.setHouseType(selectHouseType);
        mFlatListElement.setRoomConfig(selectRoomConfig);
        mFlatListElement.setArea(selectHouseArea);
        mFlatListElement.setPrice(selectRentPriceBean);
        mFlatListElement.setPageIndex(pageIndex);
        mFlatListElement.setPageSize(pageSize);
        ListStringRequest getUserRequest = new ListStringRequest(mFlatListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(final String json) {
                Disposable disposable = Observable.create(new ObservableOnSubscribe<List<WelfareFlatListBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<WelfareFlatListBean>> e) throws Exception {
                        // An anonymous TypeToken subclass is needed so Gson knows the element type
                        // of the generic List at runtime.
                        List<WelfareFlatListBean> lstData = mGson.fromJson(json, new TypeToken<List<WelfareFlatListBean>>() {
                        }.getType());

                        e.onNext(lstData);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DefaultObserver<List<WelfareFlatListBean>>() {
                            @Override
                            public void onNext(@NonNull List<WelfareFlatListBean> welfareFlatListBeen) {
                                super.onNext(welfareFlatListBeen);
                                // On a refresh the old rows, including any footer item, are
                                // dropped before the new page is added.
                                if (isRefresh) {
                                    mWelfareFlatList.clear();
                                }
                                if (welfareFlatListBeen != null) {
                                    mWelfareFlatList.addAll(welfareFlatListBeen);
                                }
                                // The page size passed here, not the total list size, drives the
                                // last-page test in loadComplete.
                                loadComplete(true, welfareFlatListBeen.size());
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                super.onError(e);
                                // Parse errors are treated the same as network errors and pass a
                                // count of 0.
                                loadComplete(false, 0);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        });
                mCompositeSubscription.add(disposable);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, WelfareFlatActivity.this);
                // Reports the Volley error and then lets loadComplete undo the page step and reset
                // the pull mode.
                loadComplete(false, 0);
            }
        });

        MyApplication.getInstance().addToRequestQueue(getUserRequest);
    }

    /**
     * The pageSize parameter shadows the field; it holds the number of rows the server returned,
     * and this.pageSize holds the requested count.
     */
    private void loadComplete(boolean success, int pageSize) {
        // Ends the pull animation whether the request succeeded or failed.
        mListviewPullToRefresh.onRefreshComplete();
        if (success) {
            // An empty list after a successful load hides the list container and shows the
            // empty-flat state inside the loading view.
            if (mWelfareFlatList == null || mWelfareFlatList.isEmpty()) {
                mLayoutLoadingStatus.loadEmptyFlat();
                ViewUtil.visiable(mLayoutLoadingStatus);
                ViewUtil.gone(mLayoutUiContainer);
            } else {
                ViewUtil.visiable(mLayoutUiContainer);
                ViewUtil.gone(mLayoutLoadingStatus);
                //说明为FOOT_VIEW
                if (pageSize < this.pageSize) {
                    mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // Appended after the real rows so it shows at the end; pull-up is off from
                    // here on, so only a refresh, which clears the list, removes it.
                    mWelfareFlatList.add(new WelfareFlatListBean(1));
                } else {
                    mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // The same list instance is passed each time, so the adapter always reflects the
                // accumulated pages.
                mAdapter.setWelfareFlatListBeen(mWelfareFlatList);
            }

        } else {

            // Shows the failed state on the loading view while keeping the rows already in the
            // list.
            mLayoutLoadingStatus.loadDataFail();
            // A failed refresh allows only pull-down, since there is no valid page to continue
            // from.
            if (isRefresh) {
                mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // Undoes the increment made by the pull-up, so the next pull-up asks for the same
                // page again.
                pageIndex--;
                mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    //初始化popWindow
    private void initPopView(WelfareFlatFilterBean welfareFlatFilterBean) {
        // Builds the three panels from one parsed response; each dismiss listener turns its arrow
        // back up.
        flatLocationWindow = initLocationPopWindow(welfareFlatFilterBean.getCityList());
        if (flatLocationWindow != null) {
            flatLocationWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIvArrawPosition.setImageResource(R.drawable.btn_arrow_up);
                }
            });
        }
        flatRentalPriceWindow = initRentalPricePopWindow(welfareFlatFilterBean.getOptions());
        if (flatRentalPriceWindow != null) {
            flatRentalPriceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIvArrawRentalPrice.setImageResource(R.drawable.btn_arrow_up);
                }
            });
        }
        // initDetailFilterPopWindow never returns null, which is why this one is used without a
        // null check, unlike the two above.
        flatDetailFilterWindow = initDetailFilterPopWindow(welfareFlatFilterBean);
        flatDetailFilterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvArrawMoreFilter.setImageResource(R.drawable.btn_arrow_up);
            }
        });

    }

    /**
     * Panel of option sections where taps only change selection state; nothing is requested until
     * the confirm button is pressed.
     */
    private PopupWindow initDetailFilterPopWindow(WelfareFlatFilterBean welfareFlatFilterBean) {

        View view = getLayoutInflater().inflate(R.layout.layout_pop_flat_detail_filter, null);
        final TextView closeTv = view.findViewById(R.id.tv_pop_dismiss);
        final TextView confirmTv = view.findViewById(R.id.btn_confirm);


        final LinearLayout container = view.findViewById(R.id.ll_container);
        // Sections are added in a fixed order, and only for lists that are not empty.
        fillContainer(container, welfareFlatFilterBean);

        // Full-screen, focusable window; showAsDropDown in onClick anchors it below the filter
        // bar.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // A transparent background drawable; older Android releases need a PopupWindow background
        // before outside touches or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Applying the detail filters restarts from page 1 and replaces the list with
                // results for every current selection.
                isRefresh = true;
                pageIndex = 1;
                getFlatList();
            }
        });

        return popupWindow;
    }

    /**
     * The list from getHouseTypeList feeds selectRentType and the one from getHouseHoldList feeds
     * selectHouseType; the titles passed here must match the strings tested in
     * creatOptionLinearLayout.
     */
    private void fillContainer(LinearLayout container, WelfareFlatFilterBean welfareFlatFilterBean) {
        List<WelfareFlatDetailFilterBean> roomTypeList = welfareFlatFilterBean.getHouseTypeList();
        if (!roomTypeList.isEmpty()) {
            container.addView(creatOptionLinearLayout("租房类型", roomTypeList), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        List<WelfareFlatDetailFilterBean> houseTypeList = welfareFlatFilterBean.getHouseHoldList();
        if (!houseTypeList.isEmpty()) {
            container.addView(creatOptionLinearLayout("户型", houseTypeList), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        List<WelfareFlatDetailFilterBean> houseAreaList = welfareFlatFilterBean.getHouseAreaList();
        if (!houseAreaList.isEmpty()) {
            container.addView(creatOptionLinearLayout("面积", houseAreaList), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        List<WelfareFlatDetailFilterBean> roomConfigList = welfareFlatFilterBean.getRoomConfigList();
        if (!roomConfigList.isEmpty()) {
            // The room-config section is built here instead of in creatOptionLinearLayout because
            // it is a horizontal, multi-select list with its own adapter.
            LinearLayout linearLayout = new LinearLayout(WelfareFlatActivity.this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView titleTv = new TextView(this);
            titleTv.setTextColor(getResources().getColor(R.color.theme_black));
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleTv.setText("配套");
            titleTv.setPadding(Utils.getDip(8, this), 0, 0, 0);
            linearLayout.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            RecyclerView linearRv = new RecyclerView(this);
            // Horizontal scrolling keeps all room-config options on one row.
            linearRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            final PopFlatRoomConfigRecycleViewAdapter detailFilterRecycleViewAdapter = new PopFlatRoomConfigRecycleViewAdapter(this);
            linearRv.setAdapter(detailFilterRecycleViewAdapter);
            detailFilterRecycleViewAdapter.setDetailFilterList(roomConfigList);
            detailFilterRecycleViewAdapter.setSelectDetailFilterListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final WelfareFlatDetailFilterBean welfareFlatFilterAreaBean = (WelfareFlatDetailFilterBean) v.getTag();
                    // Created on the first tap, so selectRoomConfig stays null, and is sent as
                    // null, until a room-config option has been tapped.
                    if (selectRoomConfig == null) {
                        selectRoomConfig = new ArrayList<>();
                    }
                    if (welfareFlatFilterAreaBean != null) {
                        // Each tap flips the bean's flag; the contains checks keep the list free
                        // of duplicates and make removing an absent bean do nothing.
                        if (welfareFlatFilterAreaBean.isSelect()) {//如果选中则置为未选中
                            welfareFlatFilterAreaBean.setSelect(false);
                            if (selectRoomConfig.contains(welfareFlatFilterAreaBean)) {
                                selectRoomConfig.remove(welfareFlatFilterAreaBean);
                            }
                        } else {
                            welfareFlatFilterAreaBean.setSelect(true);
                            if (!selectRoomConfig.contains(welfareFlatFilterAreaBean))
                                selectRoomConfig.add(welfareFlatFilterAreaBean);
                        }

                        // Redraws the row so the changed select flag shows.
                        detailFilterRecycleViewAdapter.notifyDataSetChanged();
                    }
                }
            });

            linearLayout.addView(linearRv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }


    }

    /**
     * Builds one titled single-select section; the title string chooses both the grid width and
     * which selection field the listener writes.
     */
    private View creatOptionLinearLayout(String titleStr, List<WelfareFlatDetailFilterBean> welfareFlatDetailFilterBeen) {
        LinearLayout linearLayout = new LinearLayout(WelfareFlatActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView titleTv = new TextView(this);
        titleTv.setTextColor(getResources().getColor(R.color.theme_black));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTv.setText(titleStr);
        titleTv.setPadding(Utils.getDip(8, this), 0, 0, 0);
        linearLayout.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(this);
        // Column counts are 3, 4 and 2 for the three titles; any other title leaves this
        // RecyclerView without a layout manager.
        if (titleStr.equals("租房类型")) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        } else if (titleStr.equals("户型")) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        } else if (titleStr.equals("面积")) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }
        final PopFlatDetailFilterRecycleViewAdapter detailFilterRecycleViewAdapter = new PopFlatDetailFilterRecycleViewAdapter(this);
        recyclerView.setAdapter(detailFilterRecycleViewAdapter);
        detailFilterRecycleViewAdapter.setDetailFilterList(welfareFlatDetailFilterBeen);

        // One listener per title, each tied to its own selection field; a title matching none of
        // these gets no listener.
        if (titleStr.equals("租房类型")) {
            detailFilterRecycleViewAdapter.setSelectDetailFilterListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final WelfareFlatDetailFilterBean welfareFlatFilterAreaBean = (WelfareFlatDetailFilterBean) v.getTag();
                    if (welfareFlatFilterAreaBean != null) {
                        // Single select: tapping the current pick flips its flag, while tapping
                        // another item clears the previous item's flag and makes the new one
                        // current.
                        if (selectRentType != null && welfareFlatFilterAreaBean == selectRentType) {//如果选中则置为未选中
                            selectRentType.setSelect(!selectRentType.isSelect());
                        } else {
                            if (selectRentType != null)
                                selectRentType.setSelect(false);
                            welfareFlatFilterAreaBean.setSelect(true);
                            selectRentType = welfareFlatFilterAreaBean;
                        }

                        detailFilterRecycleViewAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else if (titleStr.equals("户型")) {
            detailFilterRecycleViewAdapter.setSelectDetailFilterListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final WelfareFlatDetailFilterBean welfareFlatFilterAreaBean = (WelfareFlatDetailFilterBean) v.getTag();
                    if (welfareFlatFilterAreaBean != null) {
                        if (selectHouseType != null && welfareFlatFilterAreaBean == selectHouseType) {//如果选中则置为未选中
                            selectHouseType.setSelect(!selectHouseType.isSelect());
                        } else {
                            if (selectHouseType != null)
                                selectHouseType.setSelect(false);
                            welfareFlatFilterAreaBean.setSelect(true);
                            selectHouseType = welfareFlatFilterAreaBean;
                        }

                        detailFilterRecycleViewAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else if (titleStr.equals("面积")) {
            detailFilterRecycleViewAdapter.setSelectDetailFilterListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final WelfareFlatDetailFilterBean welfareFlatFilterAreaBean = (WelfareFlatDetailFilterBean) v.getTag();
                    if (welfareFlatFilterAreaBean != null) {
                        if (selectHouseArea != null && welfareFlatFilterAreaBean == selectHouseArea) {//如果选中则置为未选中
                            selectHouseArea.setSelect(!selectHouseArea.isSelect());
                        } else {
                            if (selectHouseArea != null)
                                selectHouseArea.setSelect(false);
                            welfareFlatFilterAreaBean.setSelect(true);
                            selectHouseArea = welfareFlatFilterAreaBean;
                        }

                        detailFilterRecycleViewAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        linearLayout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return linearLayout;
    }

    /**
     * Returns null when the server sent no price options, and initPopView then attaches no dismiss
     * listener.
     */
    private PopupWindow initRentalPricePopWindow(List<WelfareFlatDetailFilterBean> housePriceLists) {
        if (housePriceLists.isEmpty()) {
            return null;
        }
        View view = getLayoutInflater().inflate(R.layout.layout_pop_flat_rental, null);
        RecyclerView hourseRentalRv = view.findViewById(R.id.recyclerview);
        TextView tvCloseTv = view.findViewById(R.id.tv_pop_dismiss);


        hourseRentalRv.setLayoutManager(new LinearLayoutManager(this));
        final PopFlatRentalRecycleViewAdapter popRentalAdapter = new PopFlatRentalRecycleViewAdapter(this);
        hourseRentalRv.setAdapter(popRentalAdapter);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popRentalAdapter.setHouseRentPriceList(housePriceLists);
        popRentalAdapter.setSelectRentalListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelfareFlatDetailFilterBean welfareFlatDetailFilterBean = (WelfareFlatDetailFilterBean) v.getTag();
                if (welfareFlatDetailFilterBean != null) {
                    // Single select: the previous price loses its flag before the new one is
                    // marked, and the bar label shows the new value.
                    if (selectRentPriceBean != null)
                        selectRentPriceBean.setSelect(false);
                    welfareFlatDetailFilterBean.setSelect(true);
                    selectRentPriceBean = welfareFlatDetailFilterBean;
                    mTvRentalPrice.setText(selectRentPriceBean.getVal());
                    popRentalAdapter.notifyDataSetChanged();
                }
                // The panel closes and the list reloads from page 1 on every row tap, even when
                // the row carries no bean.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                isRefresh = true;
                pageIndex = 1;
                getFlatList();
            }
        });
        tvCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });


        return popupWindow;
    }

    /**
     * Two linked lists: picking a city swaps the area list without loading anything, and picking
     * an area applies the filter and reloads.
     */
    private PopupWindow initLocationPopWindow(List<WelfareFlatFilterCityBean> citys) {
        if (citys.isEmpty()) {
            return null;
        }
        View view = getLayoutInflater().inflate(R.layout.layout_pop_flat_location, null);
        RecyclerView cityRv = view.findViewById(R.id.recyclerview_city);
        RecyclerView areaRv = view.findViewById(R.id.recyclerview_area);
        TextView tvCloseTv = view.findViewById(R.id.tv_pop_dismiss);


        cityRv.setLayoutManager(new LinearLayoutManager(this));
        areaRv.setLayoutManager(new LinearLayoutManager(this));


        final PopFlatCityRecycleViewAdapter popCityAdapter = new PopFlatCityRecycleViewAdapter(this);
        // The first city is preselected so its areas show as soon as the panel opens; citys is
        // known to be non-empty here.
        selectCity = citys.get(0);
        selectCity.setSelect(true);
        popCityAdapter.setCityList(citys);
        cityRv.setAdapter(popCityAdapter);


        //区的也要默认显示
        final PopFlatAreaRecycleViewAdapter popAreaAdapter = new PopFlatAreaRecycleViewAdapter(this);
        // Both adapters are built and filled before the window exists; the listeners below capture
        // them as final locals.
        popAreaAdapter.setAreaList(selectCity.getTownList());
        areaRv.setAdapter(popAreaAdapter);


        final PopupWindow locationwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        locationwindow.setFocusable(true);
        locationwindow.setOutsideTouchable(true);
        locationwindow.update();
        locationwindow.setBackgroundDrawable(new ColorDrawable(0));

        popCityAdapter.setSelectCityListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final WelfareFlatFilterCityBean welfareFlatFilterCityBean = (WelfareFlatFilterCityBean) v.getTag();
                if (welfareFlatFilterCityBean != null) {
                    // Moves the select flag from the old city to the new one and shows the new
                    // city's areas.
                    selectCity.setSelect(false);
                    welfareFlatFilterCityBean.setSelect(true);
                    selectCity = welfareFlatFilterCityBean;

                    popAreaAdapter.setAreaList(selectCity.getTownList());

                    // Clears the flag of the area picked under the previous city so it no longer
                    // shows as selected.
                    if (selectArea != null) {
                        selectArea.setSelect(false);
                    }
                }
            }
        });
        popAreaAdapter.setSelectAreaListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final WelfareFlatFilterAreaBean welfareFlatFilterAreaBean = (WelfareFlatFilterAreaBean) v.getTag();
                if (welfareFlatFilterAreaBean != null) {
                    // Single select across areas; the bar label shows the chosen area's
                    // getRegionSubsort value.
                    if (selectArea != null) {
                        selectArea.setSelect(false);
                    }
                    welfareFlatFilterAreaBean.setSelect(true);
                    selectArea = welfareFlatFilterAreaBean;
                    popAreaAdapter.notifyDataSetChanged();
                    mTvPosition.setText(selectArea.getRegionSubsort());
                    // An area pick starts a fresh list from page 1 before the panel closes.
                    isRefresh = true;
                    pageIndex = 1;
                    getFlatList();
                }
                if (locationwindow.isShowing()) {
                    locationwindow.dismiss();
                }
            }
        });
        tvCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationwindow.isShowing()) {
                    locationwindow.dismiss();
                }
            }
        });


        return locationwindow;
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after the superclass call; unregistering here pairs with the register call
        // in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passes the two request elements used to build the filter and list requests, so the
        // application can cancel any still pending.
        MyApplication.getInstance().cancelPendingRequests(mFlatFilterElement);
        MyApplication.getInstance().cancelPendingRequests(mFlatListElement);
        // Stops any parsing chain still running so its observer cannot touch views after
        // destruction.
        mCompositeSubscription.dispose();
    }

    /**
     * EventBus calls this for each posted FlatFliterEvent while the activity is registered, from
     * onCreate until onDestroy.
     */
    public void onEvent(FlatFliterEvent event) {

    }

}
