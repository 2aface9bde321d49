/*
 * Lists the tables for a chosen area in a pull-to-refresh list, loads them from the server a page
 * at a time, and opens a details screen for the tapped table. onCreate reads area, tenancy and
 * begin time from the intent. initView then sets up the recycler view and adapter, initEvent
 * attaches the click and refresh listeners, and initData makes the first request. Every load goes
 * through getTableList, and mRefreshType records whether a first load, a pull-down refresh or a
 * pull-up load-more started it. refreshView and the error handler use that value to decide how to
 * merge the page into the shared mList.
 */
package com.nornenia.community.ework.ordertable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.nornenia.community.ework.EWorkConstantData;
import com.nornenia.community.ework.adapter.OrderTableRecyclerViewAdapter;
import com.nornenia.community.ework.data.RetTableList;
import com.nornenia.community.ework.download.TableListElement;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称:OrderTableActivity
 * 描述:订桌首页
 *
 */
public class OrderTableActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.listview_table)
    PullToRefreshRecyclerView mPullToRefresh;

    @BindView(R.id.id_container)
    View v_container;

    @BindView(R.id.tv_tenancy)
    TextView tv_tenancy;

    /**
     * 所属区域
     */
    private String mArea;
    /**
     * 入驻时长
     */
    private String mTenancy;
    /**
     * 入驻时间
     */
    private String mBeginTime;

    private TableListElement mTableListElement;
    private RecyclerView mRecyclerView;
    private OrderTableRecyclerViewAdapter mAdapter;
    private List<RetTableList.TableInfo> mList;

    /**
     * 1-based page number sent with each request. It is incremented before a load-more and
     * decremented again if that load fails.
     */
    private int mPageIndex = 1;
    /**
     * Page size also decides whether more pages may exist: a page shorter than 10 rows ends
     * paging.
     */
    private int mPageSize = 10;
    /**
     * 0=第一次进入 1=刷新 2=加载更多
     */
    private int mRefreshType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_table);
        // ButterKnife.bind must run right after setContentView and before anything touches the
        // bound fields. It also wires the status view's click to reload.
        ButterKnife.bind(this);
        mArea = getIntent().getStringExtra("key_order_choose_area");
        mTenancy = getIntent().getStringExtra("key_order_choose_tenancy");
        mBeginTime = getIntent().getStringExtra("key_order_choose_begin_time");
        initTitleBar();
        initView();
        initEvent();
        initData();
    }

    private void initTitleBar() {
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        Button btn_back = (Button) this.findViewById(R.id.btn_back);
        tv_title.setText(R.string.order_table);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The element must be created before getTableList, which sets its params. The status view
     * covers the container until the first page arrives.
     */
    private void initData() {
        mTableListElement = new TableListElement();

        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(v_container);

        mLoadStateView.loading();
        mRefreshType = 0;
        getTableList();
    }

    private void initView() {

        mRecyclerView = mPullToRefresh.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Only pull-down is allowed at first. refreshView turns on pull-up load-more once a full
        // page comes back.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mAdapter = new OrderTableRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Tapping the status view restarts in the first-load state, with the same visibility as
     * initData.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(v_container);

        mLoadStateView.loading();
        mRefreshType = 0;
        getTableList();
    }

    private void initEvent() {

        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row's tag carries its TableInfo. A click on a view with no tag does
                // nothing.
                RetTableList.TableInfo tableInfo = (RetTableList.TableInfo) view.getTag();
                if (tableInfo == null) {
                    return;
                }
                Intent intent = new Intent(OrderTableActivity.this, OrderTableDetailsActivity.class);
                intent.putExtra("key_order_table_id", tableInfo.getId());
                intent.putExtra("key_order_choose_area", mArea);
                intent.putExtra("key_order_choose_tenancy", mTenancy);
                intent.putExtra("key_order_choose_begin_time", mBeginTime);
                // REQUEST_ORDER_TABLE_DETAILS is matched in onActivityResult. A successful details
                // screen also closes this list and passes RESULT_OK up.
                startActivityForResult(intent, EWorkConstantData.REQUEST_ORDER_TABLE_DETAILS);
            }
        });

        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1, and refreshView replaces the list.
                mRefreshType = 1;
                mPageIndex = 1;
                getTableList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page. If that load fails, the error handler decrements
                // mPageIndex again, so a retry requests the same page.
                mRefreshType = 2;
                mPageIndex++;
                getTableList();
            }
        });

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().cancelPendingRequests(mTableListElement);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the details screen is passed up. Backing out of the details screen
        // leaves this list open.
        if(requestCode == EWorkConstantData.REQUEST_ORDER_TABLE_DETAILS && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    private void getTableList() {

        // Page number and size are sent as strings; for example, page 2 of size 10 becomes "2" and
        // "10".
        mTableListElement.setParams(mArea, mPageIndex + "", mPageSize + "");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mTableListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                mTableListElement.parseResponseData(response);
                RetTableList ret = mTableListElement.getRet();
                refreshView(ret.getList());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed first load shows on the status view. A failed refresh or load-more ends
                // the pull animation and reports the error through VolleyErrorHelper, leaving the
                // current list on screen.
                if (mRefreshType == 0) {
                    mLoadStateView.loadDataFail();
                } else {
                    if (mRefreshType == 2) {
                        mPageIndex--;
                    }
                    mPullToRefresh.onRefreshComplete();
                    VolleyErrorHelper.handleError(error, OrderTableActivity.this);
                }
            }
        }));
    }

    /**
     * Merges a page into mList according to mRefreshType. A page shorter than mPageSize gets an
     * extra TableInfo(1) row appended and pull-up turned off, while a full page enables both
     * directions. For example, 10 rows on a first load give BOTH, and 7 rows give 8 entries with
     * pull-down only.
     */
    private void refreshView(List<RetTableList.TableInfo> list) {

        if (mRefreshType == 0) {
            // An empty first page leaves the status view up with the empty message, and tapping it
            // calls reload.
            if (list == null || list.size() == 0) {
                mLoadStateView.loadEmpty(R.string.table_empty);
                return;
            }

            // mList refers to the list from the parsed response, so the extra row is added to that
            // same list.
            mList = list;
            if (list.size() < mPageSize) {
                mList.add(new RetTableList.TableInfo(1));
                mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();

            ViewUtil.gone(mLoadStateView);
            ViewUtil.visiable(v_container);
        } else if (mRefreshType == 1) {

            // onRefreshComplete runs before any early return, so the pull indicator stops in every
            // outcome.
            mPullToRefresh.onRefreshComplete();
            if (list == null || list.size() == 0) {

                // An empty refresh still shows a list holding only the TableInfo(1) row, rather
                // than switching back to the status view.
                if (mList != null) {
                    mList.clear();
                } else {
                    mList = new ArrayList<>();
                }
                mList.add(new RetTableList.TableInfo(1));
                mAdapter.setList(mList);
                mAdapter.notifyDataSetChanged();
                mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                return;
            }
            // The old list is cleared and then replaced by the new page, which goes to the adapter
            // right after.
            if (mList != null) {
                mList.clear();
            }
            mList = list;
            if (list.size() < mPageSize) {
                mList.add(new RetTableList.TableInfo(1));
                mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
            // Scrolls to the top because the replaced list starts again at page 1.
            mRecyclerView.scrollToPosition(0);
        } else if (mRefreshType == 2) {

            mPullToRefresh.onRefreshComplete();
            if (list == null || list.size() == 0) {
                // Pull-up only becomes possible after a first load or refresh sets BOTH mode, and
                // that load also sets mList.
                mList.add(new RetTableList.TableInfo(1));
                mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mAdapter.setList(mList);
                mAdapter.notifyDataSetChanged();
                return;
            }
            // Load-more appends to the existing list, and a full page keeps BOTH mode so another
            // pull-up is possible. For example, two full pages give 20 entries, and a third page
            // of 3 rows gives 24 entries including the extra row.
            mList.addAll(list);
            if (list.size() < mPageSize) {
                mList.add(new RetTableList.TableInfo(1));
                mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the stay-period text from mBeginTime, then "至", then a suffix chosen by mTenancy, and
     * puts it in tv_tenancy. "1年" and "2年" add nothing, and every other value adds "~".
     */
    private void getTenancy(){
        String str = mBeginTime+"至";

        if("1年".equals(mTenancy) || "2年".equals(mTenancy)){
            str += "";
        }else if("2年以上".equals(mTenancy)){
            str += "~";
        }else{
            str += "~";
        }
        tv_tenancy.setText(str);
    }
}
