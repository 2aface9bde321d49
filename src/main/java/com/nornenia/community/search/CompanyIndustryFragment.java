/*
 * Shows the recent-search tags and, unless industry search is hidden, an industry grid loaded from
 * the server. Choosing either one posts the chosen text as a "type_search_industry" event, which
 * CompanySearchActivity turns into a search. Recent searches are read again from the stored
 * history each time the page becomes visible and are reversed so the newest comes first. A tag's
 * click position indexes that same reversed list. The industry request shows loading, empty,
 * failure and content states through mLoadStateView, and tapping that view retries when idle.
 */
package com.nornenia.community.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.nornenia.community.adapter.CompanyIndustryRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.CompanyIndustryBean;
import com.nornenia.community.download.CompanyIndustryElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.nornenia.community.views.taggroup.TagGroup;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * 公司搜索的行业页: 最近搜索和行业分类, 点中一项即按它搜索
 */
public class CompanyIndustryFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind and used in onDestroyView to clear the bound views.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.id_industry_tag)
    View mIndustryTag;
    @BindView(R.id.id_recent_search)
    View mRecentSearch;
    @BindView(R.id.tag_group_recent_search)
    TagGroup mTagGroupRecentSearch;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    private CompanyIndustryRecyclerViewAdapter mAdapter;
    private CompanyIndustryElement mCompanyIndustryElement;
    /**
     * Reversed copy of the stored history, newest first, in the same order as the tags shown.
     */
    private List<String> mRecentList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_industry, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The element must exist before getIndustryList() runs and before onDestroyView cancels
        // its requests.
        mCompanyIndustryElement = new CompanyIndustryElement();
        initView();
        // Recent searches are shown in both modes; only the industry part depends on the switch
        // below.
        showRecentSearch();
        if (JumpUtils.isHideSearchIndustry()) {
            //不按行业搜索时只显示最近搜索
            ViewUtil.gone(mIndustryTag);
            ViewUtil.gone(mContainer);
            ViewUtil.gone(mLoadStateView);
        } else {
            getIndustryList();
        }
    }

    /**
     * 从公司列表页回到本页时刷新最近搜索
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView binds the views, so the bound tag group is
        // checked first.
        if (isVisibleToUser && mTagGroupRecentSearch != null) {
            showRecentSearch();
        }
    }

    private void initView() {
        // Pull-to-refresh is turned off; the wrapper only supplies the RecyclerView.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        // Four columns, filled vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new CompanyIndustryRecyclerViewAdapter(this);
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped, so one tap posts one search.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The clicked view's tag is expected to hold a CompanyIndustryBean; a view without
                // a tag does nothing.
                Object item = v.getTag();
                if (item != null) {
                    searchBy(((CompanyIndustryBean) item).getVal());
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        mTagGroupRecentSearch.setCheckListener(new TagGroup.CheckListener() {
            @Override
            public void check(int position) {
                // Positions past the end of mRecentList are ignored.
                if (mRecentList != null && position < mRecentList.size()) {
                    searchBy(mRecentList.get(position));
                }
            }
        });
    }

    /**
     * 交给 CompanySearchActivity 填入搜索框并搜索
     */
    private void searchBy(String key) {
        EventBus.getDefault().post(new HomeRefreshEvent(key, "type_search_industry"));
    }

    /**
     * 最近搜索, 最新的在前; 没有时隐藏
     */
    private void showRecentSearch() {
        // getSearchHistory returns a newly built ArrayList, so reversing it here does not change
        // the stored history.
        mRecentList = CompanySearchActivity.getSearchHistory(getActivity());
        Collections.reverse(mRecentList);
        // Example: stored "a,b,c" becomes the tags c, b, a. An empty store hides the whole
        // recent-search section.
        if (mRecentList.isEmpty()) {
            ViewUtil.gone(mRecentSearch);
        } else {
            ViewUtil.visiable(mRecentSearch);
        }
        mTagGroupRecentSearch.setTags(mRecentList);
    }

    @OnClick(R.id.btn_clear_history)
    public void clearHistory() {
        // An empty string is read back as an empty history, so the refresh below hides the
        // section.
        PreferencesUtils.putRecentSearch(getActivity(), "");
        showRecentSearch();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignored while a request is running, so taps on the loading view do not queue duplicates.
        if (!mLoadStateView.isLoading()) {
            getIndustryList();
        }
    }

    private void getIndustryList() {
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(mContainer);
        mLoadStateView.loading();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mCompanyIndustryElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing is left to the request element. A null or empty result shows the empty
                // state and keeps the grid hidden.
                List<CompanyIndustryBean> list = mCompanyIndustryElement.parseResponseData(response);
                if (list == null || list.isEmpty()) {
                    mLoadStateView.loadEmptyData();
                    return;
                }
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(mContainer);
                mAdapter.setList(list);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                // Any Volley error, including no network, shows the data-failure state here.
                mLoadStateView.loadDataFail();
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Pending industry requests for this element are cancelled because their callbacks use
        // mLoadStateView, which unbind() has just cleared.
        MyApplication.getInstance().cancelPendingRequests(mCompanyIndustryElement);
    }
}
