/*
 * An Android screen that shows the comments posted on one complaint, lets the user post a new
 * comment, and sends up-votes or down-votes on the complaint and on single comments. onCreate
 * binds the views, builds the request elements, wires the adapter callbacks and then asks for the
 * first page of comments. Each page response goes through loadComplete, which adds a header marker
 * on a refresh, adds a footer marker when the last page has arrived, and sets the pull mode. A
 * posted comment goes through HttpDownload and comes back in onDownloadFinished, which resets
 * paging and reloads from page 1. The vote requests go through the Volley queue, and busy flags
 * block repeat taps until they answer.
 */
package com.nornenia.community.mifc.complain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RepairSubscribeDetail;
import com.nornenia.community.data.RepairSubscribeDetailModle;
import com.nornenia.community.data.RetEvaluateTemplate;
import com.nornenia.community.data.RetRepairList;
import com.nornenia.community.data.RetSubscribeAddAppraisal;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.data.SaveEvaluateInfo;
import com.nornenia.community.download.EvaluateTemplateElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.PraiseOrStampElement;
import com.nornenia.community.download.RepairDetailElement;
import com.nornenia.community.download.SubscribeAddAppraisalElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc.data.CmplainAppraisalInfo;
import com.nornenia.community.mifc.download.ComplainCommentListElement;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the download listener so that the HttpDownload built in initData reports the result
 * of a comment post back through onDownloadFinished.
 */
public class ComplainCommentActivity extends BaseSwipBackAppCompatActivity implements HttpDownload.OnDownloadFinishedListener {

    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;

    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView mRecyclerView;

    private ComplainDetailRecyclerAdapter adapter;

    @BindView(R.id.ed_input_comment_activity_complain_detail)
    EmojiconEditText edComplain;

    @BindView(R.id.tv_comment_activity_complain_detail)
    TextView tvSubmitComment;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    /**
     * Filled only by getComplainDetail; getEvaluateTemplate reads its business id, so that detail
     * must have loaded first.
     */
    private RepairSubscribeDetail mRepairSubscribeDetail;
    private ComplainCommentListElement mComplainCommentListElement;
    private RepairDetailElement mRepairDetailElement;
    private SubscribeAddAppraisalElement mSubscribeAddAppraisalElement;
    private HttpDownload mHttpDownload;
    private EvaluateTemplateElement mEvaluateTemplateElement;
    /**
     * Stays null until getEvaluateTemplate builds it from the template response.
     */
    private List<SaveEvaluateInfo> saveEvaluateInfoList;
    /**
     * Complaint id read from the launching intent and sent in the detail, list and post requests.
     */
    private String subId;
    private PraiseOrStampElement praiseOrStampElement;
    /**
     * Each busy flag is set before its vote request is queued and cleared in both callbacks, so
     * taps on the same button are ignored while a request is in flight.
     */
    private boolean isStamping = false;
    private boolean isPraising = false;
    private boolean isPraisingOther = false;
    /**
     * Handed to setResult in finish, so whatever extras were put here reach the caller.
     */
    private Intent resultIntent;

