/*
 * Shows the invoice titles for the cached user id and token in a pull-to-refresh list that loads
 * page by page over Volley. The user can add or edit an entry, or, when this screen is opened for
 * picking, return one. initData, pull-down and pull-up each set mRefreshType and mPageIndex before
 * calling getInvoiceList. The response path then reads mRefreshType in refreshView to decide
 * whether to replace or append rows, so both fields must be set before each request. An OK result
 * from the add or edit screen reruns initData from page one.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.InvoiceRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetInvoice;
import com.nornenia.community.download.InvoiceElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.List;

public class InvoiceActivity extends BaseSwipBackAppCompatActivity {

    private TextView tv_add;
    private View mContainer ,mEmptyView;
    private LoadStateView mLoadStateView;
    private PullToRefreshRecyclerView mPullToRefresh;
    private RecyclerView mRecyclerView;
    private InvoiceRecyclerViewAdapter mRecyclerViewAdapter;
    private View mNone;

    /**
     * Rows handed to the adapter. The first page replaces them and later pages are appended. When
     * no pages remain, refreshList adds one extra row.
     */
    private List<RetInvoice.InvoiceInfo> mList;

    /**
     * The 1-based page to request. Pull-up increments it before the request, and the error path
     * decrements it again, so a failed load-more retries the same page.
     */
    private int mPageIndex = 1;
    /**
     * The page size sent with each request. It is also the last-page threshold: a page with fewer
     * than 20 rows ends paging.
     */
    private int mPageSize = 20;

    /**
     * One request element is reused for every page. Its fixed parameters are set once in initView,
     * and only the page parameters change per request. onDestroy uses it to cancel pending
     * requests.
     */
    private InvoiceElement mInvoiceElement;

    /**
     * Which load is in flight: 0 is a full load behind the loading view, 1 is a pull-down refresh
     * and 2 is a pull-up load-more. Both Volley callbacks branch on this value.
     */
    private int mRefreshType = 0;

    /**
     * Only when this is true do row taps and the none button return a result; otherwise those taps
     * do nothing.
     */
    private boolean isPick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        initEvent();
        initData();
        // The flag is read only inside click handlers, so reading it after the first request is
        // queued still takes effect before any tap.
        isPick = getIntent().getBooleanExtra("key_pick_invoice",false);
    }

    private void initTitleBar() {

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) findViewById(R.id.btn_back);

        tv_title.setText("发票抬头");

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tv_add = (TextView) findViewById(R.id.tv_add);
        mNone = findViewById(R.id.id_none);

        mContainer = findViewById(R.id.id_container);
        mEmptyView = findViewById(R.id.id_empty_hint);
        mLoadStateView = (LoadStateView)findViewById(R.id.layout_loading_status);
        mPullToRefresh = (PullToRefreshRecyclerView)findViewById(R.id.listview_invoice);
        mPullToRefresh.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView = mPullToRefresh.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewAdapter = new InvoiceRecyclerViewAdapter();
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        mInvoiceElement = new InvoiceElement();
        // The fixed parameters are set once here; each request later changes only the page
        // parameters through setParams.
        mInvoiceElement.setFixedParams(CacheUtils.getUserId(),CacheUtils.getToken());
    }

    private void initEvent() {
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvoiceActivity.this,InvoiceAddActivity.class);
                // Without this flag, InvoiceAddActivity opens in edit mode, with the description
                // field and the delete button.
                intent.putExtra("key_add_invoice",true);
                // REQUEST_CODE_ADD_INVOICE is shared with editing, and onActivityResult reloads on
                // it.
                startActivityForResult(intent,IntentUtil.REQUEST_CODE_ADD_INVOICE);
            }
        });

        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page 1, so refreshView replaces the list instead of
                // appending to it.
                mRefreshType = 1;
                mPageIndex = 1;
                getInvoiceList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is incremented before the request; the error listener undoes this if
                // the load fails.
                mRefreshType = 2;
                mPageIndex++;
                getInvoiceList();
            }
        });

        //修改发票抬头
        mRecyclerViewAdapter.setOnEditListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row view carries its InvoiceInfo as the tag; a null tag is ignored.
                RetInvoice.InvoiceInfo info = (RetInvoice.InvoiceInfo) v.getTag();
                if(info != null){
                    Intent intent = new Intent(InvoiceActivity.this,InvoiceAddActivity.class);
                    intent.putExtra("key_invoice_info",info);
                    // Editing uses the same request code as adding, so a saved edit also triggers
                    // a reload in onActivityResult.
                    startActivityForResult(intent,IntentUtil.REQUEST_CODE_ADD_INVOICE);
                }
            }
        });

        //选择发票抬头
        mRecyclerViewAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPick) {
                    RetInvoice.InvoiceInfo info = (RetInvoice.InvoiceInfo) v.getTag();
                    if(info != null){

                        // The chosen entry goes back to the caller under key_invoice_info together
                        // with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("key_invoice_info",info);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });

        //不开发票
        mNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isPick){
                    // RESULT_OK with no data means no invoice is wanted; the caller can tell this
                    // apart from a chosen entry only by the missing extra.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void initData() {
        // A full load shows only the loading view until refreshView or the error listener replaces
        // it.
        mLoadStateView.loading();
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(mContainer);
        ViewUtil.gone(mEmptyView);

        mRefreshType = 0;
        mPageIndex = 1;
        getInvoiceList();
    }

    private void getInvoiceList() {
        // Page and size are sent as decimal strings; for example, page 3 of size 20 becomes "3"
        // and "20".
        mInvoiceElement.setParams(""+mPageIndex,""+mPageSize);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(
                mInvoiceElement, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The element parses the response into its own state, and getRet reads the
                        // result back. The list it returns may be null or empty, and refreshView
                        // handles both cases.
                        mInvoiceElement.parseResponseData(response);
                        RetInvoice mRet = mInvoiceElement.getRet();
                        refreshView(mRet.getList());
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed first load shows the failure state in the loading view. A
                        // failed pull only stops the refresh animation and reports the error, so
                        // rows already shown stay in place.
                        if(mRefreshType == 0){
                            mLoadStateView.loadDataFail();
                        }else {
                            if(mRefreshType == 2){
                                mPageIndex--;
                            }
                            mPullToRefresh.onRefreshComplete();
                            VolleyErrorHelper.handleError(error,InvoiceActivity.this);
                        }
                    }
                }));
    }


    /**
     * Applies one page of rows according to mRefreshType. Example: a first load that returns 20
     * rows calls refreshList(false), which keeps pull-up enabled. A later pull-up that returns 7
     * rows appends them and calls refreshList(true), which turns pull-up off.
     */
    private void refreshView(List<RetInvoice.InvoiceInfo> mData) {

        if(mRefreshType == 0){
            if(mData != null && mData.size() != 0){
                mList = mData;
                refreshList(mList.size() < mPageSize ? true:false);
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(mContainer);
            }else {
                //显示空内容的view
                ViewUtil.visiable(mEmptyView);
                ViewUtil.gone(mLoadStateView);
                ViewUtil.gone(mContainer);
            }
        }else if(mRefreshType == 1){
            mPullToRefresh.onRefreshComplete();
            // Empties the old list object, which the adapter was given in refreshList, before
            // mList is replaced.
            if(mList != null){
                mList.clear();
            }

            if(mData != null && mData.size() != 0){
                mList = mData;
                refreshList(mList.size() >= mPageSize ? false:true);
                // Scrolls back to the top so the refreshed first page is what the user sees.
                mRecyclerView.scrollToPosition(0);
            }else {
                //显示空内容的view
                ViewUtil.visiable(mEmptyView);
                ViewUtil.gone(mLoadStateView);
                ViewUtil.gone(mContainer);
            }
        }else if(mRefreshType == 2){
            mPullToRefresh.onRefreshComplete();
            if(mData != null && mData.size() != 0){
                mList.addAll(mData);
                refreshList(mData.size() < mPageSize ? true:false);
            }else {
                // An empty load-more page means the previous page was exactly full, so paging ends
                // here too.
                refreshList(true);
            }
        }
    }

    /**
     * isOver marks the last page. An extra InvoiceInfo built with 1 is appended after the real
     * rows, and the mode drops to pull-down only so no further page can be requested. Otherwise
     * both pull directions stay active.
     */
    private void refreshList(boolean isOver) {
        if (isOver) {
            mList.add(new RetInvoice.InvoiceInfo(1));
            mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mRecyclerViewAdapter.setList(mList);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit share this request code, so any OK result reloads from page one behind the
        // full loading view.
        if(requestCode == IntentUtil.REQUEST_CODE_ADD_INVOICE && resultCode == RESULT_OK){
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests for the element are cancelled before the activity is torn down.
        MyApplication.getInstance().cancelPendingRequests(mInvoiceElement);
        super.onDestroy();
    }
}
