/*
 * Shows a paged list of messages fetched through Volley, and lets the user open a message's linked
 * screen and mark one message or all of them read. onCreate binds the views, creates the two
 * request elements, wires the listeners and sends the first page request. getRepairList sends each
 * list request, and loadComplete uses the result and isRefresh to choose what to show: the list,
 * an empty state, a failed state or a toast, and which pull directions stay enabled. mList,
 * pageIndex and isRefresh are shared by the pull listeners, the response callbacks and
 * refreshView.
 */
package com.nornenia.community.mifc2.message;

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
import com.nornenia.community.mifc2.message.adapter.MessageRecyclerAdapter;
import com.nornenia.community.mifc2.message.data.MessageInfo;
import com.nornenia.community.mifc2.message.download.MessageListElement;
import com.nornenia.community.mifc2.message.download.MessageReadElement;
import com.nornenia.community.mifc2.suggest.ComplainDetailActivity;
import com.nornenia.community.mifc2.suggest.SuggestDetailActivity;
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

public class MessageActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = MessageActivity.class.getSimpleName();

    /**
     * Items given to the adapter; a refresh replaces the list and a pull-up load appends to it.
     */
    private List<MessageInfo> mList = new ArrayList<>();

    /**
     * True when the next response should replace mList rather than extend it; on failure it also
     * decides between a full-screen error and a toast.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with the list request; raised before a load-more and lowered
     * again if that load fails.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size, and also the threshold in loadComplete: a page with fewer items than
     * this ends paging.
     */
    private int pageSize = 10;

    /**
     * Each element describes its request and is also the tag that onDestroy uses to cancel pending
     * requests.
     */
    private MessageListElement mMessageListElement;
    private MessageReadElement mMessageReadElement;

    @BindView(R.id.img_back_action_bar_top) ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top) TextView tvTitle;
    @BindView(R.id.tv_save_action_bar_top) TextView tvMarkRead;
    @BindView(R.id.layout_loading_status) LoadStateView loadStateView;
    @BindView(R.id.listview_pull_to_refresh) PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.layout_ui_container) LinearLayout layoutUiContainer;

    private RecyclerView mRecyclerView;
    private MessageRecyclerAdapter adapter;

    /**
     * Order matters: initView must create the adapter before initEvent attaches its click
     * listener, and the loading state is shown before the first request goes out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc2_message);

        ButterKnife.bind(this);

        initTitleBar();
        initData();
        initView();
        initEvent();

        ViewUtil.gone(layoutUiContainer);
        ViewUtil.visiable(loadStateView);
        loadStateView.loading();
        getRepairList();
    }

    private void initTitleBar() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText(getResources().getString(R.string.mifc2_title_message));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ViewUtil.visiable(tvMarkRead);
        tvMarkRead.setText("标记已读");
        // Passing null to readMessage marks every message read; the fast-double-click guard drops
        // rapid repeat taps.
        tvMarkRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                readMessage(null);
            }
        });
    }

    private void initData() {
        mMessageListElement = new MessageListElement();
        mMessageReadElement = new MessageReadElement();
    }

    private void initView() {
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pulling stays disabled until the first load finishes, when loadComplete sets the allowed
        // mode.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);

        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MessageRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Tapping the loading or failed state retries with the current pageIndex and isRefresh; taps
     * are ignored while a load is already running.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (loadStateView.isLoading()) {
            return;
        }
        loadStateView.loading();
        getRepairList();
    }

    private void initEvent() {
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The tapped item comes from the view's tag. An unread item (isRead not "1") gets
                // a read request, and the jump happens whether it was read or not.
                MessageInfo messageInfo = (MessageInfo) view.getTag();
                if (messageInfo != null) {
                    if (!"1".equals(messageInfo.getIsRead())) {
                        readMessage(messageInfo);
                    }
                    jumpMessage(messageInfo);
                }
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1 in replace mode; pull-up moves to the next page
                // in append mode.
                isRefresh = true;
                pageIndex = 1;
                getRepairList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getRepairList();
            }
        });
    }

    /**
     * Jumps only when isJump is "1". Types "1" and "2" go through JumpUtils, "3" and "4" open
     * detail screens with objectId under the same extra key, and any other type does nothing.
     */
    private void jumpMessage(MessageInfo messageInfo) {
        if (messageInfo == null || !"1".equals(messageInfo.getIsJump())) {
            return;
        }
        if ("1".equals(messageInfo.getMsgType())) {
            JumpUtils.jumpNewsDetail(MessageActivity.this, messageInfo.getObjectId());
        } else if ("2".equals(messageInfo.getMsgType())) {
            JumpUtils.jumpActivityDetail(MessageActivity.this, messageInfo.getObjectId());
        } else if ("3".equals(messageInfo.getMsgType())) {
            Intent intent = new Intent(MessageActivity.this, SuggestDetailActivity.class);
            intent.putExtra("key_incidentinfo_repair", messageInfo.getObjectId());
            startActivity(intent);
        } else if ("4".equals(messageInfo.getMsgType())) {
            Intent intent = new Intent(MessageActivity.this, ComplainDetailActivity.class);
            intent.putExtra("key_incidentinfo_repair", messageInfo.getObjectId());
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getRepairList() {
        // Paging values are sent as strings; the first load sends "1" and "10".
        mMessageListElement.setParams(pageIndex + "", pageSize + "");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mMessageListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                List<MessageInfo> resultList = mMessageListElement.parseResponseData(s);
                // On refresh the old items are dropped and the parsed list takes their place, or
                // an empty list if parsing gave null. On load-more a null result leaves mList
                // unchanged.
                if (isRefresh) {
                    if (!mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = resultList != null ? resultList : new ArrayList<MessageInfo>();
                } else if (resultList != null) {
                    mList.addAll(resultList);
                }
                // localCount is the size of this page only, not of mList, so loadComplete can tell
                // whether more pages exist. The empty-state text is shown only if mList ends up
                // empty.
                loadComplete(true, resultList == null ? 0 : resultList.size(), "暂无数据");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyErrorHelper.handleErrorWithoutToast(volleyError, MessageActivity.this);
                loadComplete(false, 0, VolleyErrorHelper.getMessage(volleyError, MessageActivity.this));
            }
        }));
    }

    /**
     * With pageSize 10, a page of 7 items disables pull-up (PULL_FROM_START) and appends a
     * MessageInfo(1) after the real items, while a page of 10 enables both directions (BOTH).
     */
    private void loadComplete(boolean success, int localCount,String error) {
        pullToRefreshRecyclerView.onRefreshComplete();
        if (success) {
            if (mList == null || mList.isEmpty()) {
                loadStateView.loadEmpty(error);
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);
                return;
            }

            ViewUtil.visiable(layoutUiContainer);
            ViewUtil.gone(loadStateView);
            if(localCount < pageSize){
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new MessageInfo(1));
            }else{
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            adapter.setList(mList);
        } else {
            // A failed refresh shows the full-screen failed state and allows only pull-down. A
            // failed load-more shows a toast and lowers pageIndex, for example from 3 back to 2,
            // so the next pull-up asks for the same page again.
            if (isRefresh) {
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);
                loadStateView.loadFailed(error);
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.shwoBottomToast(this,error);
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * A null message means mark all: it shows a loading dialog, sends a null id, and on success
     * toasts and reloads from page 1. A single message is marked read locally on success and
     * redrawn without refetching. Both paths set RESULT_OK for the calling screen. Errors are
     * shown only for the mark-all path.
     */
    private void readMessage(final MessageInfo messageInfo) {
        if (messageInfo == null) {
            showLoadingDialog();
            mMessageReadElement.setParams(null);
        } else {
            mMessageReadElement.setParams(messageInfo.getId());
        }
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mMessageReadElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (messageInfo == null) {
                    dissmissLoadingDialog();
                    ToastUtil.shwoBottomToast(MessageActivity.this, "标记已读成功");
                    refreshView();
                } else {
                    messageInfo.setIsRead("1");
                    adapter.notifyDataSetChanged();
                }
                setResult(RESULT_OK);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (messageInfo == null) {
                    dissmissLoadingDialog();
                    VolleyErrorHelper.handleError(volleyError, MessageActivity.this, getString(R.string.error_network));
                } else {
                    VolleyErrorHelper.handleErrorWithoutToast(volleyError, MessageActivity.this);
                }
            }
        }));
    }

    /**
     * Applies the same reset as pull-down, and also shows the loading state over the list.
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
        // Cancels requests queued under each element so their callbacks do not run against this
        // finished screen.
        MyApplication.getInstance().cancelPendingRequests(mMessageListElement);
        MyApplication.getInstance().cancelPendingRequests(mMessageReadElement);
    }
}
