/*
 * Shows a paged, pull-to-refresh list of stations for one date chosen by the position argument: 0
 * is today, 1 is tomorrow, and 2 is a date kept across view recreation and replaced by
 * StationEvent posts. onViewCreated registers with EventBus, builds the date and request element,
 * wires the list and listeners, then makes the first request. Every reload sets isRefresh and
 * pageIndex and calls getStationList, whether it comes from pull-down, pull-up, the loading view,
 * an event or an activity result. getStationList's Volley callbacks end in loadComplete, which
 * updates the list and pull modes and chooses whether the list or the status view is shown.
 * onDestroyView unbinds, saves the date, cancels requests and unregisters.
 */
package com.nornenia.community.ework2.station;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework2.adapter.StationRecyclerAdapter;
import com.nornenia.community.ework2.data.StationBean;
import com.nornenia.community.ework2.download.HouseListElement;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StationListFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_station_list, container, false);
        // The Unbinder is kept so onDestroyView can release the views. The @BindView fields are
        // only valid between here and then.
        mUnbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Only the position 2 list follows the posted date; the other positions keep their fixed day.
     * Any refresh in progress is ended first, then the indicator is shown again and page 1 is
     * requested with isRefresh set, so the old items are replaced.
     */
    public void onEvent(StationEvent event) {
        if (position == 2) {
            dateString = mDateFormat.format(event.getDate());

            // 重新请求
            if (pullToRefreshRecyclerView.isRefreshing()) {
                pullToRefreshRecyclerView.onRefreshComplete();
            }
            pullToRefreshRecyclerView.setRefreshing(true);
            isRefresh = true;
            pageIndex = 1;
            getStationList();
        }
    }

    public static final String POSITION = "_position";
    /**
     * Key for dateString in both the onSaveInstanceState bundle and saveBundle.
     */
    private final String DATE = "_date";

    private RecyclerView mRecyclerView;

    /**
     * 1-based page requested next. Pull-up advances it, and a failed pull-up steps it back.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * true when the reply should replace mStationList, false when it should be appended.
     */
    private boolean isRefresh = true;

    private HouseListElement stationListElement;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mLayoutUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLayoutLoadingStatus;

    private StationRecyclerAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is created once in iniData and mutated in place, so
     * the adapter keeps seeing the same instance.
     */
    private List<StationBean> mStationList;

    private int position;
    /**
     * yyyy-MM-dd day sent as the ordered time. When it is empty or null, no request is made.
     */
    private String dateString;
    private DateFormat mDateFormat;
    private Unbinder mUnbinder;
    /**
     * Copy of dateString made in onDestroyView, for when the view is recreated without a
     * savedInstanceState.
     */
    private Bundle saveBundle;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while the views
        // exist.
        EventBus.getDefault().register(this);
        
        // Order matters: iniData creates mStationList before initView hands it to the adapter, and
        // initView creates mAdapter before initEvent sets its click listener.
        iniData(getArguments(), savedInstanceState);
        initView();
        initEvent();
        getStationList();
    }

    private void iniData(Bundle arguments, Bundle savedInstanceState) {
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // initial station ListElement
        stationListElement = new HouseListElement();
        stationListElement.setHouseRank("3");

        mStationList = new ArrayList<>();

        // getArguments must be non-null here. A missing POSITION defaults to 0.
        position = arguments.getInt(POSITION, 0);
        Date date = new Date();
        switch (position) {
            case 0:
                dateString = mDateFormat.format(date);
                break;
            case 1:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Adding to DAY_OF_MONTH rolls into the next month or year when needed; the last
                // day of a month becomes the 1st of the next.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                dateString = mDateFormat.format(calendar.getTime());
                break;
            case 2:
                // Position 2 prefers the system-restored state, then the bundle from this
                // fragment's own onDestroyView. Without either it uses an empty date, which shows
                // the empty view until a StationEvent arrives.
                if (savedInstanceState != null) {
                    dateString = savedInstanceState.getString(DATE);
                } else {
                    if (saveBundle != null) {
                        dateString = saveBundle.getString(DATE);
                    } else {
                        dateString = "";
                    }
                }
                break;
            // Other positions leave dateString null, which getStationList treats like an empty
            // date.
            default:
                break;
        }
    }

    private void initView() {
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new StationRecyclerAdapter(mStationList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.layout_loading_status)
    public void onClick() {
        // Taps are ignored while the status view reports loading, so a tap does not start a second
        // overlapping request.
        if (mLayoutLoadingStatus.isLoading()) {
            return;
        }

        // 重新请求
        isRefresh = true;
        pageIndex = 1;
        getStationList();
    }


    private void initEvent() {

        pullToRefreshRecyclerView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        isRefresh = true;
                        pageIndex = 1;
                        getStationList();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        // Pull-up appends the next page. If that request fails, loadComplete
                        // undoes this increment.
                        isRefresh = false;
                        pageIndex++;
                        getStationList();
                    }
                });

        mAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows carry their StationBean as the view tag, and a view with no tag is ignored.
                // The detail activity receives the bean and this list's date, and request code 0
                // brings its result back to onActivityResult.
                Object object = view.getTag();
                if (object != null) {
                    StationBean stationBean = (StationBean) object;
                    Intent stationDetail = new Intent(getContext(), StationDetailActivity.class);
                    stationDetail.putExtra("key_station_detail", stationBean);
                    stationDetail.putExtra("key_station_detail_date", dateString);
                    startActivityForResult(stationDetail, 0);
                }
            }
        });

    }

    private void getStationList() {
        // Without a date no request is sent. The status view shows the empty-station state and any
        // refresh indicator is stopped.
        if (TextUtils.isEmpty(dateString)) {
            mLayoutLoadingStatus.loadEmptyStation();
            pullToRefreshRecyclerView.onRefreshComplete();
        } else {
            mLayoutLoadingStatus.loading();
            // The same stationListElement is reused for every request, with its date, page and
            // size overwritten each time. It is also what onDestroyView passes to
            // cancelPendingRequests.
            stationListElement.setOrderedTime(dateString);
            stationListElement.setPageIndex(pageIndex);
            stationListElement.setPageSize(pageSize);
            MyApplication.getInstance().addToRequestQueue(new ListStringRequest(stationListElement,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<StationBean>>() {
                                }.getType();
                                List<StationBean> stationBeans = gson.fromJson(response, listType);
                                // isRefresh is read when the reply arrives, not when the request
                                // was made.
                                if (isRefresh) {
                                    mStationList.clear();
                                }
                                mStationList.addAll(stationBeans);
                                loadComplete(true, stationBeans.size());
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadComplete(false, 0);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // VolleyErrorHelper reports the error against the current activity before the
                    // shared failure path runs.
                    VolleyErrorHelper.handleError(error, getActivity());
                    loadComplete(false, 0);
                }
            }));
        }
    }

    private void loadComplete(boolean success, int num) {
        // The refresh indicator is stopped on every outcome.
        pullToRefreshRecyclerView.onRefreshComplete();

        if (success) {

            // An empty merged list hides the list container and shows the empty-station status
            // instead.
            if (mStationList == null || mStationList.isEmpty()) {
                mLayoutLoadingStatus.loadEmptyStation();
                ViewUtil.visiable(mLayoutLoadingStatus);
                ViewUtil.gone(mLayoutUiContainer);
                return;
            }

            ViewUtil.visiable(mLayoutUiContainer);
            ViewUtil.gone(mLayoutLoadingStatus);

            // A short page is the last one, so pull-up is disabled and
            // StationBean(StationBean.TYPE_FOOT) is appended as an end marker. For example, with
            // pageSize 10, seven items on page 2 give 17 entries plus the marker.
            if (num < pageSize) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // 末尾状态占位
                mStationList.add(new StationBean(StationBean.TYPE_FOOT));
            } else {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setStationList(mStationList);
        } else {
            // On failure the items already shown are kept. A failed refresh allows only pull-down.
            // A failed pull-up steps pageIndex back so the next pull-up asks for the same page
            // again: if page 3 fails, pageIndex returns to 2, and the next pull-up requests 3.
            mLayoutLoadingStatus.loadDataFail();
            if (isRefresh) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result carrying result_pay_complete is handled. A true value closes the
        // host activity; false reloads from page 1 with the indicator shown.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("result_pay_complete")) {
                boolean isComplete = data.getBooleanExtra("result_pay_complete", false);
                if (isComplete) {
                    getActivity().finish();
                } else {
                    isRefresh = true;
                    pageIndex = 1;
                    pullToRefreshRecyclerView.setRefreshing(true);
                    getStationList();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets position 2 restore its chosen date through iniData after recreation.
        outState.putString(DATE, dateString);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // saveBundle stays on the fragment object after its view is gone, so a later onViewCreated
        // without saved state can still find the date.
        saveBundle = new Bundle();
        saveBundle.putString(DATE, dateString);
        // Asks the request queue to cancel requests for stationListElement, the element every
        // getStationList call sent.
        MyApplication.getInstance().cancelPendingRequests(stationListElement);
        EventBus.getDefault().unregister(this);
    }
}