    /**
     * True when the next list response should replace the shown list, false when it should be
     * appended to it.
     */
    private boolean isRefresh = true;
    /**
     * Holds the rows the adapter shows, including the header marker at index 0 and, after the last
     * page, a footer marker.
     */
    private List<CmplainAppraisalInfo> mList;
    /**
     * Page numbers start at 1; pageSize is also the test for the last page, since a page shorter
     * than it ends paging.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Built by getComplainDetail from the detail response; the picture listener reads its image
     * id.
     */
    private RetRepairList.IncidentInfo mIncidentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView and initEvent, or the bound views are still
        // null; initView must run before initEvent because it creates the adapter that initEvent
        // attaches listeners to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_comment);
        setStatPageName("投诉评论列表");
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
        getComplainComment();
    }

    private void initData() {
        resultIntent = new Intent();
        mRepairDetailElement = new RepairDetailElement();
        mSubscribeAddAppraisalElement = new SubscribeAddAppraisalElement();
        mEvaluateTemplateElement = new EvaluateTemplateElement();
        praiseOrStampElement = new PraiseOrStampElement();
        mHttpDownload = new HttpDownload(this);
        subId = getIntent().getStringExtra("key_incidentinfo_repair");
        mComplainCommentListElement = new ComplainCommentListElement();
    }

    private void initView() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText("评论");
        // Pulling stays off until the first page answers; loadComplete then picks the mode from
        // the result.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        adapter = new ComplainDetailRecyclerAdapter(this);

        mRecyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The adapter also keeps a reference to the RecyclerView it is attached to.
        adapter.setRecyclerView(mRecyclerView);

    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_error_reload)
    public void reload() {
        // Ignores the retry button while a request already shows the loading state, so no second
        // list request is queued.
        if (mLoadStateView.isLoading()) return;
        getComplainComment();
    }

    @OnClick(R.id.tv_comment_activity_complain_detail)
    public void submit() {
        // The dialog opened here is closed in onDownloadFinished on every path it handles.
        showLoadingDialog();
        submitComment(saveEvaluateInfoList);
    }

    private void initEvent() {
        adapter.setCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                申请聚焦
                edComplain.requestFocus();
//                以支持软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edComplain, InputMethodManager.SHOW_FORCED);

            }
        });
        adapter.setPraiseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the complaint on the tapped view as its tag.
                RetRepairList.IncidentInfo incidentInfo = (RetRepairList.IncidentInfo) v.getTag();
                if (isPraising) return;
                praiseOrStamp(incidentInfo, true);
            }
        });
        adapter.setStampListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetRepairList.IncidentInfo incidentInfo = (RetRepairList.IncidentInfo) v.getTag();
                if (isStamping) return;
                praiseOrStamp(incidentInfo, false);
            }
        });

        adapter.setPraiseOtherListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetSubscribeDetails.AppraisalInfo info = (RetSubscribeDetails.AppraisalInfo) v.getTag();
                if (isPraisingOther) return;
                praiseOther(info);
            }
        });

        adapter.setLookPicListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops quick double taps and does nothing until the detail has given an image id.
                if (Utils.isFastDoubleClick()) return;
                if (mIncidentInfo == null || TextUtils.isEmpty(mIncidentInfo.getImgId())) return;
                if (mIncidentInfo != null) {
                    Intent intent = new Intent(ComplainCommentActivity.this, LookCommentPicActivity.class);
                    intent.putExtra("key_image_path_comment", mIncidentInfo.getImgId());
                    // Opens the viewer at the first image of the complaint.
                    intent.putExtra("key_image_index_comment", 0);
                    startActivity(intent);
                }

            }
        });

        edComplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The submit button is enabled only while the input holds text; this check uses
                // the raw text, while submitComment sends the trimmed text.
                if (TextUtils.isEmpty(editable.toString())) {
                    tvSubmitComment.setEnabled(false);
                } else {
                    tvSubmitComment.setEnabled(true);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pulling down starts again from page 1 and replaces the list.
                isRefresh = true;
                pageIndex = 1;
                getComplainComment();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Pulling up asks for the next page and appends it; if that request fails,
                // loadComplete steps pageIndex back so a retry asks for the same page.
                pageIndex++;
                getComplainComment();
            }
        });
    }

    private void getComplainDetail() {
        // Shows the loading state, then asks for the complaint detail with the saved token, the
        // complaint id and the fixed type "cmplain".
        mLoadStateView.loading();
        mLoadStateView.loading();
        mRepairDetailElement.setFixedParams(CacheUtils.getToken());
        mRepairDetailElement.setParams(subId, "cmplain");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mRepairDetailElement, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dissmissLoadingDialog();
                    mRepairSubscribeDetail = mRepairDetailElement.parseListResponse(response);
                    // Copies the detail into an IncidentInfo and puts it in the result intent so
                    // the caller gets the updated complaint.
                    mIncidentInfo = createIncidentInfo(mRepairSubscribeDetail.getSubscribeDetailModle());
                    if (mIncidentInfo != null)
                        resultIntent.putExtra("result_incident_info_complain", mIncidentInfo);
                    List<RetSubscribeDetails.AppraisalInfo> list = new ArrayList<>();
                    list.add(new RetSubscribeDetails.AppraisalInfo(2));
                    list.addAll(mRepairSubscribeDetail.getAppraisalInfos());
                    ViewUtil.gone(mLoadStateView);
                    ViewUtil.visiable(mUiContainer);
                    // The comment count is set from the number of appraisals in the detail
                    // response.
                    mIncidentInfo.setAppraisalNum(mRepairSubscribeDetail.getAppraisalInfos().size() + "");
                    edComplain.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, ComplainCommentActivity.this);
                mLoadStateView.loadDataFail();
                dissmissLoadingDialog();
            }
        }));
    }

    private void getComplainComment() {
        mLoadStateView.loading();
        // Sets the complaint id and then the page number and page size as strings, for example "1"
        // and "10".
        mComplainCommentListElement.setParams(subId);
        mComplainCommentListElement.setParams(pageIndex + "", pageSize + "");

        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mComplainCommentListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        List<CmplainAppraisalInfo> list = mComplainCommentListElement.parseListResponse(response);
                        // On a refresh the new page replaces the list, and the first item's total
                        // appraisal count feeds the header count shown by the adapter.
                        if (isRefresh) {
                            if (mList != null) mList.clear();
                            mList = list;
                            if (list != null && list.size() > 0 && list.get(0) != null) {
                                adapter.setCommentCount(list.get(0).getAppraisalsTotalCount());
                            }
                        } else {
                            // On load-more the page is appended to the list kept from earlier
                            // pages.
                            mList.addAll(list);
                        }

                        // With no rows at all the empty state is shown and loadComplete is
                        // skipped, so no header or footer is added.
                        if (mList == null || mList.isEmpty()) {
                            mLoadStateView.loadEmpty("暂无评论");
                            return;
                        }
                        // Passes the size of this page only, not of the whole list, so
                        // loadComplete can tell whether this was the last page.
                        loadComplete(true, list == null ? 0 : list.size());
                        if (isRefresh)
                            mRecyclerView.scrollToPosition(0);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // While the full-screen loading view is showing on a refresh, the error
                        // goes to the helper without a toast; otherwise a failure toast is shown
                        // as well.
                        if (isRefresh && mLoadStateView.getVisibility() == View.VISIBLE) {
                            VolleyErrorHelper.handleErrorWithoutToast(error, ComplainCommentActivity
                                    .this);
                        } else {
                            VolleyErrorHelper.handleError(error, ComplainCommentActivity.this,
                                    getString(R.string.error_failed));
                        }
                        loadComplete(false, 0);
                    }
                }));
    }

    private void loadComplete(boolean success, int size) {
        // Ends the pull indicator first, whether the request worked or not.
        pullToRefresh.onRefreshComplete();
        if (success) {
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadStateView);
            if (isRefresh)
                mList.add(0, new CmplainAppraisalInfo(2));//设置header
            // 设置不再加载更多
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new CmplainAppraisalInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            adapter.setList(mList);
        } else {
            mLoadStateView.loadDataFail();
            if (isRefresh) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
                // same page again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Copies the detail model field by field into the list item type; numeric counts and the state
     * are turned into strings by appending an empty string.
     */
    private RetRepairList.IncidentInfo createIncidentInfo(RepairSubscribeDetailModle info) {
        RetRepairList.IncidentInfo incidentInfo = new RetRepairList.IncidentInfo();
        incidentInfo.setSubId(info.getSubId());
        incidentInfo.setBusId(info.getBusId());
        incidentInfo.setSubject(info.getSubject());
        incidentInfo.setIncidentCode(info.getIncidentCode());
        incidentInfo.setExpectedServiceTime(info.getExpectedServiceTime());
        incidentInfo.setBusinessCode(info.getBusinessCode());
        incidentInfo.setDescription(info.getDescription());
        incidentInfo.setAddr(info.getAddr());
        incidentInfo.setIncidentState(info.getIncidentState() + "");
        incidentInfo.setImgId(info.getImgId());
        incidentInfo.setUpNum(info.getUpnum() + "");
        incidentInfo.setDownNum(info.getDownnum() + "");
        incidentInfo.setAppraisalNum(info.getAppraisalNum() + "");
        incidentInfo.setCustName(info.getCusName());
        incidentInfo.setWeekDay(info.getWeekDay());
        incidentInfo.setIsSelfOrder(info.getIsSelfOrder());
        return incidentInfo;
    }


    /**
     * Posts the trimmed input as a comment of type "cmplain" with appraisal node "2"; the list
     * parameter is not read, and the result comes back through onDownloadFinished.
     */
    private void submitComment(List<SaveEvaluateInfo> list) {
        mSubscribeAddAppraisalElement.setFixedParams(CacheUtils.getToken());
        mSubscribeAddAppraisalElement.setParams(subId, "", "", "cmplain", edComplain
                .getText().toString().trim(), "");
        mSubscribeAddAppraisalElement.setAppraisalNode("2");
        mHttpDownload.downloadTask(mSubscribeAddAppraisalElement);
    }

    @Override
    public void onDownloadFinished(String action, int errorCode, String errorMsg) {
        // Any non-zero transport error shows a load-failure toast and closes the dialog before the
        // action is checked.
        if (errorCode != 0) {
            ToastUtil.shwoBottomToast(this, R.string.error_load_failed);
            dissmissLoadingDialog();
            return;
        }
        // Only the comment-post action is handled here.
        if (mSubscribeAddAppraisalElement.getAction().equals(action)) {
            dissmissLoadingDialog();
            RetSubscribeAddAppraisal ret = mSubscribeAddAppraisalElement.getRet();
            // Code "000" is treated as success; "105" and "10000" get their own messages, and
            // "10000" also runs the login-timeout handling.
            if (ret.getCode().equals("000")) {
                edComplain.setText("");
                if (edComplain != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(edComplain.getWindowToken(), 0);
                }
                // Overwrites the incident extra with an empty string once a comment has been
                // posted.
                resultIntent.putExtra("result_incident_info_complain", "");
                // Resets paging, hides the content and shows the loading view, then reloads page 1
                // so the new comment is listed.
                isRefresh = true;
                pageIndex = 1;
                ViewUtil.gone(mUiContainer);
                ViewUtil.visiable(mLoadStateView);
                getComplainComment();
            } else if (ret.getCode().equals("105")) {
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(this, "暂不支持该操作");
            } else if (ret.getCode().equals("10000")) {
                ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                Utils.loginTimeout(this);
                dissmissLoadingDialog();
            } else {
                ToastUtil.shwoBottomToast(this, R.string.error_failed);
                dissmissLoadingDialog();
            }
        }
    }

    /**
     * Needs mRepairSubscribeDetail loaded, since it reads the business id from it. Every template
     * item gets the value "5", both on the item and in a matching SaveEvaluateInfo, and then the
     * comment is posted.
     */
    private void getEvaluateTemplate() {
        mEvaluateTemplateElement.setFixedParams(CacheUtils.getToken());
        mEvaluateTemplateElement.setParams(mRepairSubscribeDetail.getSubscribeDetailModle()
                .getBusId());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mEvaluateTemplateElement, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    RetEvaluateTemplate ret = mEvaluateTemplateElement.parseListResponse(response);
                    saveEvaluateInfoList = new ArrayList<>();
                    for (RetEvaluateTemplate.EvaluateInfo info : ret.getList()) {
                        info.setEvaluateVal("5");
                        SaveEvaluateInfo saveEvaluateInfo = new SaveEvaluateInfo(info.getId(), "5");
                        saveEvaluateInfoList.add(saveEvaluateInfo);
                    }
                    submitComment(saveEvaluateInfoList);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shwoBottomToast(ComplainCommentActivity.this, R.string.error_failed);
                    dissmissLoadingDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.shwoBottomToast(ComplainCommentActivity.this, R.string.error_failed);
                dissmissLoadingDialog();
            }
        }));
    }

    //    isPraise- 是否是点赞
    private void praiseOrStamp(final RetRepairList.IncidentInfo incidentInfo, final boolean isPraise) {
        showLoadingDialog();
        praiseOrStampElement.setmToken(CacheUtils.getToken());
        praiseOrStampElement.setIsPraise(isPraise);
        praiseOrStampElement.setObjectId(incidentInfo.getSubId());
        if (isPraise)
            isPraising = true;
        else
            isStamping = true;
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(praiseOrStampElement, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both flags are cleared whichever one was set, because one handler serves both
                // directions.
                isPraising = false;
                isStamping = false;
                dissmissLoadingDialog();
                try {
                    // An empty body or a number of 0 or less is taken as "already rated today". A
                    // positive number adds one to the local count, so an up count of "3" becomes
                    // "4" and an empty one becomes "1". A body that is not a number throws and
                    // shows the network-error toast.
                    if (TextUtils.isEmpty(response)) {
                        ToastUtil.shwoBottomToast(ComplainCommentActivity.this, "您今天已经点评过了");
                    } else if (Integer.parseInt(response) > 0) {
                        if (isPraise) {
                            int count = 0;
                            if (!TextUtils.isEmpty(incidentInfo.getUpNum()))
                                count = Integer.parseInt(incidentInfo.getUpNum());
                            incidentInfo.setUpNum((count + 1) + "");
                            ToastUtil.shwoBottomToast(ComplainCommentActivity.this, "+1\n点赞成功");
                        } else {
                            int count = 0;
                            if (!TextUtils.isEmpty(incidentInfo.getDownNum()))
                                count = Integer.parseInt(incidentInfo.getDownNum());
                            incidentInfo.setDownNum((count + 1) + "");
                            ToastUtil.shwoBottomToast(ComplainCommentActivity.this, "-1\n踩成功");
                        }
                        // Redraws the list so the new count shows without a reload.
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.shwoBottomToast(ComplainCommentActivity.this, "您今天已经点评过了");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shwoBottomToast(ComplainCommentActivity.this, R.string.error_network);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A status exception with code "105" shows a fixed message; every other error goes
                // to the helper with the network-error text.
                if (error instanceof UnkonwStatusException) {
                    if (((UnkonwStatusException) error).getCode().equals("105")) {
                        ToastUtil.shwoBottomToast(ComplainCommentActivity.this, "暂不支持该操作");
                    } else {
                        VolleyErrorHelper.handleError(error, ComplainCommentActivity.this,
                                getString(R.string.error_network));
                    }
                } else {
                    VolleyErrorHelper.handleError(error, ComplainCommentActivity.this,
                            getString(R.string.error_network));
                }
                isPraising = false;
                isStamping = false;
                dissmissLoadingDialog();
            }
        }));
    }


    /**
     * Up-votes one comment rather than the complaint, using the same element with isPraise true
     * and the comment's appraisal id as object.
     */
    private void praiseOther(final RetSubscribeDetails.AppraisalInfo appraisalInfo) {
        showLoadingDialog();
        isPraisingOther = true;
        praiseOrStampElement.setmToken(CacheUtils.getToken());
        praiseOrStampElement.setIsPraise(true);
        praiseOrStampElement.setObjectId(appraisalInfo.getAppraisalId());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(praiseOrStampElement, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                isPraisingOther = false;
                dissmissLoadingDialog();
                try {
                    if (TextUtils.isEmpty(response)) {
                        ToastUtil.shwoBottomToast(ComplainCommentActivity.this, "您今天已经点评过了");
                    } else if (Integer.parseInt(response) > 0) {
                        int count = 0;
                        if (!TextUtils.isEmpty(appraisalInfo.getAppraisalCount()))
                            count = Integer.parseInt(appraisalInfo.getAppraisalCount());
                        appraisalInfo.setAppraisalCount((count + 1) + "");
                        ToastUtil.shwoBottomToast(ComplainCommentActivity.this, "+1\n点赞成功");
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.shwoBottomToast(ComplainCommentActivity.this, "您今天已经点评过了");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shwoBottomToast(ComplainCommentActivity.this, R.string.error_network);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof UnkonwStatusException) {
                    if (((UnkonwStatusException) error).getCode().equals("105")) {
                        ToastUtil.shwoBottomToast(ComplainCommentActivity.this, "暂不支持该操作");
                    } else {
                        VolleyErrorHelper.handleError(error, ComplainCommentActivity.this,
                                getString(R.string.error_network));
                    }
                } else {
                    VolleyErrorHelper.handleError(error, ComplainCommentActivity.this,
                            getString(R.string.error_network));
                }
                // The flag and the dialog are reset on every error path so the button works again.
                isPraisingOther = false;
                dissmissLoadingDialog();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the queued Volley requests tagged with each element; the comment post runs
        // through HttpDownload, which is cleared separately.
        MyApplication.getInstance().cancelPendingRequests(mRepairDetailElement);
        MyApplication.getInstance().cancelPendingRequests(praiseOrStampElement);
        MyApplication.getInstance().cancelPendingRequests(mEvaluateTemplateElement);
        MyApplication.getInstance().cancelPendingRequests(mComplainCommentListElement);
        mHttpDownload.clear();
    }

    @Override
    public void finish() {
        // setResult must come before super.finish so the caller receives resultIntent, including
        // on the back button path.
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }
}
