/*
 * Shows a paged list of suggestions for the current project with pull-to-refresh. It also lets the
 * user like or unlike an item and opens screens to add a suggestion, view one, or file a
 * complaint. getRepairList asks for page pageIndex with pageSize items, and isRefresh decides
 * whether the response replaces or extends incidentInfos. loadComplete then switches between the
 * load-state view and the list and picks the pull mode from whether a full page arrived. Pull-down
 * restarts at page 1, and pull-up moves to the next page, which is rolled back on failure. Results
 * from the add and detail screens trigger a reload from page 1, and onDestroy cancels pending
 * requests for both request elements.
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
import com.nornenia.community.mifc2.suggest.adapter.SuggestRecyclerAdapter;
import com.nornenia.community.mifc2.suggest.data.SuggestInfo;
import com.nornenia.community.mifc2.suggest.download.SaveLikeElement;
import com.nornenia.community.mifc2.suggest.download.SuggestListElement;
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

public class SuggestActivity extends BaseSwipBackAppCompatActivity {
    private final static String TAG = "SuggestActivity";

    private SuggestListElement mSuggestListElement;
    private SaveLikeElement mSaveLikeElement;
    private SuggestRecyclerAdapter adapter;
    /**
     * Replaced on refresh and appended to on load-more; loadComplete may add a SuggestInfo(1)
     * marker at its end.
     */
    private List<SuggestInfo> incidentInfos = new ArrayList<>();

    private RecyclerView mRecyclerView;
    /**
     * True for the first load, pull-down and refreshView; false only for pull-up. It selects
     * replace or append and how a failure is shown.
     */
    private boolean isRefresh = true;

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.tv_save_action_bar_top)
    TextView tvComplain;
    @BindView(R.id.layout_ui_container)
    LinearLayout layoutUiContainer;


    /**
     * Starts at 1 and is reset to 1 on every refresh; pageSize is also the threshold loadComplete
     * uses to decide that no more pages exist.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc2_suggest);
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        initView();
        initEvent();
        // The list container stays hidden until the first load completes and loadComplete decides
        // what to show.
        ViewUtil.gone(layoutUiContainer);
        ViewUtil.visiable(loadStateView);
        loadStateView.loading();
        getRepairList();
    }

    private void initTitleBar() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText(getResources().getString(R.string.mifc2_title_suggest));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ViewUtil.visiable(tvComplain);
        tvComplain.setText("投诉");
        tvComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.isFastDoubleClick() is checked first and the tap is ignored when it
                // reports a rapid repeat, the same guard used by add() and the adapter listeners.
                if (Utils.isFastDoubleClick()) return;
                Intent intent = new Intent(SuggestActivity.this, ComplainActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        mSuggestListElement = new SuggestListElement();
        mSaveLikeElement = new SaveLikeElement();
    }

    private void initView() {
        //关闭滚动边缘泛白效果
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        //默认关闭刷新，数据加载完成后再设置模式
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        // getRefreshableView() returns the inner RecyclerView, which is the one given the layout
        // manager and adapter.
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SuggestRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps during a load are ignored so a second request is not queued. Otherwise it retries
        // with the current pageIndex and isRefresh, which after a failed first load or pull-down
        // are 1 and true.
        if (loadStateView.isLoading()) return;
        loadStateView.loading();
        getRepairList();
    }

    @OnClick(R.id.id_add)
    public void add() {
        if (Utils.isFastDoubleClick()) return;
        Intent intent = new Intent(this, SuggestAddActivity.class);
        // Request code 1; onActivityResult reloads when the returned intent carries
        // "result_release_success" or "result_refresh_repair_list", whatever the request code.
        startActivityForResult(intent, 1);
    }

    private void initEvent() {
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                SuggestInfo incidentInfo = (SuggestInfo) v.getTag();
                if (null != incidentInfo) {
                    Intent intent = new Intent(SuggestActivity.this, SuggestDetailActivity.class);
                    // Only the item id is passed. Request code 2 means a RESULT_OK return from the
                    // detail screen reloads the list.
                    intent.putExtra("key_incidentinfo_repair", incidentInfo.getId());
                    SuggestActivity.this.startActivityForResult(intent, 2);
                }
            }
        });

        adapter.setLikeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                SuggestInfo suggestInfo = (SuggestInfo) v.getTag();
                if (null != suggestInfo) {
                    // An isUp of "1" means the item is already liked, so this call cancels the
                    // like; any other value, including null, sends a like.
                    praiseOrStamp(suggestInfo, "1".equals(suggestInfo.getIsUp()));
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
                // The page is advanced before the request; loadComplete undoes this on failure so
                // the next pull-up asks for the same page again.
                pageIndex++;
                getRepairList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data && (data.hasExtra("result_release_success") || data.hasExtra("result_refresh_repair_list"))) {
            refreshView();
        }
        if (2 == requestCode && RESULT_OK == resultCode) {
            refreshView();
        }
    }

    private void getRepairList() {
        // Page number and size are sent as strings, e.g. the second pull-up after a refresh sends
        // page "3" and size "10".
        mSuggestListElement.setParams(CacheUtils.getProjectId(), "" + pageIndex, "" + pageSize);
        ListStringRequest incidentListRequest = new ListStringRequest(mSuggestListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // parseResponseData may yield null, which the code handles below. On refresh, the
                // parsed list replaces incidentInfos, or an empty list does when it is null.
                final List<SuggestInfo> list = mSuggestListElement.parseResponseData(response);
                if (isRefresh) {
                    if (!incidentInfos.isEmpty()) {
                        incidentInfos.clear();
                    }
                    incidentInfos = list != null ? list : new ArrayList<SuggestInfo>();
                } else if (list != null) {
                    incidentInfos.addAll(list);
                }
                // The size of this page alone is passed, not the total, so loadComplete can tell
                // whether this was the last page; a null list counts as 0.
                loadComplete(true, list == null ? 0 : list.size(), "暂无数据");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyErrorHelper.handleErrorWithoutToast(volleyError, SuggestActivity.this);
                // Failure reports a page size of 0 and uses the helper's message as the text to
                // show.
                loadComplete(false, 0, VolleyErrorHelper.getMessage(volleyError, SuggestActivity.this));
            }
        });
        MyApplication.getInstance().addToRequestQueue(incidentListRequest);
    }

    private void loadComplete(boolean success, int listSize, String errorMsg) {
        // The pull indicator is stopped first on every path, success or failure.
        pullToRefreshRecyclerView.onRefreshComplete();
        if (success) {
            // Emptiness is checked on the whole list, so a load-more page with no items still
            // leaves the earlier items on screen.
            if (null == incidentInfos || incidentInfos.isEmpty()) {
                //无任何数据
                loadStateView.loadEmpty(errorMsg);
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);
            } else {
                ViewUtil.visiable(layoutUiContainer);
                ViewUtil.gone(loadStateView);
                // Fewer than pageSize items marks the last page. For example, 7 < 10 allows only
                // pull-down, while exactly 10 keeps both directions, so a total of 20 needs one
                // more pull-up that returns 0 items before this branch is reached.
                if (listSize < pageSize) {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    //没有更多了，列表底部不再显示加载圈
                    incidentInfos.add(new SuggestInfo(1));
                } else {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                adapter.setList(incidentInfos);
            }
        } else {
            // A failed refresh replaces the list with the error state. A failed load-more keeps
            // the existing items and only shows a toast.
            if (isRefresh) {
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);
                loadStateView.loadFailed(errorMsg);
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.shwoBottomToast(this, errorMsg);
                // Example: a pull-up from page 2 to 3 fails, pageIndex returns to 2, and the next
                // pull-up requests page 3 again.
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private void praiseOrStamp(final SuggestInfo incident, final boolean hasLike) {
        showLoadingDialog();
        // The last parameter is "2" when cancelling an existing like and "1" when adding one,
        // chosen by hasLike.
        mSaveLikeElement.setParams("1", incident.getId(), "2", hasLike ? "2" : "1");
        ListStringRequest listRequest = new ListStringRequest(mSaveLikeElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog shown before the request is dismissed first in both
                        // callbacks.
                        dissmissLoadingDialog();
                        if (hasLike) {
                            ToastUtil.shwoBottomToast(SuggestActivity.this, "取消点赞成功");
                            //标记为未点赞
                            incident.setIsUp("0");
                            // The guard keeps the like count from going below zero.
                            if (incident.getUpNum() > 0) {
                                incident.setUpNum(incident.getUpNum() - 1);
                            }
                            // Only the in-memory item and the adapter are updated; the list is not
                            // reloaded from the server.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.shwoBottomToast(SuggestActivity.this, "点赞成功");
                            //标记为已点赞
                            incident.setIsUp("1");
                            incident.setUpNum(incident.getUpNum() + 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dissmissLoadingDialog();
                        // On failure the item's like state and count are left unchanged.
                        VolleyErrorHelper.handleError(volleyError, SuggestActivity.this, getString(R.string.error_network));
                    }
                });
        MyApplication.getInstance().addToRequestQueue(listRequest);
    }

    /**
     * Returns to the loading state and restarts at page 1 in refresh mode, so the response
     * replaces incidentInfos.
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
        // Pending requests for both the list element and the like element are cancelled when the
        // activity is destroyed.
        MyApplication.getInstance().cancelPendingRequests(mSuggestListElement);
        MyApplication.getInstance().cancelPendingRequests(mSaveLikeElement);
    }
}
