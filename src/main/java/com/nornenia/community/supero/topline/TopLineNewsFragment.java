/*
 * Shows a paged list of top-line content items for one news code, fetched through the app's Volley
 * request queue and parsed with Gson. On view creation it reads the "title_code" argument, sets up
 * the RecyclerView and adapter, then requests page 1. Pull-down, a tap on the loading-state view
 * and result code 1 from a detail screen all restart at page 1, while pull-up moves mPageNo
 * forward. Every response ends in loadComplete, which switches between the state view and the list
 * container and sets the pull mode. The shared fields isRefresh and mPageNo tell the response
 * handler whether to replace mList or append to it.
 */
package com.nornenia.community.supero.topline;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.wxlib.util.NetworkUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.adapter.CustomVerticalItemDecoration;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeDetailActivity;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.RecycleViewAnimatorUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class TopLineNewsFragment extends BaseFragment{
    private static final String TAG = "TopLineNewsFragment";
    private Unbinder mUnBinder;
    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;//UI容器
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadingStatus;//加载
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;//下拉刷新

    /**
     * The same request element is reused for every page; its params are reset before each request,
     * and it is also passed to cancelPendingRequests in onDestroyView.
     */
    private TopLineContentElement mTopLineContentElement;


    /**
     * Page index, starting at 1 and sent as a string; pull-up increments it and a failed append
     * decrements it back, so a retry asks for the same page.
     */
    private int mPageNo = 1;
    /**
     * A page shorter than this is taken as the last one.
     */
    private int mPageSize = 10;
    private String mNewsCode;
    /**
     * Items handed to the adapter; replaced on refresh, appended on load-more.
     */
    private List<TopLineContentListBean> mList = new ArrayList<>();
    private TopLienNewsListAdapter mAdapter;

    /**
     * True when the pending request should replace the list with page 1, false when it should
     * append the next page.
     */
    private boolean isRefresh = true; //默认刚开始进入是刷新状态
    public static TopLineNewsFragment newInstance() {
        TopLineNewsFragment fragment = new TopLineNewsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        // Binding must follow inflation; the Unbinder is kept so onDestroyView can release the
        // views.
        mUnBinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before the first request because it creates the request element and
        // reads the news code; initView must run before initEvent, which sets a listener on the
        // adapter created there.
        initData();
        initView();
        initEvent();
        getTopLineNewsContent();
    }

    private void initData(){
        mTopLineContentElement = new TopLineContentElement();
        // Requires an arguments Bundle holding "title_code"; newInstance sets none, so the caller
        // must supply it.
        mNewsCode = getArguments().getString("title_code");
    }

    private void initView() {
        setStatPageName("最新红花榜");
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new CustomVerticalItemDecoration(getActivity(),1));
        mAdapter = new TopLienNewsListAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(RecycleViewAnimatorUtils.getSlideInRightAnimator());
        recyclerView.getItemAnimator().setAddDuration(500);
        recyclerView.getItemAnimator().setRemoveDuration(500);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Taps while a request is in flight are ignored, so repeated taps do not queue duplicate
        // page-1 requests.
        if (mLoadingStatus.isLoading()){
            return;
        }
        isRefresh = true;
        mPageNo = 1;
        getTopLineNewsContent();
    }

    private void initEvent(){
        mAdapter.setItemOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag must hold its TopLineContentListBean; the click
                // dispatches on the templet type, and types other than NEWS, VR and EDU do
                // nothing.
                TopLineContentListBean item = (TopLineContentListBean) v.getTag();
                TopLineContentListBean.ShowDataBean showDataBean = item.getShowData();
                LogUtils.i(TAG, "type=" + item.getTempletType());
                if ("NEWS".equals(item.getTempletType())) {
                    Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                    intent.putExtra("key_html_show_action_bar", false);
                    intent.putExtra("key_home_detail_url", HtmlUtils.getNewsUrl(item.getShowData().getId()));
                    startActivity(intent);
                } else if ("VR".equals(item.getTempletType())) {
                    // VR and EDU screens open for a result with request code 0 so onActivityResult
                    // can refresh the list; NEWS opens without a result and skips the double-click
                    // guard.
                    if (Utils.isFastDoubleClick()) return;
                    // Both ids are needed to build the VR URL; if either is empty the click is
                    // dropped.
                    if (!TextUtils.isEmpty(showDataBean.getId()) && !TextUtils.isEmpty(showDataBean.getVrId())) {
                        Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                        intent.putExtra("key_html_show_action_bar", false);
                        intent.putExtra("key_home_detail_url", HtmlUtils.getADetails(showDataBean.getId(),showDataBean.getVrId(),showDataBean.getVrTempletTitle()));
                        startActivityForResult(intent,0);
                    }
                }else if ("EDU".equals(item.getTempletType())) {
                    if (Utils.isFastDoubleClick()) return;
                    Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
                    intent.putExtra("key_html_show_action_bar", false);
                    // The EDU URL depends on whether the device is on Wi-Fi at the moment of the
                    // click.
                    boolean isWifi = NetworkUtil.isWifi(getContext());
                    intent.putExtra("key_home_detail_url", HtmlUtils.getEdu(showDataBean.getId(),isWifi));
                    startActivityForResult(intent,0);
                }
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                mPageNo = 1;
                getTopLineNewsContent();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page is advanced before the request; loadComplete rolls it back if the
                // request fails.
                mPageNo++;
                getTopLineNewsContent();
            }
        });
    }

    private void getTopLineNewsContent(){
        mLoadingStatus.loading();
        // All three params are strings; for example, the second page of size 10 sends "2" and
        // "10".
        mTopLineContentElement.setParams(Integer.toString(mPageNo),Integer.toString(mPageSize),mNewsCode);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mTopLineContentElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Gson gson = new Gson();
                            List<TopLineContentListBean> list = gson.fromJson(s,new TypeToken<List<TopLineContentListBean>>(){}.getType());
                            // A null parse result is reported as a failure rather than as an empty
                            // list.
                            if (list == null){
                                loadComplete(false,0);
                                return;
                            }
                            if (isRefresh){
                                if (!mList.isEmpty()){
                                    mList.clear();
                                }
                                // On refresh the parsed list replaces mList outright, so no
                                // earlier items remain.
                                mList = list;
                            }else {
                                // On load-more the page is appended; listSize passed on is this
                                // page's count, not the total.
                                mList.addAll(list);
                            }
                            loadComplete(true,list.size());
                        }catch (Exception e){
                            e.printStackTrace();
                            loadComplete(false,0);
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // For a refresh while the state view is showing, the error is handled without a
                // toast; in every other case the toast variant is used.
                if (isRefresh && mLoadingStatus.getVisibility() == View.VISIBLE){
                    VolleyErrorHelper.handleErrorWithoutToast(volleyError,getActivity());
                }else {
                    VolleyErrorHelper.handleError(volleyError,getActivity());
                }
                loadComplete(false,0);

            }
        }));
    }

    //onSuccess 服务器返回成功
    private void loadComplete(boolean onSuccess,int listSize){
        // The pull indicator is always ended first, whatever the outcome.
        pullToRefreshRecyclerView.onRefreshComplete();
        if (onSuccess){
            // A successful but empty result shows the empty-list state in place of the list.
            if (mList == null || mList.isEmpty()){
                mLoadingStatus.loadEmptytopLineNewsList();
                ViewUtil.visiable(mLoadingStatus);
                ViewUtil.gone(mUiContainer);
            }else {
                ViewUtil.visiable(mUiContainer);
                ViewUtil.gone(mLoadingStatus);

                // With a page size of 10, a page of 7 items turns off pull-up and appends an extra
                // TopLineContentListBean(1) at the end; a full page of 10 keeps both directions
                // enabled.
                if (listSize < mPageSize){  //关闭上拉事件
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new TopLineContentListBean(1));
                }else {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }

        }else {
            // On failure the adapter keeps its current list; a failed refresh allows only
            // pull-down, while a failed load-more undoes mPageNo++ so the next pull-up retries the
            // same page.
            mLoadingStatus.loadDataFail();
            if (isRefresh){
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                mPageNo--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requests started with code 0 (VR and EDU) that return result code 1 trigger a
        // reload.
        if (requestCode == 0 && resultCode == 1){
            onRefreshing();
        }
    }

    private void onRefreshing() {
        // Shows the refresh indicator from code, then reloads page 1 in replace mode.
        pullToRefreshRecyclerView.setRefreshing(true);
        isRefresh = true;
        mPageNo = 1;
        getTopLineNewsContent();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null){
            mUnBinder.unbind();
        }
        // Pending requests are cancelled through the same element that was used to build them.
        MyApplication.getInstance().cancelPendingRequests(mTopLineContentElement);
    }
}
