/*
 * Lets the user pick a project from a server list and switch to it, returning the choice to the
 * calling screen. onCreate sets up the list, shows the loading state and requests the list through
 * ProjectListElement. A non-empty response fills the adapter, while an empty or null one shows the
 * empty state. A failure puts the error message on the loading view, and tapping that view
 * retries. Tapping a row sends the switch through ChangeProjectElement; on success the activity
 * returns RESULT_OK with the project id and name and finishes.
 */
package com.nornenia.community.mifc2.tenement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetLogin;
import com.nornenia.community.data.RetNotice;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc2.tenement.adapter.ProjectRecyclerAdapter;
import com.nornenia.community.mifc2.tenement.data.ChangeProjectInfo;
import com.nornenia.community.mifc2.tenement.download.ChangeProjectElement;
import com.nornenia.community.mifc2.tenement.download.ProjectListElement;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换小区
 */
public class ChangeProjectActivity extends BaseSwipBackAppCompatActivity {
    //小区列表
    private ProjectListElement mProjectListElement;
    //选择小区
    private ChangeProjectElement mChangeProjectElement;

    //是否下拉刷新
    private boolean isRefresh = true;

    /**
     * This is the inner RecyclerView of the pull-to-refresh wrapper, which holds the adapter.
     */
    private RecyclerView mListViewNotice;
    private ProjectRecyclerAdapter mNoticeListAdapter;

    //数据集
    private List<RetNotice.NoticeInfo> mNoticeInfos = new ArrayList<>();

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setStatPageName("角色切换");

        ButterKnife.bind(this);


        initTitleBar();
        initData();
        initView();
        initEvent();

        // The loading state is set before the first request, so reloadNoticeList's isLoading check
        // ignores taps until this load ends.
        loadStateView.loading();
        getNoticList();
    }

    private void initTitleBar() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        Button mBtnBack = (Button) findViewById(R.id.btn_back);
        mTvTitle.setText("角色切换");

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both request elements are created once and reused, which lets onDestroy cancel their
     * requests by element.
     */
    private void initData() {
        mProjectListElement = new ProjectListElement();
        mChangeProjectElement = new ChangeProjectElement();
    }

    private void initView() {
        // Pull gestures are disabled, so the list loads from onCreate and reloadNoticeList rather
        // than from the refresh listener.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mListViewNotice = pullToRefreshRecyclerView.getRefreshableView();
        //列表优化--固定item大小
        mListViewNotice.setHasFixedSize(true);
        //设置类型,支持LinearLayoutManager,GridLayoutManager,StaggeredGridLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mListViewNotice.setLayoutManager(linearLayoutManager);
        // The adapter must exist before initEvent registers the row click listener on it.
        mNoticeListAdapter = new ProjectRecyclerAdapter(this);
        mListViewNotice.setAdapter(mNoticeListAdapter);
    }

    private void initEvent() {
        mNoticeListAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped so one tap does not send two switch requests.
                if (Utils.isFastDoubleClick()) return;

                // The row tag is cast to RetLogin.ProjectInfo; a null tag is ignored, and any
                // other type would throw ClassCastException.
                Object o = v.getTag();
                if (o != null) {

                    RetLogin.ProjectInfo item = (RetLogin.ProjectInfo) o;
                    changeProject(item);
                }
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                getNoticList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
    }

    @OnClick(R.id.layout_loading_status)
    public void reloadNoticeList() {
        // Skips a second request while one is already in flight.
        if (loadStateView.isLoading())
            return;
        loadStateView.loading();
        getNoticList();
    }

    private void getNoticList() {
        mProjectListElement.setParams();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(
                mProjectListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ChangeProjectInfo item =
                                mProjectListElement.parseResponseData(response);

                        // A null result, a null project list and an empty list all lead to the
                        // same empty state.
                        if (item == null || item.getProjectVo() == null || item.getProjectVo().size() <= 0) {
                            loadStateView.loadEmpty("暂无数据");
                        } else {
                            // The list container is shown and the status view hidden only when
                            // there is data to show.
                            ViewUtil.visiable(mUiContainer);
                            ViewUtil.gone(loadStateView);
                            //默认展示所有
                            mNoticeListAdapter.setList(item.getProjectVo());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error message goes onto the loading view, which stays tappable for a
                        // retry.
                        VolleyErrorHelper.handleErrorWithoutToast(error, ChangeProjectActivity.this);
                        loadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ChangeProjectActivity.this));
                    }
                }));
    }

    /**
     * 选择小区
     * @param info
     */
    private void changeProject(final RetLogin.ProjectInfo info) {
        // The dialog stays up until either callback dismisses it.
        showLoadingDialog();
        mChangeProjectElement.setParams(info.getId());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(
                mChangeProjectElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response body is not inspected, so any successful response counts as
                        // a completed switch.
                        dissmissLoadingDialog();
                        ToastUtil.shwoBottomToast(ChangeProjectActivity.this, "切换成功");
                        //通知页面更新
                        Intent intent = new Intent();
                        // The caller reads key_project_id and key_project_name from the result
                        // intent.
                        intent.putExtra("key_project_id", info.getId());
                        intent.putExtra("key_project_name", info.getProjectName());
                        setResult(Activity.RESULT_OK, intent);
                        finish();                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog is dismissed and the activity stays open, so
                        // another project can be chosen.
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error,ChangeProjectActivity.this);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled using each element created in initData.
        MyApplication.getInstance().cancelPendingRequests(mProjectListElement);
        MyApplication.getInstance().cancelPendingRequests(mChangeProjectElement);

    }
}
