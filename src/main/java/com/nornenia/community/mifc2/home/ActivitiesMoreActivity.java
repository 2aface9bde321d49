/*
 * Screen that lists themed activities page by page, with pull-down to reload and pull-up to fetch
 * the next page. getRepairList sends a request for the current pageIndex and pageSize. Its success
 * and error callbacks update incidentInfos according to isRefresh, then loadComplete chooses
 * between the list, an empty or failed state, or a toast, and sets which pull directions stay
 * enabled. The pull listeners set isRefresh and pageIndex before each request, and both fields are
 * read again when the reply arrives. Tapping a row opens the detail screen for the item in its
 * tag.
 */
package com.nornenia.community.mifc2.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc2.home.adapter.ActivitiesRecyclerAdapter;
import com.nornenia.community.mifc2.home.data.HomeNewsInfo;
import com.nornenia.community.mifc2.home.download.HomeActivitiesMoreElement;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesMoreActivity extends BaseSwipBackAppCompatActivity {
    private final static String TAG = "ActivitiesMoreActivity";
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    @BindView(R.id.layout_ui_container)
    LinearLayout layoutUiContainer;
    private RecyclerView mRecyclerView;
    private ActivitiesRecyclerAdapter adapter;

    /**
     * Backing rows for the adapter. On a refresh this reference is replaced by the parsed list, on
     * a page load new rows are appended, and a footer entry may be added at the end.
     */
    private List<HomeNewsInfo> incidentInfos = new ArrayList<>();
    private boolean isRefresh = true;
    private HomeActivitiesMoreElement mHomeActivitiesMoreElement;
    /**
     * pageSize is both the requested page length and the last-page threshold: a reply shorter than
     * it ends paging.
     */
    private int pageIndex = 1, pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc2_activities_more);
        // Binding must run before the init methods because they use the bound views. initView must
        // come before initEvent, since initEvent sets listeners on the adapter that initView
        // creates.
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        initView();
        initEvent();
        // The first load hides the list and shows the loading state until loadComplete decides
        // what to show.
        ViewUtil.gone(layoutUiContainer);
        ViewUtil.visiable(loadStateView);
        loadStateView.loading();
        getRepairList();
    }

    private void initTitleBar() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText("主题活动");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        mHomeActivitiesMoreElement = new HomeActivitiesMoreElement();
    }

    private void initView() {
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pulling stays off until the first reply, when loadComplete enables the directions that
        // apply.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ActivitiesRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the state view are ignored while it shows loading, so one tap cannot queue a
        // second request. Reload keeps the current isRefresh and pageIndex.
        if (loadStateView.isLoading()) {
            return;
        }
        loadStateView.loading();
        getRepairList();
    }

    private void initEvent() {
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped. The row's tag is cast to HomeNewsInfo, and a row
                // with a null tag does nothing.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                HomeNewsInfo homeNewsInfo = (HomeNewsInfo) v.getTag();

                if (null != homeNewsInfo) {
                    JumpUtils.jumpActivityDetail(ActivitiesMoreActivity.this, homeNewsInfo.getId());
                }
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getRepairList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Moves to the next page; for example, after page 2 a pull-up asks for page 3, and
                // loadComplete rolls it back to 2 if that request fails.
                isRefresh = false;
                pageIndex += 1;
                getRepairList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取主题活动列表
     */
    private void getRepairList() {
        // Page values are sent as strings, for example "1" and "10" for the first page.
        mHomeActivitiesMoreElement.setParams(pageIndex + "", pageSize + "");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeActivitiesMoreElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<HomeNewsInfo> retDailies = mHomeActivitiesMoreElement.parseResponseData(response);
                // On a refresh the old rows are cleared, then the list is swapped for the parsed
                // one, or for a new empty list when parsing returns null. On a page load, a null
                // parse adds nothing.
                if (isRefresh) {
                    if (!incidentInfos.isEmpty()) {
                        incidentInfos.clear();
                    }
                    incidentInfos = retDailies != null ? retDailies : new ArrayList<HomeNewsInfo>();
                } else if (retDailies != null) {
                    incidentInfos.addAll(retDailies);
                }
                // The reported length is the count of items parsed from this reply, not the size
                // of the whole list, so the page-length check in loadComplete looks only at this
                // reply.
                loadComplete(true, retDailies == null ? 0 : retDailies.size(), "暂无数据");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, ActivitiesMoreActivity.this);
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ActivitiesMoreActivity.this));
            }
        }));
    }

    private void loadComplete(boolean isSuccess, int lengthResult, String errorInfo) {
        // The pull indicator is reset first, whatever the outcome.
        pullToRefreshRecyclerView.onRefreshComplete();
        if (isSuccess) {
            // An empty list after success shows the empty state with the given message and leaves
            // the pull modes as they were.
            if (incidentInfos == null || incidentInfos.isEmpty()) {
                loadStateView.loadEmpty(errorInfo);
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);
                return;
            }
            ViewUtil.visiable(layoutUiContainer);
            ViewUtil.gone(loadStateView);

            // A short page means there is no more data. With pageSize 10, a reply of 7 disables
            // pull-up and appends a footer item of type 1, while a full reply of 10 keeps both
            // directions.
            if (lengthResult < pageSize) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // footer item (view type 1)
                incidentInfos.add(new HomeNewsInfo(1));
            } else {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            adapter.setList(incidentInfos);
        } else {
            // A failed refresh replaces the list with the failed state and allows only pull-down.
            // A failed page load keeps the rows, shows a toast with the message and steps
            // pageIndex back, so the next pull-up asks for the same page again.
            if (isRefresh) {
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);
                loadStateView.loadFailed(errorInfo);
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.shwoBottomToast(this, errorInfo);
                pageIndex --;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 刷新页面
     */
    private void refreshView() {
        ViewUtil.gone(layoutUiContainer);
        ViewUtil.visiable(loadStateView);
        loadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getRepairList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消获取列表的任务
        MyApplication.getInstance().cancelPendingRequests(mHomeActivitiesMoreElement);
    }
}
