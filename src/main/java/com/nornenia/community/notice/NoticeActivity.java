/*
 * Shows a paged, pull-to-refresh list of notices for the cached project and opens a detail screen
 * when an item is tapped. onCreate binds views, sets the token on the request elements, wires the
 * refresh listeners and fires the first page request. Each request goes through getNoticList into
 * the application request queue. noticeListListener or noticeListErrorListener then hands the
 * outcome to loadComplete, which chooses between the list, an empty state and a failure state.
 * pageIndex and isRefresh are shared between the refresh callbacks and the response handlers, so
 * they must be set before getNoticList runs. onDownloadFinished is a second, HttpDownload-based
 * result path that reads the elements' parsed results by action.
 */
package com.nornenia.community.notice;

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
import com.nornenia.community.adapter.NoticeRecyclerViewAdapter;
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

public class NoticeActivity extends BaseSwipBackAppCompatActivity implements NoticeListAdapter.OnNoticeClickListener, HttpDownload.OnDownloadFinishedListener {

    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;

    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    private final String TAG = NoticeActivity.class.getSimpleName();
    private RecyclerView mListViewNotice;
    private NoticeRecyclerViewAdapter mNoticeListAdapter;
    private HttpDownload mHttpDownload;

    /**
     * Describes the list request: the token is fixed once in initData, and the project id and page
     * number are set on each call in getNoticList. It also holds the last parsed result, which
     * onNoticeClick and onDownloadFinished read.
     */
    private NoticeElement mNoticeElement;
    private NoticeDetailsElement mNoticeDetailsElement;

