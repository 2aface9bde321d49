/*
 * Shows one suggestion's detail followed by a paged list of its comments, and lets the user like
 * or unlike it and post a comment. onCreate binds the views, creates the four request elements and
 * the adapter, and registers listeners before starting the first load. getRepairList fetches the
 * detail into mDetailInfo and mList, then chains getCommentList, which appends a page of comments
 * and calls loadComplete to choose the visible view and pull mode. Callbacks read isRefresh and
 * pageIndex, which pull-to-refresh and refreshView set. Like and comment successes call
 * setResult(RESULT_OK), and onDestroy cancels pending requests for all four elements.
 */
package com.nornenia.community.mifc2.suggest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.nornenia.community.mifc2.suggest.adapter.SuggestDetailRecyclerAdapter;
import com.nornenia.community.mifc2.suggest.data.BaseDataInfo;
import com.nornenia.community.mifc2.suggest.data.CommentInfo;
import com.nornenia.community.mifc2.suggest.data.SuggestInfo;
import com.nornenia.community.mifc2.suggest.download.SaveCommentElement;
import com.nornenia.community.mifc2.suggest.download.SaveLikeElement;
import com.nornenia.community.mifc2.suggest.download.SuggestCommentElement;
import com.nornenia.community.mifc2.suggest.download.SuggestDetailElement;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.InputMethodUtils;
import com.nornenia.community.utils.SoftKeyBoardListener;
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
 * 意见建议详情、评论列表
 */
public class SuggestDetailActivity extends BaseSwipBackAppCompatActivity {

