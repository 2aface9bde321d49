/*
 * Shows a paged, pull-to-refresh list of repair incidents and lets the user open an incident's
 * detail screen, start a new repair report, or add a like or dislike to an incident. onCreate
 * binds the views, builds the request elements and the adapter, then sends two independent
 * requests: one for whether new reports go to the public space and need an expected time, and one
 * for the first page of the list. Paging state lives in isRefresh and pageIndex, which the pull
 * listeners and onActivityResult set before calling getRepairList. Its response replaces or
 * extends incidentInfos and passes the outcome to loadComplete, which sets the pull mode and swaps
 * the loading view for the list.
 */
package com.nornenia.community.repair;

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
import com.nornenia.community.adapter.RepairRecycleViewAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RepairActivity extends BaseSwipBackAppCompatActivity {

    private static final String TAG = "RepairActivity";
    @BindView(R.id.img_back_action_bar_top)
    ImageView       imgBack;
    @BindView(R.id.tv_save_action_bar_top)
    TextView        tvReportRepair;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.tv_title_action_bar_top)
    TextView                  tvTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView             loadStateView;
    @BindView(R.id.layout_ui_container)
    LinearLayout              layoutUiContainer;
    /**
     * Taken from the pull-to-refresh wrapper in initView; the adapter and layout manager are set
     * on this inner list.
     */
    private RecyclerView mRecyclerView;
    /**
     * Backing data for the adapter; a refresh replaces this reference with the parsed page, while
     * loading more appends to it.
     */
    private List<RetRepairList.IncidentInfo> incidentInfos = new ArrayList<>();
    private RepairRecycleViewAdapter adapter;
    private boolean isStamping = false;//正在踩
    private boolean isPraising = false;//是否正在点赞
    /**
     * true means the next response replaces the list, false means it is appended as a further
     * page.
     */
    private boolean isRefresh  = true; //是否刷新
    /**
     * 1-based page requested next; pageSize 10 also lets loadComplete tell whether a page was the
     * last.
     */
    private int     pageIndex = 1;
    private int     pageSize  = 10;
    /**
     * Both settings default to "1" and change only when getIsReleaseComSpace gets a non-empty
     * response.
     */
    private String isPublish = "1";//1-发布到公共空间
    private String isDelivery = "1";//是否需要选择期望时间:1-选择

    /**
     * Given the user id and token once in initData, then the page parameters before each list
     * request.
     */
    private RepairAndComplainListElement mRepairAndComplainListElement;

    private IsReleaseComSpaceElement mIsReleaseComSpaceElement;
    private PraiseOrStampElement praiseOrStampElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc_repair);
        // Binding must follow setContentView so the views exist; initData must run before
        // getRepairList, whose request uses the element it creates, and initView before initEvent,
        // which puts listeners on the adapter initView builds.
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        initView();
        initEvent();
        // The settings request and the first list request run concurrently, so a report started
        // before the settings arrive uses the defaults.
        getIsReleaseComSpace();

        getRepairList();

    }

    private void initTitleBar() {
        ViewUtil.visiable(imgBack);
        ViewUtil.visiable(tvReportRepair);
        tvTitle.setText(getResources().getString(R.string.title_repair));
        // The binding class gives the back button and the report text no click handler for this
        // screen, so both are wired here.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvReportRepair.setText("报修");
        tvReportRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that Utils.isFastDoubleClick flags are ignored.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(RepairActivity.this, ReleaseRepairOrComplainActivity.class);
                intent.putExtra("key_is_release_repair", true);
                // Each setting goes to the report screen as a boolean that is true only when the
                // server value is exactly "1".
                intent.putExtra("key_is_release_com", "1".equals(isPublish));
                //是否需要选择期望时间:1-选择
                intent.putExtra("key_is_choose_time", "1".equals(isDelivery));
                startActivityForResult(intent, 1);
            }
        });
    }

    private void initData() {
        mRepairAndComplainListElement = new RepairAndComplainListElement();
        mIsReleaseComSpaceElement = new IsReleaseComSpaceElement();
        //从缓存中获取这两个参数
        mRepairAndComplainListElement.setFixedParams(CacheUtils.getUserId(),
                CacheUtils.getToken());
        praiseOrStampElement = new PraiseOrStampElement();
    }

    private void initView() {
        // Mode BOTH allows pull-down refresh and pull-up load-more; loadComplete later narrows or
        // restores it.
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        adapter = new RepairRecycleViewAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap while the state view is loading starts no second request; otherwise the list is
        // requested again with the current pageIndex and isRefresh.
        if (loadStateView.isLoading()) {
            return;
        }
        getRepairList();
    }

    private void initEvent() {
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Each row's view carries its IncidentInfo as its tag; a null tag opens nothing.
                RetRepairList.IncidentInfo incidentInfo = (RetRepairList.IncidentInfo) v.getTag();
                if (incidentInfo != null) {
                    // isNewCreate "1" opens RepairDetailNewActivity with only the sub id and the
                    // expected-time flag; any other value opens RepairYgxyDetailActivity with the
                    // whole incident. Both return through onActivityResult, where a refresh extra
                    // reloads the list.
                    if ("1".equals(incidentInfo.getIsNewCreate())) {
                        Intent intent = new Intent(RepairActivity.this, RepairDetailNewActivity.class);
                        intent.putExtra("key_incidentinfo_repair", incidentInfo
                                .getSubId());
                        //是否需要选择期望时间:1-选择
                        intent.putExtra("key_is_have_expect_time", "1".equals(isDelivery));
                        startActivityForResult(intent, 0);
                    } else {
                        Intent intent = new Intent(RepairActivity.this, RepairYgxyDetailActivity.class);
                        intent.putExtra("key_incidentinfo_repair", incidentInfo);
                        startActivityForResult(intent, 0);
                    }


                }
            }
        });
        adapter.setStampListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetRepairList.IncidentInfo incidentInfo = (RetRepairList.IncidentInfo) v.getTag();
                // A dislike tap is ignored while an earlier dislike request is pending; a like can
                // still start.
                if (isStamping) {
                    return;
                }
                praiseOrStamp(incidentInfo, false);

            }
        });
        adapter.setPraiseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetRepairList.IncidentInfo incidentInfo = (RetRepairList.IncidentInfo) v.getTag();
                if (isPraising) {
                    return;
                }
                praiseOrStamp(incidentInfo, true);
            }
        });
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase
                .OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1 and marks the next response as a replacement.
                isRefresh = true;
                pageIndex = 1;
                getRepairList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Pull-up asks for the next page; if it fails, loadComplete steps pageIndex back,
                // e.g. from 3 to 2, so the next pull-up requests page 3 again.
                pageIndex++; //加载更多，上拉加载
                getRepairList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither request code nor result code is checked; only a returned Intent carrying either
        // extra triggers a reload, and a result without data leaves the list as it is.
        if (data != null && (data.hasExtra("result_release_success") //发布报修成功
                || data.hasExtra("result_refresh_repair_list"))) { //刷新报修列表
            isRefresh = true;
            pageIndex = 1;
            // Hiding the list and showing the state view makes the reload look like a first load,
            // and a failure then takes the no-toast branch in the error listener.
            ViewUtil.gone(layoutUiContainer);
            ViewUtil.visiable(loadStateView);
            getRepairList();
        }
    }

    private void getRepairList() {
        loadStateView.loading();
        // Page values are sent as strings, e.g. pageIndex 2 and pageSize 10 become "2" and "10".
        mRepairAndComplainListElement.setParams("Repair", "" + pageIndex, "" + pageSize);
        ListStringRequest request = new ListStringRequest(mRepairAndComplainListElement, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            RetRepairList list = mRepairAndComplainListElement.parseListResponse
                                    (response);
                            // On refresh the parsed page becomes the new list object, which is
                            // then passed to the adapter below or in loadComplete.
                            if (isRefresh) {
                                if (!incidentInfos.isEmpty()) {
                                    incidentInfos.clear();
                                }
                                incidentInfos = list.getList();
                            } else {
                                incidentInfos.addAll(list.getList());
                            }
                            // An empty result shows the empty-repair state; the adapter still gets
                            // the empty list so old rows disappear.
                            if (incidentInfos.isEmpty()) {
                                pullToRefreshRecyclerView.onRefreshComplete();
                                adapter.setList(incidentInfos);
                                loadStateView.loadEmptyRepair();
                            } else {
                                // The size passed is that of the page just fetched, not the total,
                                // so a short final page stops load-more even after full earlier
                                // pages.
                                loadComplete(true, list.getList().size());
                                if (isRefresh) {
                                    mRecyclerView.scrollToPosition(0);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadComplete(false, 0);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // While a refresh shows the full-screen state view, that view reports the failure
                // without a toast; in other cases, such as a failed load-more, a toast with the
                // failure text is shown.
                if (isRefresh && loadStateView.getVisibility() == View.VISIBLE) {
                    VolleyErrorHelper.handleErrorWithoutToast(error, RepairActivity.this);
                } else {
                    VolleyErrorHelper.handleError(error, RepairActivity.this, getString(R
                            .string.error_failed));
                }
                loadComplete(false, 0);
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    //获取是否发布到公共空间等信息
    public void getIsReleaseComSpace() {
        // Asks for the "Repair" settings; a non-empty response is parsed with Gson and overwrites
        // both values, and an empty one leaves them unchanged.
        mIsReleaseComSpaceElement.setParams("Repair");
        ListStringRequest request = new ListStringRequest(mIsReleaseComSpaceElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    IsReleaseComSpaceBean bean = new Gson().fromJson(response, new TypeToken<IsReleaseComSpaceBean>() {}.getType());
                    isPublish = bean.getIsPublish();
                    isDelivery = bean.getIsDelivery();
                    LogUtils.i(TAG, "是否发布到公共空间" + bean.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error both settings keep their "1" defaults.
                LogUtils.i(TAG, "网络错误,默认发布到公共空间");
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void loadComplete(boolean isSuccess, int size) {
        // The pull animation is stopped in every case before the success or failure state is
        // applied.
        pullToRefreshRecyclerView.onRefreshComplete();
        if (isSuccess) {
            ViewUtil.visiable(layoutUiContainer);
            ViewUtil.gone(loadStateView);
            // A page shorter than pageSize means no more data: e.g. 7 items against 10 allows only
            // pull-down and appends an IncidentInfo built with 1 as an extra last entry, while a
            // full page of 10 keeps pull-up enabled.
            if (size < pageSize) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                incidentInfos.add(new RetRepairList.IncidentInfo(1));
            } else {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            adapter.setList(incidentInfos);
        } else {
            // A failed refresh leaves only pull-down, while a failed load-more rolls pageIndex
            // back and keeps both directions so the user can pull up again.
            loadStateView.loadDataFail();
            if (isRefresh) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private void praiseOrStamp(final RetRepairList.IncidentInfo incidentInfo, final boolean isPraise) {
        showLoadingDialog();
        // The shared element gets the token, the kind and the incident id before the request is
        // queued; the flag for that kind then blocks further taps of the same kind.
        praiseOrStampElement.setmToken(CacheUtils.getToken());
        praiseOrStampElement.setIsPraise(isPraise);
        praiseOrStampElement.setObjectId(incidentInfo.getSubId());
        if (isPraise) {
            isPraising = true;
        } else {
            isStamping = true;
        }
        ListStringRequest request = new ListStringRequest(praiseOrStampElement, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both flags are cleared on any response, whichever kind was sent.
                isPraising = false;
                isStamping = false;
                dissmissLoadingDialog();
                try {
                    if (!TextUtils.isEmpty(response)) {
                        // The body is read as a number: above 0 means accepted, while 0 or less,
                        // or an empty body, is shown as already rated today. Text that is not a
                        // number throws NumberFormatException and ends in the network-error toast
                        // below.
                        if (Integer.parseInt(response) > 0) {
                            if (isPraise) {

                                // Counts are stored as strings, and an empty one counts as 0, so
                                // "" becomes "1" and "4" becomes "5"; the change is made locally
                                // without reloading the list.
                                int count = 0;
                                if (!TextUtils.isEmpty(incidentInfo.getUpNum())) {
                                    count = Integer.parseInt(incidentInfo.getUpNum());
                                }
                                incidentInfo.setUpNum((count + 1) + "");
                                ToastUtil.shwoBottomToast(RepairActivity.this, "+1\n点赞成功");
                            } else {
                                int count = 0;
                                if (!TextUtils.isEmpty(incidentInfo.getDownNum())) {
                                    count = Integer.parseInt(incidentInfo.getDownNum());
                                }
                                incidentInfo.setDownNum((count + 1) + "");
                                ToastUtil.shwoBottomToast(RepairActivity.this, "-1\n踩成功");
                            }
                            // Redraws every row so the new count shows.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.shwoBottomToast(RepairActivity.this, "您今天已经点评过了");
                        }
                    } else {
                        ToastUtil.shwoBottomToast(RepairActivity.this, "您今天已经点评过了");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shwoBottomToast(RepairActivity.this,
                            R.string.error_network);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, RepairActivity.this, getString(R.string
                        .error_network));
                // The flags are cleared on failure as well; otherwise later taps of that kind
                // would stay ignored.
                isPraising = false;
                isStamping = false;
                dissmissLoadingDialog();
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);

    }

    @Override
    protected void onDestroy() {

        // Clears the list element, then asks the application's queue to cancel pending list and
        // like/dislike requests.
        mRepairAndComplainListElement.clear();
        super.onDestroy();
        MyApplication.getInstance().cancelPendingRequests(mRepairAndComplainListElement);
        MyApplication.getInstance().cancelPendingRequests(praiseOrStampElement);
    }
}
