/*
 * Shows paged company search results in a pull-to-refresh list, with a load-state view that
 * switches between loading, empty and failed states. A key arrives over EventBus; search()
 * validates it, records it in search history, resets to page 1 and calls searchCompany().
 * searchCompany() queues a Volley request whose success or error handler ends in loadComplete(),
 * which sets visibility and the list's pull mode. Pulling down restarts at page 1, and pulling up
 * fetches the next page. The isRefresh flag decides whether a response replaces mList or is
 * appended to it. View binding and EventBus registration start in onCreateView and are undone in
 * onDestroyView.
 */
package com.nornenia.community.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.adapter.CompanyListRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.CompanySearchBean;
import com.nornenia.community.download.CompanySearchElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司搜索列表
 */
public class CompanyListFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    /**
     * The inner list taken from the pull-to-refresh wrapper in initView.
     */
    private RecyclerView mRecyclerView;
    private CompanyListRecyclerViewAdapter mAdapter;
    @BindView(R.id.layout_ui_container)
    View mContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    //第一页
    private int pageIndex = 1;
    //页面大小
    private final int pageSize = 10;
    //是否为下拉刷新
    private boolean isRefresh = true;
    /**
     * Last key that passed validation; reload and both pull directions reuse it.
     */
    private String mSearchVal;
    /**
     * Accumulates every loaded page and is handed to the adapter as a whole; created in initData.
     */
    private List<CompanySearchBean> mList;

    /**
     * A single request element is reused for every page and key, and is also what pending requests
     * are cancelled by.
     */
    private CompanySearchElement mCompanySearchElement;

    /**
     * Only events of type "type_search_key" start a search; other event types posted on the bus
     * are ignored.
     */
    public void onEvent(HomeRefreshEvent eventData) {
        if (eventData != null) {
            if ("type_search_key".equals(eventData.getEventType())) {
                search(eventData.getEventData());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_search_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so search events are handled only
        // while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates the adapter that initEvent attaches listeners to, and
        // initData creates the element and list that searchCompany needs.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CompanyListRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps during a running load are ignored, so a second request does not start on top of the
        // first.
        if (!mLoadStateView.isLoading()) {
            mLoadStateView.loading();
            isRefresh = true;
            pageIndex = 1;
            searchCompany();
        }
    }

    private void initEvent() {
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                searchCompany();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // isRefresh false makes the response append. The page number advances before the
                // request, and loadComplete steps it back if the request fails.
                isRefresh = false;
                pageIndex += 1;
                searchCompany();
            }
        });
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // The clicked row's tag is read as a CompanySearchBean; a row without a tag does
                // nothing.
                Object item = v.getTag();
                if (item != null) {
                    CompanySearchBean companySearchBean = (CompanySearchBean) item;
                    companySearchBean.print();;
                }
            }
        });
        mAdapter.setTelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                Object item = v.getTag();
                // The tag is read as the phone number; a missing or empty number is skipped.
                if (item != null && !item.equals("")) {
                    String tel = (String) item;
                    //打电话
                    Utils.callUp(getActivity(), tel);
                }
            }
        });
    }

    private void initData() {
        mCompanySearchElement = new CompanySearchElement();
        mList = new ArrayList<CompanySearchBean>();
    }

    /**
     * A key shorter than 3 characters, or shorter than 5 when Utils.isEnglish accepts it, clears
     * the list and shows a toast. For example, "abcd" passes the first check with length 4 but
     * fails the second if it counts as English.
     */
    private void search(String key) {
        if(TextUtils.isEmpty(key)) {
            return;
        }

        if(key.length() < 3) {
            clearSearchList();
            ToastUtil.shwoBottomToast(MyApplication.getInstance(), Utils.getString(R.string.character_too_short));
            return;
        }
        if (Utils.isEnglish(key)) {
            if (key.length() < 5) {
                clearSearchList();
                ToastUtil.shwoBottomToast(MyApplication.getInstance(), Utils.getString(R.string.character_too_short));
                return;
            }
        }
        //添加至搜索历史
        CompanySearchActivity.addSearchHistory(getActivity(), key);

        if (!key.equals("")) {
            // The loading view shows and the list hides until loadComplete decides what to
            // display.
            ViewUtil.visiable(mLoadStateView);
            ViewUtil.gone(mContainer);
            mLoadStateView.loading();
            mSearchVal = key;
            isRefresh = true;
            pageIndex = 1;
            searchCompany();
        }
    }

    /**
     * The null checks cover a call made before initView and initData have run.
     */
    private void clearSearchList() {
        ViewUtil.gone(mContainer);
        ViewUtil.gone(mLoadStateView);

        if (mList != null) {
            mList.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void searchCompany() {
        // Cancels any request still pending for this element before reusing it, so an older key or
        // page is not left in flight.
        MyApplication.getInstance().cancelPendingRequests(mCompanySearchElement);

        mCompanySearchElement.setParams(mSearchVal, pageIndex, pageSize, CacheUtils.getProjectId());
        // The extra flag is true when JumpUtils.isHideSearchIndustry() returns false.
        mCompanySearchElement.setExtraParams(!JumpUtils.isHideSearchIndustry());

        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mCompanySearchElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String failMsg) {
                // The argument named failMsg is the response body passed to the parser.
                List<CompanySearchBean> searchList = mCompanySearchElement.parseResponseData(failMsg);
                if (isRefresh) {
                    mList.clear();
                }
                if(searchList != null) {
                    mList.addAll(searchList);
                }

                // A null parse result counts as 0 items, which loadComplete treats as a last,
                // short page.
                loadComplete(true, searchList == null ? 0 : searchList.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0);
            }
        }));
    }

    /**
     * The empty check uses the whole list, not the page size. On a 10-item page size, a page
     * returning 7 items allows only pull-down and appends a CompanySearchBean(1) entry, while a
     * full 10-item page allows both directions. A pull-up that returns 0 items on top of earlier
     * pages still shows the list.
     */
    private void loadComplete(boolean isSuccess, int searchListSize) {
        pullToRefreshRecyclerView.onRefreshComplete();

        if (isSuccess) {
            if(mList == null || mList.isEmpty()) {
                mLoadStateView.loadEmpty(R.string.search_empty_hint);
                ViewUtil.visiable(mLoadStateView);
                ViewUtil.gone(mContainer);
            } else {
                ViewUtil.visiable(mContainer);
                ViewUtil.gone(mLoadStateView);
                //设置加载模式
                if (searchListSize < pageSize) {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new CompanySearchBean(1));
                } else {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                //加载完成，显示
                mAdapter.setList(mList);
            }
        } else {
            //加载失败
            mLoadStateView.loadDataFail();
            // A failed refresh allows only pull-down. A failed page moves pageIndex back, so after
            // failing on page 3 the index returns to 2 and the next pull-up asks for page 3 again.
            if (isRefresh) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        // Cancelling here keeps a late response from reaching loadComplete after the views were
        // unbound.
        MyApplication.getInstance().cancelPendingRequests(mCompanySearchElement);
    }
}