    private static final String TAG = SuggestDetailActivity.class.getSimpleName();

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.tv_save_action_bar_top)
    TextView tvMenu;
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    @BindView(R.id.layout_ui_container)
    View layoutUiContainer;

    /**
     * v_send is the area whose on-screen bounds decide whether a touch closes the keyboard;
     * btn_send is visible only while the keyboard is shown.
     */
    @BindView(R.id.id_send)
    View v_send;
    @BindView(R.id.et_send)
    EditText et_send;
    @BindView(R.id.btn_send)
    Button btn_send;

    private RecyclerView mRecyclerView;
    private SuggestDetailRecyclerAdapter adapter;
    private SuggestDetailElement mSuggestDetailElement;
    /**
     * Holds mixed items for the adapter: the detail SuggestInfo first (date type 2), then
     * CommentInfo entries, and a trailing SuggestInfo(1) when a page comes back short.
     */
    private List<BaseDataInfo> mList = new ArrayList<>();

    /**
     * Id of the suggestion, used as the parameter of both the detail and the comment requests;
     * getStringExtra gives null when the extra is absent.
     */
    private String mId;

    /**
     * isRefresh true means the next detail response replaces mList and a failure shows the
     * full-screen error; false means load-more, where a failure only toasts and rolls pageIndex
     * back.
     */
    private boolean isRefresh = true;
    /**
     * pageIndex starts at 1; pageSize is the page length sent to the server and compared with the
     * count each page returns.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private SuggestCommentElement mSuggestCommentElement;

    private SaveLikeElement mSaveLikeElement;
    private SaveCommentElement mSaveCommentElement;

    /**
     * Null until a detail response parses; the send button ignores clicks while it is null.
     */
    private SuggestInfo mDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mifc2_suggest_detail);
        setStatPageName("投诉评论列表");
        ButterKnife.bind(this);

        mId = getIntent().getStringExtra("key_incidentinfo_repair");

        initTitleBar();

        initData();

        initView();

        initEvent();

        // Content is hidden behind the loading view until loadComplete or an error callback
        // decides what to show.
        ViewUtil.gone(layoutUiContainer);
        ViewUtil.visiable(loadStateView);
        loadStateView.loading();

        getRepairList();

    }

    private void initTitleBar() {
        ViewUtil.visiable(imgBack);
        ViewUtil.gone(tvMenu);
        tvTitle.setText("建议详情");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        mSuggestDetailElement = new SuggestDetailElement();
        mSuggestCommentElement = new SuggestCommentElement();

        mSaveLikeElement = new SaveLikeElement();
        mSaveCommentElement = new SaveCommentElement();
    }

    private void initView() {
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pulling is disabled until the first load finishes; loadComplete then enables start-only
        // or both directions.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);

        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new SuggestDetailRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);

    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {

        // Taps during loading are ignored so a second load cannot start in parallel and append its
        // comments to mList as well.
        if (loadStateView.isLoading()) {
            return;
        }

        loadStateView.loading();
        // Reload reuses the current isRefresh and pageIndex rather than resetting them.
        getRepairList();
    }

    private SoftKeyBoardListener mSoftKeyBoardListener;

    private void initEvent() {

        et_send.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Drops rapid repeated taps so one press sends at most one comment.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                String input = et_send.getText().toString().trim();

                // Input is trimmed, so whitespace-only text is dropped silently, as are clicks
                // before the detail has loaded.
                if (mDetailInfo == null || TextUtils.isEmpty(input)) {
                    return;
                }

                sendComment(mDetailInfo, input);
            }
        });

        adapter.setLookCommentPicListener(new LookCommentPicActivity.ILookCommentPicListener() {
            @Override
            public void onLookPic(String url, int pos) {

                if (Utils.isFastDoubleClick()) {
                    return;
                }

                Intent intent = new Intent(SuggestDetailActivity.this, LookCommentPicActivity.class);
                intent.putExtra("key_image_path_comment", url);
                intent.putExtra("key_image_index_comment", pos);
                startActivity(intent);
            }
        });

        adapter.setLikeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // The clicked view must carry a SuggestInfo as its tag; a null tag is ignored,
                // another type throws ClassCastException. isUp "1" means already liked, so the
                // call becomes an unlike.
                SuggestInfo suggestInfo = (SuggestInfo) v.getTag();
                if (suggestInfo != null) {
                    boolean hasLike = "1".equals(suggestInfo.getIsUp());
                    praiseOrStamp(suggestInfo, hasLike);
                }
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1 and refetches the detail, whose success clears
                // mList before rebuilding it.
                isRefresh = true;
                pageIndex = 1;
                getRepairList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // pageIndex is raised before the request; loadComplete lowers it again on failure
                // so the same page is retried next time. Only comments are fetched here.
                pageIndex++;
                getCommentList();
            }
        });

        // The send button doubles as the keyboard-open flag that dispatchTouchEvent checks.
        mSoftKeyBoardListener = new SoftKeyBoardListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewUtil.visiable(btn_send);
                et_send.setHint("优质评论将会被优先展示");
            }

            @Override
            public void keyBoardHide(int height) {
                ViewUtil.gone(btn_send);
                et_send.setHint("我来说两句...");
                // Dropping focus on close keeps the field from holding focus while the keyboard is
                // down.
                et_send.clearFocus();
            }
        });
    }

    private void hideImeAndFunc() {
        et_send.clearFocus();
        InputMethodUtils.hide(SuggestDetailActivity.this, et_send);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the detail; success chains getCommentList with the current pageIndex, while a null
     * parse or an error ends the pull and shows the empty or failed state.
     */
    private void getRepairList() {
        mSuggestDetailElement.setParams(mId);

        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mSuggestDetailElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mDetailInfo = mSuggestDetailElement.parseResponseData(response);
                        if (mDetailInfo != null) {
                            mDetailInfo.setDateType(2);
                            // With isRefresh true, as after refreshView, the old detail and
                            // comments are cleared first; otherwise the new detail is appended
                            // after what is already there.
                            if (isRefresh && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList.add(mDetailInfo);
                            // The comment page loads only after the detail, so the detail stays
                            // first in mList.
                            getCommentList();
                        } else {
                            pullToRefreshRecyclerView.onRefreshComplete();
                            ViewUtil.visiable(loadStateView);
                            ViewUtil.gone(layoutUiContainer);
                            loadStateView.loadEmpty("暂无数据");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, SuggestDetailActivity.this);
                pullToRefreshRecyclerView.onRefreshComplete();
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);
                loadStateView.loadFailed(VolleyErrorHelper.getMessage(error, SuggestDetailActivity.this));
            }
        }));
    }

    /**
     * Requests comment page pageIndex of size pageSize; a null parse counts as a successful empty
     * page.
     */
    private void getCommentList() {
        mSuggestCommentElement.setParams(mId, pageIndex + "", pageSize + "");

        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mSuggestCommentElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        List<CommentInfo> commentInfos = mSuggestCommentElement.parseResponseData(response);

                        if (commentInfos != null) {
                            mList.addAll(commentInfos);
                        }
                        loadComplete(true, commentInfos == null ? 0 : commentInfos.size(), "暂无数据");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, SuggestDetailActivity.this);

                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, SuggestDetailActivity.this));
            }
        }));
    }

    /**
     * The pageSize parameter is the number of comments this response returned and hides the field;
     * this.pageSize is the page length. Example: 3 comments < 10 sets PULL_FROM_START and appends
     * the footer item, while 10 comments sets BOTH so pull-up can fetch page 2.
     */
    private void loadComplete(boolean success, int pageSize, String msg) {

        pullToRefreshRecyclerView.onRefreshComplete();

        if (success) {
            // An empty list shows the empty state with msg instead of the content.
            if (mList == null || mList.isEmpty()) {
                loadStateView.loadEmpty(msg);

                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);

            } else {
                ViewUtil.visiable(layoutUiContainer);
                ViewUtil.gone(loadStateView);

                if (pageSize < this.pageSize) {// 数据少于一页
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new SuggestInfo(1));
                } else {
                    pullToRefreshRecyclerView
                            .setMode(PullToRefreshBase.Mode.BOTH);
                }
                adapter.setList(mList);
            }
        } else {
            // A refresh failure replaces the screen with the error; a load-more failure keeps the
            // loaded items, toasts, and undoes the pageIndex increment from onPullUpToRefresh.
            if (isRefresh) {
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);

                loadStateView.loadFailed(msg);
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.shwoBottomToast(this, msg);
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 点赞或取消点赞
     */
    private void praiseOrStamp(final SuggestInfo suggestInfo, final boolean hasLike) {

        showLoadingDialog();

        // Sends the suggestion id with "2" as the last value when already liked and "1" otherwise.
        mSaveLikeElement.setParams("1", suggestInfo.getId(), "2", hasLike ? "2" : "1");

        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mSaveLikeElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response body is not parsed; reaching onResponse counts as success,
                        // and the item is updated locally without refetching.
                        dissmissLoadingDialog();

                        if (hasLike) {
                            ToastUtil.shwoBottomToast(SuggestDetailActivity.this, "取消点赞成功");

                            suggestInfo.setIsUp("0");
                            // Example: upNum 5 while liked becomes isUp "0" and 4; upNum is never
                            // lowered below 0.
                            if (suggestInfo.getUpNum() > 0) {
                                suggestInfo.setUpNum(suggestInfo.getUpNum() - 1);
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.shwoBottomToast(SuggestDetailActivity.this, "点赞成功");

                            suggestInfo.setIsUp("1");
                            suggestInfo.setUpNum(suggestInfo.getUpNum() + 1);

                            adapter.notifyDataSetChanged();
                        }

                        // Tells the calling activity that like state changed.
                        setResult(RESULT_OK);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, SuggestDetailActivity.this,
                        getString(R.string.error_network));
            }
        }));
    }

    private void sendComment(final SuggestInfo suggestInfo, String input) {

        showLoadingDialog();

        // Only the suggestion id and the text are filled; the other three values are sent empty.
        mSaveCommentElement.setParams("1", suggestInfo.getId(), input, "", "", "");

        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mSaveCommentElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();

                        final String msg = "评论成功";

                        ToastUtil.shwoBottomToast(SuggestDetailActivity.this, msg);

                        // Clears the field and hides the keyboard so keyBoardHide can restore the
                        // idle hint and hide the send button.
                        et_send.setText("");
                        et_send.clearFocus();

                        InputMethodUtils.hide(SuggestDetailActivity.this, et_send);

                        // 刷新列表
                        setResult(RESULT_OK);
                        // Reloads from page 1 so the new comment appears in the list as the server
                        // orders it.
                        refreshView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, SuggestDetailActivity.this,
                        getString(R.string.error_network));
            }
        }));
    }

    /**
     * Shows the loading view and resets paging, so getRepairList clears mList and rebuilds it.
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

        // Cancels requests for each element so no callback touches the views after destruction.
        MyApplication.getInstance().cancelPendingRequests(mSuggestDetailElement);
        MyApplication.getInstance().cancelPendingRequests(mSuggestCommentElement);
        MyApplication.getInstance().cancelPendingRequests(mSaveLikeElement);
        MyApplication.getInstance().cancelPendingRequests(mSaveCommentElement);

        if (mSoftKeyBoardListener != null) {
            // Releases the keyboard listener, which the activity passed itself into on creation.
            mSoftKeyBoardListener.destroy();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only while the keyboard is up, a finger-down outside v_send closes it and consumes the
        // event, so that touch does not reach the view underneath.
        if (btn_send.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideImeAndFunc();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with v_send's window rectangle using strict bounds, so a point on
     * an edge counts as outside. Example: top 1500 and height 120 give bottom 1620, so y = 1400 is
     * outside and returns true. Returns false when v_send is not visible.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v_send.getVisibility() == View.VISIBLE) {
            int[] l = {0, 0};
            v_send.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v_send.getHeight();
            int right = left + v_send.getWidth();

            boolean isInEditText = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !isInEditText;
        }
        return false;
    }
}
