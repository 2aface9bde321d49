/*
 * Shows a paged list of complaint records for the current project, with pull-down refresh and
 * pull-up load-more. onCreate binds the views and sets up the title bar, the request element, the
 * adapter and the listeners, then requests page 1 behind a loading view. getRepairList sends the
 * page request through the app's Volley queue. Its response either replaces or extends
 * incidentInfos, depending on isRefresh. loadComplete then chooses whether the state view or the
 * list container is shown and which pull directions are enabled. Results from the add and detail
 * screens can trigger refreshView, which starts again from page 1.
 */
package com.nornenia.community.mifc2.suggest;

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
import com.nornenia.community.mifc2.suggest.adapter.ComplainRecyclerAdapter;
import com.nornenia.community.mifc2.suggest.data.ComplainInfo;
import com.nornenia.community.mifc2.suggest.download.ComplainListElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class ComplainActivity extends BaseSwipBackAppCompatActivity {


    private final static String TAG = "ComplainActivity";
    private ComplainRecyclerAdapter adapter;
    /**
     * Passed to the adapter by reference, so changes here show up on the adapter's next redraw.
     */
    private List<ComplainInfo> incidentInfos = new ArrayList<>();
    /**
     * True means the next response replaces the list; false means it is appended.
     */
    private boolean isRefresh = true;
    /**
     * Page numbers start at 1 and are sent to the server as strings.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private ComplainListElement mComplainListElement;

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.tv_save_action_bar_top)
    TextView tvReportRepair;
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.layout_ui_container)
    LinearLayout layoutUiContainer;

    /**
     * Tapping the state view retries the load. The isLoading guard stops a second request while
     * one is in flight.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (loadStateView.isLoading())
            return;
        loadStateView.loading();
        getRepairList();
    }

    @OnClick(R.id.id_add)
    public void add() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, ComplainAddActivity.class);
        // Request code 1 is not checked on return; only the result extras decide whether to
        // refresh.
        startActivityForResult(intent, 1);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc2_complain);
        setStatPageName("投诉列表");
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        initView();
        initEvent();
        // The container stays hidden and the loading state shows until the first response reaches
        // loadComplete.
        ViewUtil.gone(layoutUiContainer);
        ViewUtil.visiable(loadStateView);
        loadStateView.loading();
        getRepairList();
    }

    private void initTitleBar() {
        ViewUtil.visiable(imgBack);
        ViewUtil.gone(tvReportRepair);
        tvTitle.setText(getResources().getString(R.string.mifc2_title_complain));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    private RecyclerView mRecyclerView;

    private void initData() {
        mComplainListElement = new ComplainListElement();
    }

    private void initView() {
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pulling is disabled until loadComplete sets a mode that fits the first result.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ComplainRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                ComplainInfo info = (ComplainInfo) v.getTag();
                if (info != null) {
                    Intent intent = new Intent(ComplainActivity.this, ComplainDetailActivity.class);
                    intent.putExtra("key_incidentinfo_repair", info.getId());
                    // Request code 2 lets onActivityResult reload the list when the detail screen
                    // returns RESULT_OK.
                    startActivityForResult(intent, 2);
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
                isRefresh = false;
                // The page is advanced before the request. loadComplete steps it back on failure,
                // so the next pull asks for the same page again.
                pageIndex = pageIndex + 1;
                getRepairList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either extra triggers a refresh, whatever the request code.
        if (data != null && (data.hasExtra("result_release_success") || data.hasExtra("result_refresh_repair_list"))) {
            refreshView();
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            refreshView();
        }

    }

    private void getRepairList() {
        mComplainListElement.setParams(CacheUtils.getProjectId(), "" + pageIndex, "" + pageSize);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mComplainListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ComplainInfo> reparLists = mComplainListElement.parseResponseData(response);
                if (isRefresh) {
                    if (incidentInfos != null && !incidentInfos.isEmpty())
                        incidentInfos.clear();
                    // On refresh the list is replaced by the parsed result, which may be null.
                    // loadComplete then shows the empty state.
                    incidentInfos = reparLists;
                } else if (reparLists != null) {
                    incidentInfos.addAll(reparLists);
                }
                // num counts only the rows received on this page, 0 when parsing failed, so
                // loadComplete can tell whether more pages may exist.
                loadComplete(true, reparLists == null ? 0 : reparLists.size(), "暂无数据");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, ComplainActivity.this);
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ComplainActivity.this));
            }
        }));
    }

    /**
     * Example with pageSize 10: a page of 7 rows gives 7 < 10, so only pull-down stays enabled and
     * a ComplainInfo(1) footer marker is appended; a full page of 10 enables both directions. The
     * footer is added only when pull-up is turned off, so later appends never land after it, and a
     * refresh replaces the list, which removes it.
     */
    private void loadComplete(boolean result, int num, String msg) {
        pullToRefreshRecyclerView.onRefreshComplete();
        if (result) {
            if ( incidentInfos == null || incidentInfos.isEmpty()) {
                loadStateView.loadEmpty(msg);
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);
                return;
            }
            ViewUtil.visiable(layoutUiContainer);
            ViewUtil.gone(loadStateView);
            if (num < pageSize) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                //添加加载更多
                ComplainInfo moreInfo = new ComplainInfo(1);
                incidentInfos.add(moreInfo);
            } else
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            adapter.setList(incidentInfos);
        } else {
            // A failed refresh swaps in the failed state, which can be tapped to call reload. A
            // failed load-more keeps the list, shows a toast and rolls the page back.
            if (isRefresh) {
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);
                loadStateView.loadFailed(msg);
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.shwoBottomToast(this, msg);
                --pageIndex;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Repeats the startup sequence: hide the list, show loading, reset to page 1, then request.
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
        // Cancels the pending requests registered under the same element that every request here
        // uses.
        MyApplication.getInstance().cancelPendingRequests(mComplainListElement);
    }
}
