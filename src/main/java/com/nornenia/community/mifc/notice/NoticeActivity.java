/*
 * Shows a paged, pull-to-refresh list of property notices for the cached project, and opens the
 * detail screen when a row is tapped. onCreate builds the request elements with the cached token,
 * sets up the RecyclerView with a NoticeRecyclerAdapter, and then fetches page 1 through
 * getNoticList. That Volley request sends both its success and its error callbacks into
 * loadComplete. The fields pageIndex and isRefresh are shared state: pull-down resets to page 1
 * and replaces the list, pull-up advances the page and appends, and loadComplete steps pageIndex
 * back when an appended page fails. onDownloadFinished handles results that arrive through the
 * HttpDownload listener instead.
 */
package com.nornenia.community.mifc.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.nornenia.community.adapter.NoticeListAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetNotice;
import com.nornenia.community.data.RetNoticeDetails;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.NoticeDetailsElement;
import com.nornenia.community.download.NoticeElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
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

public class NoticeActivity extends BaseSwipBackAppCompatActivity implements NoticeListAdapter.OnNoticeClickListener,
        HttpDownload.OnDownloadFinishedListener {
    private final String TAG = NoticeActivity.class.getSimpleName();
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;// 下拉刷新控件
    private RecyclerView mListViewNotice;// listview控件
    /**
     * 1-based page number, sent as a string, so the first pull-up requests "2".
     */
    private int pageIndex = 1;// 页码
    /**
     * Only compared with the size of each returned page to decide whether more pages may follow;
     * it is never sent with the request.
     */
    private int pageSize = 10;// 每页条数
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    /**
     * The list handed to the adapter. On refresh it is swapped for the parsed page's own list
     * object, so later appends and the footer item change that list.
     */
    private List<RetNotice.NoticeInfo> mNoticeInfos = new ArrayList<RetNotice.NoticeInfo>();
    private NoticeRecyclerAdapter mNoticeListAdapter; // listview适配器
    /**
     * True for the first load and for pull-down, false after pull-up. It chooses between replacing
     * and appending in the response, and decides how loadComplete recovers from a failure.
     */
    private boolean isRefresh = true;// 是否是刷新数据
    private HttpDownload mHttpDownload;
    private NoticeElement mNoticeElement;
    private NoticeDetailsElement mNoticeDetailsElement; //公告详情
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setStatPageName("物业公告列表");
        // Binding must happen before initView and initEvent, which use the bound views.
        ButterKnife.bind(this);
        initTitleBar();
        // initData creates mNoticeElement before getNoticList sets its params. initView creates
        // the adapter before initEvent registers the adapter's click listener.
        initData();
        initView();
        initEvent();
        getNoticList();
    }

    private void initTitleBar() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        tv_title.setText(getResources().getString(R.string.title_notice));
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initData() {
        mHttpDownload = new HttpDownload(this);
        mNoticeElement = new NoticeElement();
        mNoticeDetailsElement = new NoticeDetailsElement();
        // The token is a fixed parameter on both elements. The project id and page number are set
        // again for each request in getNoticList.
        mNoticeElement.setFixedParams(CacheUtils.getToken());
        mNoticeDetailsElement.setFixedParams(CacheUtils.getToken());
    }

    private void initView() {
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListViewNotice = pullToRefreshRecyclerView.getRefreshableView();
        mListViewNotice.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mListViewNotice.setLayoutManager(linearLayoutManager);
        mNoticeListAdapter = new NoticeRecyclerAdapter(this);
        mListViewNotice.setAdapter(mNoticeListAdapter);
    }

    private void initEvent() {
        // The adapter attaches this listener to each row's root view when that row's holder is
        // constructed. It therefore has to be set before the first response fills the list, or
        // early rows would get no listener.
        mNoticeListAdapter.setOnNoticeClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Drops a second tap that comes too soon, so two detail screens are not opened.
                if(Utils.isFastDoubleClick()){
                    return;
                }
                // The notice comes from the tag set in onBindViewHolder. A view without that tag
                // gives null data, and the resulting exception is caught and logged here.
                try {
                    RetNotice.NoticeInfo data=(RetNotice.NoticeInfo) v.getTag(R.id.tag_pic_detail);
                    Intent intent = new Intent(NoticeActivity.this, NoticeDetailsActivity.class);
                    intent.putExtra("key_id_notice_detail",data.getId() );
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down starts again from page 1 and replaces the whole list.
                isRefresh = true;
                pageIndex = 1;
                getNoticList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is advanced before the request; loadComplete undoes this if the request
                // fails.
                isRefresh = false;
                pageIndex++;
                getNoticList();
            }

        });
    }

    /**
     * Tapping the status view retries with the current pageIndex and isRefresh. Taps are ignored
     * while a load is running.
     */
    @OnClick(R.id.layout_loading_status)
    public void reloadNoticeList() {
        if(loadStateView.isLoading()){
            return;
        }
        getNoticList();
    };

    @Override
    public void onNoticeClick(int position) {

        if(Utils.isFastDoubleClick()){
            return;
        }
        RetNotice.NoticeInfo item = mNoticeElement.getRet().getList().get(position);
        if (null != item) {
            Intent intent = new Intent(this, NoticeDetailsActivity.class);
            intent.putExtra("key_id_notice_detail", item.getId());
            startActivity(intent);
        }
    }


    /**
     * 获取物业公告
     */
    private void getNoticList() {
        // Puts the status view into the loading state, which reloadNoticeList checks to ignore
        // taps.
        loadStateView.loading();
        mNoticeElement.setParams(CacheUtils.getProjectId(), "" + pageIndex);
        //使用volley请求数据
        ListStringRequest mGsonRequest = new ListStringRequest(mNoticeElement, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    //json转对象
                    RetNotice mRetNotice = mNoticeElement.parseListResponse(response);
                    if (isRefresh) {
                        if (mNoticeInfos != null && !mNoticeInfos.isEmpty()) {
                            mNoticeInfos.clear();
                        }
                        mNoticeInfos =mRetNotice.getList();
                    } else {
                        mNoticeInfos.addAll(mRetNotice.getList());
                    }
                    // dataSize is only this page's count, so loadComplete decides whether this is
                    // the last page from the page itself, not from the total.
                    loadComplete(true,mRetNotice.getList().size());
                } catch (Exception e) {
                    e.printStackTrace();
                    loadComplete(false,0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a refresh error while the status view is showing (no list on screen yet), the
                // error is handled without a toast and the status view reports it. Otherwise a
                // toast is shown.
                if(isRefresh&&loadStateView.getVisibility() == View.VISIBLE){//刷新Error时，如果界面数据为空，则将提示控件显示到页面中央，
                    //如果有数据则不显示
                    VolleyErrorHelper.handleErrorWithoutToast(error,NoticeActivity.this);
                }else{
                    VolleyErrorHelper.handleError(error,NoticeActivity.this);
                }
                loadComplete(false,0);

            }
        });

        // 添加到请求队列
        MyApplication.getInstance().addToRequestQueue(mGsonRequest);
    }

    private void loadComplete(boolean isSuccess,int dataSize){
        // Stops the refresh indicator on every outcome.
        pullToRefreshRecyclerView.onRefreshComplete();

        if(isSuccess){
            // A successful load with no notices shows the empty-notice state and hides the list
            // container.
            if(mNoticeInfos==null||mNoticeInfos.isEmpty()){
                loadStateView.loadEmptyNotice();
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(mUiContainer);
                return;
            }

            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(loadStateView);
            // For example, a page of 7 (fewer than 10) allows only pull-down and appends a footer
            // item. A full page of 10 enables both directions. If the next pull-up then returns 0
            // items, the list is still not empty, so 0 < 10 adds the footer.
            if(dataSize<pageSize){
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // 列表底部的提示项
                mNoticeInfos.add(new RetNotice.NoticeInfo(1));
            }else{
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // Passes the same list reference to the adapter, which refreshes all rows.
            mNoticeListAdapter.setList(mNoticeInfos);

        }else{
            // On failure the status view shows the error. After a failed refresh only pull-down
            // stays enabled. After a failed append, pageIndex steps back, e.g. a failed page 3
            // resets it to 2, so the next pull-up asks for 3 again.
            loadStateView.loadDataFail();
            if(isRefresh){
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public void onDownloadFinished(String action, int errorcode, String errorMessage) {
        Log.d("Download","finished:"+action+","+errorcode+","+errorMessage);
        dissmissLoadingDialog();
        if(errorcode != 0)
        {
            ToastUtil.shwoBottomToast(this, R.string.error_load_failed);
            loadStateView.loadDataFail();
            return;
        }
        if(mNoticeElement.getAction().equals(action))
        {
            RetNotice rslt=mNoticeElement.getRet();
            if(rslt.getCode().equals("000")) {
                mNoticeListAdapter.setList(rslt.getList());
                mNoticeListAdapter.notifyDataSetChanged();
                ViewUtil.gone(loadStateView);
                ViewUtil.visiable(mListViewNotice);

            }else if(rslt.getCode().equals("10000")){
                ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                Utils.loginTimeout(this);
            }else{
                ToastUtil.shwoBottomToast(this,"获取公告列表失败!");
                loadStateView.loadDataFail();
            }
        }else if(mNoticeDetailsElement.getAction().equals(action)){
            RetNoticeDetails rslt=mNoticeDetailsElement.getRet();
            if(rslt.getCode().equals("000")) {
                Intent intent=new Intent(this,NoticeDetailsActivity.class);
                intent.putExtra("NOTICEINFO", rslt.getNoticeInfo());
                startActivity(intent);
            }
            else if(rslt.getCode().equals("10000")){
                ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                Utils.loginTimeout(this);
            }else{
                ToastUtil.shwoBottomToast(this,"获取公告详情失败!");
            }
        }

    }
    @Override
    protected void onDestroy() {
        // Clears both elements and cancels the pending Volley requests for mNoticeElement, so no
        // callback touches the views after the activity is gone.
        mNoticeElement.clear();
        mNoticeDetailsElement.clear();
        MyApplication.getInstance().cancelPendingRequests(mNoticeElement);
        super.onDestroy();
    }

}
