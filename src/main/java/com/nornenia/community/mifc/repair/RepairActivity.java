/*
 * Shows the user's repair records as a paged pull-to-refresh list and lets them praise or stamp
 * entries and open or create records. onCreate binds the views, builds the request elements,
 * recycler and listeners, then sends two requests. The first fetches the isPublish and isDelivery
 * flags passed on to child screens, and the second loads the first page. getRepairList and
 * loadComplete share pageIndex, isRefresh and incidentInfos: a refresh replaces the list, a
 * pull-up appends to it, and a short page ends paging. Results from child screens that carry a
 * release or refresh extra reload from page 1.
 */
package com.nornenia.community.mifc.repair;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.nornenia.community.data.IsReleaseComSpaceBean;
import com.nornenia.community.data.RetRepairList;
import com.nornenia.community.download.IsReleaseComSpaceElement;
import com.nornenia.community.download.PraiseOrStampElement;
import com.nornenia.community.download.RepairAndComplainListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 报修列表主类
 *
 */
public class RepairActivity extends BaseSwipBackAppCompatActivity {
    /**
     * Tag for LogUtils calls in this class.
     */
    private static final String TAG = "RepairActivity";

    //上一页返回
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    //标题
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    //报修
    @BindView(R.id.tv_save_action_bar_top)
    TextView tvReportRepair;
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;                   //加载状态布局
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.layout_ui_container)
    LinearLayout layoutUiContainer;
    //数据适配
    private RepairRecyclerAdapter adapter;
    /**
     * Same RecyclerView as pullToRefreshRecyclerView.getRefreshableView(), kept so a refresh can
     * scroll back to the top.
     */
    private RecyclerView mRecyclerView;
    //请求接口
    private RepairAndComplainListElement mRepairAndComplainListElement;
    //集合
    private List<RetRepairList.IncidentInfo> incidentInfos = new ArrayList<>();
    /**
     * Fetches the flags that fill isPublish and isDelivery; until it answers, both keep their
     * default "1".
     */
    private IsReleaseComSpaceElement mIsReleaseComSpaceElement;
    //是否在踩
    private boolean isStamping = false;
    //是否在点赞
    private boolean isPraising = false;
    //是否是下拉刷新
    private boolean isRefresh = true;
    //当前页数
    private int pageIndex = 1;
    /**
     * Rows requested per page; a page with fewer rows than this is treated as the last page.
     */
    private int pageSize = 10;
    //点赞踩接口
    private PraiseOrStampElement praiseOrStampElement;
    //是否发表到公共空间
    private String isPublish = "1";
    //是否选择服务时间
    private String isDelivery = "1";

    /**
     * Order matters: bind must come before initTitleBar touches views, initData must create the
     * elements the requests use, and initView must create the adapter before initEvent puts
     * listeners on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc_repair);
        setStatPageName("报修列表");
        ButterKnife.bind(this);

        initTitleBar();   //初始化标题栏
        initData();                 //初始化数据
        initView();                 //初始化View
        initEvent();
        getIsReleaseComSpace();
        getRepairList();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // The top-bar back arrow and action text are shown here, since the shared layout can also
        // hide them.
        ViewUtil.visiable(imgBack);
        ViewUtil.visiable(tvReportRepair);
        tvTitle.setText(getResources().getString(R.string.title_repair));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairActivity.this.finish();
            }
        });

        tvReportRepair.setText("+新建报修");
        tvReportRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that comes too soon, so NewRepairComplainActivity is not
                // started twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(RepairActivity.this, NewRepairComplainActivity.class);
                intent.putExtra("key_is_release_repair", true);
                // The string flags become booleans here; if the flag request has not returned yet,
                // both defaults of "1" give true.
                intent.putExtra("key_is_release_com", "1".equals(isPublish));
                intent.putExtra("key_is_choose_time", "1".equals(isDelivery));
                // The request code is not checked in onActivityResult; only the extras in the
                // returned Intent decide whether to reload.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mRepairAndComplainListElement = new RepairAndComplainListElement();
        mIsReleaseComSpaceElement = new IsReleaseComSpaceElement();
        // User id and token are set once as fixed params; setParams later sets only the per-page
        // values.
        mRepairAndComplainListElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        praiseOrStampElement = new PraiseOrStampElement();
    }

    /**
     * 初始化View
     */
    private void initView() {
        //设置上拉下拉
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Starts with both pull directions on; loadComplete narrows this to PULL_FROM_START when
        // no more pages are expected.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);

        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true); // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        // 创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new RepairRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * 重新加载
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is in flight, and repeats the request with pageIndex and
        // isRefresh unchanged.
        if (loadStateView.isLoading()) {
            return;
        }
        getRepairList();
    }

    //RecyclerView点击事件
    private void initEvent() {
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The adapter puts the row's IncidentInfo in the view tag, and a view with no tag
                // does nothing here.
                RetRepairList.IncidentInfo info = (RetRepairList.IncidentInfo) v.getTag();
                if (info != null) {
                    Intent intent = new Intent(RepairActivity.this, RepairDetailActivity.class);
                    intent.putExtra("key_incidentinfo_repair", info.getSubId());
                    intent.putExtra("key_is_have_expect_time", "1".equals(isDelivery));
                    startActivityForResult(intent, 0);
                }
            }
        });
        adapter.setStampListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isStamping and isPraising are separate flags, so a stamp is blocked only while
                // another stamp is pending, not while a praise is.
                RetRepairList.IncidentInfo info = (RetRepairList.IncidentInfo) v.getTag();
                if (isStamping) {
                    return;
                }
                praiseOrStamp(info, false);
            }
        });
        adapter.setPraiseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetRepairList.IncidentInfo info = (RetRepairList.IncidentInfo) v.getTag();
                if (isPraising) {
                    return;
                }
                praiseOrStamp(info, true);
            }
        });
        //RecyclerView上拉、下拉事件监听
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down resets to page 1 with isRefresh true, so the response replaces the
                // list rather than adding to it.
                isRefresh = true;
                pageIndex = 1;
                getRepairList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Pull-up moves on one page first; if that request fails, loadComplete moves
                // pageIndex back.
                pageIndex = pageIndex + 1;
                getRepairList();
            }
        });
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen whose data has either extra forces a full reload from page 1,
        // whatever its request or result code, and hides the list behind the loading state
        // meanwhile.
        if (data != null && (data.hasExtra("result_release_success") || data.hasExtra("result_refresh_repair_list"))) {
            isRefresh = true;
            pageIndex = 1;
            ViewUtil.gone(layoutUiContainer);
            ViewUtil.visiable(loadStateView);
            getRepairList();
        }
    }


    /**
     * 请求报修列表
     */
    private void getRepairList() {
        // Puts the state view into loading, which also makes reload ignore taps until this request
        // ends.
        loadStateView.loading();
        // Type "Repair" plus the page number and size go as strings, for example "2" and "10" for
        // the second page.
        mRepairAndComplainListElement.setParams("Repair", "" + pageIndex, "" + pageSize);
        ListStringRequest request = new ListStringRequest(mRepairAndComplainListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    RetRepairList list = mRepairAndComplainListElement.parseListResponse(response);
                    // On refresh the old list is cleared and the field then points to the list
                    // just parsed, so later appends and the end-of-list item go into that new
                    // list.
                    if (isRefresh) {
                        if (!incidentInfos.isEmpty()) {
                            incidentInfos.clear();
                        }
                        incidentInfos = list.getList();
                    } else {
                        incidentInfos.addAll(list.getList());
                    }

                    // This emptiness check runs after merging, so an empty later page still leaves
                    // earlier rows shown.
                    if (incidentInfos.isEmpty()) {
                        pullToRefreshRecyclerView.onRefreshComplete();
                        adapter.setList(incidentInfos);
                        loadStateView.loadEmptyRepair();
                    } else {
                        // Passes the size of this page only, not the merged total: with pageSize
                        // 10, a page of 7 rows ends paging even if 30 rows are already shown.
                        loadComplete(true, list.getList().size());
                        if (isRefresh) {
                            mRecyclerView.scrollToPosition(0);// 进页面时滚动到第一条
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is handled like a network failure, including the pageIndex
                    // rollback for a pull-up.
                    loadComplete(false, 0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // When a refresh fails while the full-screen state view is showing, that view
                // reports the failure itself, so the handler without a message is used; otherwise
                // error_failed is passed.
                if (isRefresh && loadStateView.getVisibility() == View.VISIBLE) {
                    VolleyErrorHelper.handleErrorWithoutToast(volleyError, RepairActivity.this);
                } else {
                    VolleyErrorHelper.handleError(volleyError, RepairActivity.this, getString(R.string.error_failed));
                }
                loadComplete(false, 0);
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    //获得是否发布到公共空间
    public void getIsReleaseComSpace() {
        // Asks for the flags of the "Repair" type.
        mIsReleaseComSpaceElement.setParams("Repair");
        ListStringRequest request = new ListStringRequest(mIsReleaseComSpaceElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // An empty body leaves isPublish and isDelivery at their current values.
                if (!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<IsReleaseComSpaceBean>() {
                    }.getType();
                    IsReleaseComSpaceBean bean = gson.fromJson(s, type);
                    isPublish = bean.getIsPublish();
                    isDelivery = bean.getIsDelivery();
                    LogUtils.i(TAG, "是否发布到公共空间" + bean.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On error the flags keep their values, which are "1" unless an earlier call
                // changed them.
                LogUtils.i(TAG, "网络错误,默认发布到公共空间");
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * 完成刷新请求
     *
     * @param success true 成功 false 失败
     * @param size    成功情况下刷新记录的数目
     */
    private void loadComplete(boolean success, int size) {
        // Stops the pull indicator in every case, before the success or failure branch.
        pullToRefreshRecyclerView.onRefreshComplete();
        if (success) {
            ViewUtil.visiable(layoutUiContainer);
            ViewUtil.gone(loadStateView);
            // A short page means no more data: pull-up is turned off and an extra IncidentInfo
            // built with 1 is appended after the real rows.
            if (size < pageSize) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                incidentInfos.add(new RetRepairList.IncidentInfo(1));
            } else {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The adapter gets the list object itself, including that extra item when one was
            // added.
            adapter.setList(incidentInfos);
        } else {
            //错误时重试
            loadStateView.loadDataFail();
            // After a failed refresh only pull-down stays on; after a failed pull-up pageIndex
            // goes back, for example from 3 to 2, so the next pull-up asks for page 3 again.
            if (isRefresh) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * @param isPraise true为点赞，false为踩
     */
    private void praiseOrStamp(final RetRepairList.IncidentInfo info, final boolean isPraise) {
        // Shows the dialog and sets the matching flag before sending, and both flags are cleared
        // whichever way the request ends.
        showLoadingDialog();
        praiseOrStampElement.setmToken(CacheUtils.getToken());
        praiseOrStampElement.setIsPraise(isPraise);
        praiseOrStampElement.setObjectId(info.getSubId());
        if (isPraise) {
            isPraising = true;
        } else {
            isStamping = true;
        }
        ListStringRequest request = new ListStringRequest(praiseOrStampElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        isPraising = false;
                        isStamping = false;
                        dissmissLoadingDialog();
                        try {
                            // An empty body or a number of 0 or less both mean the entry was
                            // already rated today; a body that is not a number throws and falls
                            // into the catch below.
                            if (TextUtils.isEmpty(s)) {
                                ToastUtil.shwoBottomToast(RepairActivity.this, "您今天已经点评过了");
                            } else if (Integer.parseInt(s) > 0) {
                                if (isPraise) {
                                    int upnum = 0;
                                    // Counts are kept as strings and an empty one counts as 0, so
                                    // "4" becomes "5" and "" becomes "1"; only the local copy
                                    // changes.
                                    if (!TextUtils.isEmpty(info.getUpNum())) {
                                        upnum = Integer.parseInt(info.getUpNum());
                                    }
                                    info.setUpNum("" + (upnum + 1));
                                    ToastUtil.shwoBottomToast(RepairActivity.this, "+1\n点赞成功");
                                } else {
                                    int dwonnum = 0;
                                    if (!TextUtils.isEmpty(info.getDownNum())) {
                                        dwonnum = Integer.parseInt(info.getDownNum());
                                    }
                                    info.setDownNum("" + (dwonnum + 1));
                                    ToastUtil.shwoBottomToast(RepairActivity.this, "-1\n踩成功");
                                }
                                // Redraws every row so the changed count shows without reloading
                                // the list.
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.shwoBottomToast(RepairActivity.this, "您今天已经点评过了");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.shwoBottomToast(RepairActivity.this, R.string.error_network);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyErrorHelper.handleError(volleyError, RepairActivity.this, getString(R.string.error_network));
                isPraising = false;
                isStamping = false;
                dissmissLoadingDialog();
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        // The list element is cleared before the activity is torn down, and pending requests for
        // the list and praise elements are cancelled.
        mRepairAndComplainListElement.clear();
        super.onDestroy();
        MyApplication.getInstance().cancelPendingRequests(mRepairAndComplainListElement);
        MyApplication.getInstance().cancelPendingRequests(praiseOrStampElement);
    }


}