    /**
     * One-based page to request next. It is reset to 1 on pull-down, incremented on pull-up and
     * decremented back when a pull-up load fails.
     */
    private int pageIndex = 1;
    /**
     * Not sent with the request; loadComplete only compares it with the returned item count to
     * decide whether more pages may exist.
     */
    private int pageSize = 10;
    /**
     * Items handed to the adapter. A refresh replaces it with the first page's list, and each
     * pull-up appends to it.
     */
    private List<RetNotice.NoticeInfo> mNoticeInfos = new ArrayList<>();
    /**
     * True for the first load and for pull-down, false for pull-up. It decides replace versus
     * append on success, and how a failure resets paging and the pull mode.
     */
    private boolean isRefresh = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        // initView must run before initEvent, which registers a listener on the adapter created
        // there. The first request comes last so that its callbacks find the views and adapter
        // ready.
        initTitleBar();
        initData();
        initView();
        initEvent();
        getNoticList();
    }

    private void initTitleBar() {
        TextView titleTxt = (TextView) findViewById(R.id.tv_title);
        Button backBtn = (Button) findViewById(R.id.btn_back);
        titleTxt.setText(getResources().getString(R.string.title_notice));

        backBtn.setOnClickListener(new View.OnClickListener() {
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
        // Only the token is set here; the varying params are set per request in getNoticList.
        mNoticeElement.setFixedParams(CacheUtils.getToken());
        mNoticeDetailsElement.setFixedParams(CacheUtils.getToken());
    }

    private void initView() {
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListViewNotice = pullToRefreshRecyclerView.getRefreshableView();
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying itself out on updates.
        mListViewNotice.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mListViewNotice.setLayoutManager(layoutManager);
        mNoticeListAdapter = new NoticeRecyclerViewAdapter(this);
        mListViewNotice.setAdapter(mNoticeListAdapter);
    }

    private void initEvent() {
        // Item taps are routed to the View.OnClickListener below, which reads the notice from the
        // tapped view's tag.
        mNoticeListAdapter.setOnNoticeClickListener(onClickListener);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1 and marks the response to replace the list.
                isRefresh = true;
                pageIndex = 1;
                getNoticList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page. If it fails, loadComplete steps pageIndex back
                // so the same page is requested again; for example, 2 becomes 3 and returns to 2
                // on failure.
                isRefresh = false;
                pageIndex++;
                getNoticList();
            }
        });
    }

    @OnClick(R.id.layout_loading_status)
    public void reloadNoticeList() {
        if (loadStateView.isLoading()) {
            return;
        }
        getNoticList();
    }

    @Override
    public void onNoticeClick(int position) {
        if (Utils.isFastDoubleClick()) return;
        RetNotice.NoticeInfo noticeInfo = mNoticeElement.getRet().getList().get(position);
        if (noticeInfo != null) {
            Intent intent = new Intent(this, NoticeDetailsActivity.class);
            intent.putExtra("key_id_notice_detail", noticeInfo.getId());
            startActivity(intent);
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A quick second tap is ignored so the detail screen does not open twice. The notice
            // comes from the tag under tag_pic_detail; a missing tag or a wrong type throws inside
            // the try, and the tap is dropped with a logged stack trace.
            if (Utils.isFastDoubleClick()) return;
            try {
                RetNotice.NoticeInfo noticeInfo = (RetNotice.NoticeInfo) view.getTag(R.id.tag_pic_detail);
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailsActivity.class);
                intent.putExtra("key_id_notice_detail", noticeInfo.getId());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void getNoticList() {
        // Shows the loading state, then queues a list request for the cached project id and the
        // current pageIndex as a string. Results arrive on noticeListListener or
        // noticeListErrorListener.
        loadStateView.loading();
        mNoticeElement.setParams(CacheUtils.getProjectId(), pageIndex + "");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mNoticeElement, noticeListListener, noticeListErrorListener));
    }

    private Response.Listener<String> noticeListListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                // A parse failure is logged and reported to loadComplete as a failed load.
                RetNotice data = mNoticeElement.parseListResponse(response);
                // On refresh, the parsed page's list becomes mNoticeInfos itself, so later
                // pull-ups append into that list. On pull-up, the page is appended to the existing
                // items.
                if (isRefresh) {
                    if (mNoticeInfos != null && !mNoticeInfos.isEmpty()) {
                        mNoticeInfos.clear();
                    }
                    mNoticeInfos = data.getList();
                } else {
                    mNoticeInfos.addAll(data.getList());
                }
                // Passes this page's size, not the total, so loadComplete can tell whether the
                // page was full.
                loadComplete(true, data.getList().size());
            } catch (Exception e) {
                e.printStackTrace();
                loadComplete(false, 0);
            }
        }
    };

    private Response.ErrorListener noticeListErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed refresh while the full-screen state view is visible uses
            // handleErrorWithoutToast, because loadComplete then shows loadDataFail on that view.
            // Pull-ups, and refreshes over a visible list, use handleError.
            if (isRefresh && loadStateView.getVisibility() == View.VISIBLE) {
                VolleyErrorHelper.handleErrorWithoutToast(error, NoticeActivity.this);
            } else {
                VolleyErrorHelper.handleError(error, NoticeActivity.this);
            }
            loadComplete(false, 0);
        }
    };

    private void loadComplete(boolean isSucc, int size) {
        // Ends the pull animation on every outcome before deciding what to show.
        pullToRefreshRecyclerView.onRefreshComplete();
        if (isSucc) {
            // An empty result hides the list container and shows the empty-notice state instead.
            if (mNoticeInfos == null || mNoticeInfos.isEmpty()) {
                loadStateView.loadEmptyNotice();
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(mUiContainer);
            } else {
                ViewUtil.visiable(mUiContainer);
                ViewUtil.gone(loadStateView);
                // A short page means there is no more data: pull-up is switched off and an extra
                // NoticeInfo(1) is appended after the real items before the list goes to the
                // adapter. For example, 4 items gives PULL_FROM_START, while exactly 10 keeps
                // BOTH, so one more pull-up may return an empty page.
                if (size < pageSize) {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mNoticeInfos.add(new RetNotice.NoticeInfo(1));
                } else {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mNoticeListAdapter.setList(mNoticeInfos);
            }
        } else {
            // A failed refresh leaves only pull-down enabled. A failed pull-up rolls pageIndex
            // back and keeps both directions, so the same page can be retried; the list itself is
            // left as it was.
            loadStateView.loadDataFail();
            if (isRefresh) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public void onDownloadFinished(String action, int statusCode, String msg) {
        Log.d("Download", "finished:" + action + "," + statusCode + "," + msg);
        dissmissLoadingDialog();
        if (statusCode != 0) {
            ToastUtil.shwoBottomToast(this, R.string.error_load_failed);
            loadStateView.loadDataFail();
            return;
        }

        // A successful result here is shown straight from the element's list, bypassing
        // mNoticeInfos and the paging logic in loadComplete.
        if (mNoticeElement.getAction().equals(action)) {
            RetNotice ret = mNoticeElement.getRet();
            if (ret.getCode().equals("000")) {
                mNoticeListAdapter.setList(ret.getList());
                mNoticeListAdapter.notifyDataSetChanged();
                ViewUtil.gone(loadStateView);
                ViewUtil.visiable(mListViewNotice);
                return;
            } else if (ret.getCode().equals("10000")) {
                ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                Utils.loginTimeout(this);
            } else {
                ToastUtil.shwoBottomToast(this, "获取公告列表失败!");
                loadStateView.loadDataFail();
            }
        } else if (mNoticeDetailsElement.getAction().equals(action)) {
            RetNoticeDetails mNoticeDetails = mNoticeDetailsElement.getRet();

            // Success opens the detail screen with the whole details object under "NOTICEINFO",
            // not the id extra used by list taps.
            if (mNoticeDetails.getCode().equals("000")) {
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailsActivity.class);
                intent.putExtra("NOTICEINFO", mNoticeDetails.getNoticeInfo());
                startActivity(intent);
            } else if (mNoticeDetails.getCode().equals("10000")) {
                ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                Utils.loginTimeout(NoticeActivity.this);
            } else {
                ToastUtil.shwoBottomToast(this, "获取公告详情失败!");
            }

        }


    }

    @Override
    protected void onDestroy() {
        // Clears both elements, then passes mNoticeElement, the element every list request is
        // built from, to cancelPendingRequests.
        mNoticeElement.clear();
        mNoticeDetailsElement.clear();
        MyApplication.getInstance().cancelPendingRequests(mNoticeElement);
        super.onDestroy();
    }


}
