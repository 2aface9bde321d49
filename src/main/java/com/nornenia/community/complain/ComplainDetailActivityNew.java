/*
 * Shows one complaint's detail, found by the subId passed in the launching intent, in a single
 * recycler view. The view switches between two adapters: a list of steps with bottom action
 * buttons, and a list of comment records. onCreate binds the views, then builds the request
 * elements and dialog in initData, then the adapters and button array in initView, then wires
 * listeners in initEvent, which needs the objects built by the first two. Most server actions go
 * through the app's Volley queue, but the appraisal submission goes through HttpDownload and comes
 * back in onDownloadFinished. Click handlers read mRepairSubscribeDetail, which each successful
 * detail load replaces, and actions that change the complaint set a RESULT_OK result with a
 * refresh flag for the caller.
 */
package com.nornenia.community.complain;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.alipay.AlipayUtils;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.ComplainDetailRecyViewAdapter;
import com.nornenia.community.adapter.ComplainYgxyDetailRecycleAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RepairSubscribeDetail;
import com.nornenia.community.data.RepairSubscribeDetailModle;
import com.nornenia.community.data.RetEvaluateTemplate;
import com.nornenia.community.data.RetSubscribeAddAppraisal;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.data.SaveEvaluateInfo;
import com.nornenia.community.dialog.CancelOrderDialog;
import com.nornenia.community.download.EvaluateTemplateElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.PraiseOrStampElement;
import com.nornenia.community.download.RepairDetailNewElement;
import com.nornenia.community.download.SubscribeAddAppraisalElement;
import com.nornenia.community.download.SubscribeConfirmElement;
import com.nornenia.community.download.SubscribeOperateElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.most.food.PaySuccessActivity;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.repair.RepairCommentActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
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
 * 投诉详情
 */
@SuppressWarnings("ALL")
public class ComplainDetailActivityNew extends BaseSwipBackAppCompatActivity
        implements AlipayUtils.OnAlipayListener, HttpDownload.OnDownloadFinishedListener {
    /**
     * Kept hidden behind the load-state view until a detail load succeeds; only the success path
     * of getRepairDetail reveals it.
     */
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.rl_com_comment)
    RelativeLayout mRlComComent;
    @BindView(R.id.ed_input_comment_activity_complain_detail)
    EmojiconEditText edComplain;
    @BindView(R.id.tv_comment_activity_complain_detail)
    TextView tvSubmitComment;
    @BindView(R.id.ll_operation)
    LinearLayout mLlOperation;
    @BindView(R.id.btn_cancel_order)
    Button mBtnCancelOrder;
    @BindView(R.id.btn_go_to_pay)
    Button mBtnGoToPay;
    @BindView(R.id.btn_confirm_receive_order)
    Button mBtnConfirmReceiveOrder;
    @BindView(R.id.btn_comment)
    Button mBtnComment;
    /**
     * Log tag used by setCommentView and onPayFinished.
     */
    private final String TAG = "ComplainDetailNewActivity";
    /**
     * The inner list of pullToRefresh; pulling is disabled, so its content changes only when
     * setupView or setCommentView swap the adapter.
     */
    private RecyclerView mRecyclerView;
    /**
     * Installed by setupView; initEvent gives it the pay, comment, image and status callbacks.
     */
    private ComplainYgxyDetailRecycleAdapter mSubscribeStepListAdapter;//投诉详情
    /**
     * Installed by setCommentView after the comment entry is opened or an appraisal is submitted;
     * it also carries the praise and back-to-schedule callbacks.
     */
    private ComplainDetailRecyViewAdapter mComplainDetailRecyclerViewAdapter;//投诉处理结果
    private RepairDetailNewElement mRepairDetailElement;//投诉详情
    /**
     * Server-supplied button descriptions from the last detail load; entry i is drawn on
     * mButtons[i] by setupBottomButton.
     */
    private List<RetSubscribeDetails.ButtonInfo> mButtonList;
    /**
     * Complaint id read from the intent extra "key_incidentinfo_repair" and sent with the detail,
     * operate and payment requests.
     */
    private String subId;
    private SubscribeConfirmElement confirmElement;
    private SubscribeOperateElement mSubscribeOperateElement;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;


    private RepairSubscribeDetail mRepairSubscribeDetail;
    /**
     * Holds the operate id of a type "05" button between opening the cancel dialog and its
     * confirmation callback, which passes it to operateOrder.
     */
    private String mOperateId;
    /**
     * Four fixed slots filled in initView in layout order; at most four server buttons can be
     * shown.
     */
    private Button[] mButtons;
    private CancelOrderDialog cancelOrderDialog;

    //evaluate
    private SubscribeAddAppraisalElement mSubscribeAddAppraisalElement;
    private EvaluateTemplateElement mEvaluateTemplateElement;
    private PraiseOrStampElement praiseOrStampElement;
    /**
     * Set while a praise request is pending and cleared in both its response and error listeners,
     * so extra taps in between are ignored.
     */
    private boolean isPraisingOther = false; //给好评
    /**
     * Built with this activity as its listener, so finished downloads arrive in
     * onDownloadFinished.
     */
    private HttpDownload mHttpDownload;

    //给评价
    private List<SaveEvaluateInfo> saveEvaluateInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail_ygxy);
        ButterKnife.bind(this);
        // initData must come before initEvent, because initEvent registers a listener on
        // cancelOrderDialog, which initData creates; initView must also come first, because it
        // creates the adapters.
        initData();
        initView();
        initEvent();
        // The first load uses false, so the screen opens on the step list with the bottom buttons.
        getRepairDetail(false);
    }

    private void initView() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText("投诉详情");
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mSubscribeStepListAdapter = new ComplainYgxyDetailRecycleAdapter(this);
        mComplainDetailRecyclerViewAdapter = new ComplainDetailRecyViewAdapter(this);
        // The step list here has no expected-time row.
        mSubscribeStepListAdapter.setIsHaveExpectTime(false);
        mRecyclerView = pullToRefresh.getRefreshableView();
        mButtons = new Button[4];
        mButtons[0] = mBtnCancelOrder;
        mButtons[1] = mBtnGoToPay;
        mButtons[2] = mBtnConfirmReceiveOrder;
        mButtons[3] = mBtnComment;
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_retry)
    public void reload() {
        // A retry tap while a request is running is dropped, so taps during loading do not queue
        // duplicate detail requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        getRepairDetail(false);
    }

    private void initEvent() {
        // Comment images open at the tapped index, so the viewer starts on that picture.
        mSubscribeStepListAdapter.setLookCommentPicListener(new LookCommentPicActivity.ILookCommentPicListener() {
            @Override
            public void onLookPic(String imageId, int index) {
                // Rapid repeated taps are ignored so that only one viewer opens.
                if(Utils.isFastDoubleClick()) {
                    return;
                }
                Intent in = new Intent(ComplainDetailActivityNew.this, LookCommentPicActivity.class);
                in.putExtra("key_image_path_comment", imageId);
                in.putExtra("key_image_index_comment", index);
                startActivity(in);
            }
        });
        mSubscribeStepListAdapter.setLookDetailPicListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookpic();
            }
        });
        mSubscribeStepListAdapter.setCommentOrConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The complaint's status picks the action: 3 opens the comment screen, 6 sends a
                // confirmation, and any other value does nothing.
                if (mRepairSubscribeDetail.getSubscribeDetailModle().getStatus() == 3) {
                    submitComment();
                } else if(mRepairSubscribeDetail.getSubscribeDetailModle().getStatus() == 6) {
                    confirmOrder();
                }
            }
        });
        mSubscribeStepListAdapter.setPayListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
        mSubscribeStepListAdapter.setCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the comment view in place: hides the button bar, shows the input bar
                // and redraws from the already loaded detail, with no new request.
                ViewUtil.gone(mLlOperation);
                ViewUtil.visiable(mRlComComent);
                if (mRepairSubscribeDetail != null)
                    setCommentView(mRepairSubscribeDetail);
            }
        });
        // Confirming the cancel dialog runs the operation whose id the "05" button stored in
        // mOperateId.
        cancelOrderDialog.setCanceOrderlListener(new CancelOrderDialog.IOnOderCancelListener() {
            @Override
            public void cancelOrder() {
                operateOrder(mOperateId);
            }
        });
        mComplainDetailRecyclerViewAdapter.setLookDetailPicListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookpic();
            }
        });
        mComplainDetailRecyclerViewAdapter.setCommentOrConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same status dispatch as the step list: 3 opens the comment screen, 6 confirms.
                if (mRepairSubscribeDetail.getSubscribeDetailModle().getStatus() == 3) {
                    submitComment();
                } else if(mRepairSubscribeDetail.getSubscribeDetailModle().getStatus() == 6) {
                    confirmOrder();
                }
            }
        });
        mComplainDetailRecyclerViewAdapter.setPayListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
        mComplainDetailRecyclerViewAdapter.setScheduleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverse of the comment switch: shows the button bar, hides the input bar and
                // redraws the step list from the loaded detail.
                ViewUtil.visiable(mLlOperation);
                ViewUtil.gone(mRlComComent);
                if (mRepairSubscribeDetail != null)
                    setupView(mRepairSubscribeDetail);
            }
        });
        mComplainDetailRecyclerViewAdapter.setPraiseOtherListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter must put the CommentInfo on the clicked view's tag; praiseOther
                // updates that same object's count.
                RetSubscribeDetails.CommentInfo appraisalInfo = (RetSubscribeDetails.CommentInfo) view.getTag();
                if (!isPraisingOther)
                    praiseOther(appraisalInfo);
            }
        });

        edComplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled only while the box holds text; spaces alone still
                // enable it, because trimming happens only when the text is submitted.
                if (TextUtils.isEmpty(editable.toString())) {
                    tvSubmitComment.setEnabled(false);
                } else {
                    tvSubmitComment.setEnabled(true);
                }
            }
        });
    }



    /**
     * isComment picks which list to show after loading: true shows the comment records, false
     * shows the detail steps with the bottom buttons. A parse failure is logged and shown as a
     * load failure, and the container stays hidden.
     */
    private void getRepairDetail(final boolean isComment) {
        // Shows the loading state; the success path hides it, and both failure paths switch it to
        // the failed state.
        mLoadStateView.loading();
        mRepairDetailElement.setFixedParams(CacheUtils.getToken());
        // The type string "cmplain" is also sent with appraisals in submitComment.
        mRepairDetailElement.setParams(subId, "cmplain");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mRepairDetailElement,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Also closes any loading dialog left open by confirm, operate or
                            // appraisal flows, which end by calling this method.
                            dissmissLoadingDialog();
                            // Parsing or view setup can throw; the catch turns that into the
                            // failed load state and keeps the container hidden.
                            mRepairSubscribeDetail = mRepairDetailElement.parseListResponse(response);
                            // Must be set before setupView, because setupBottomButton reads
                            // mButtonList rather than its argument.
                            mButtonList = mRepairSubscribeDetail.getButtonList();
                            if (isComment)
                                setCommentView(mRepairSubscribeDetail);
                            else
                                setupView(mRepairSubscribeDetail);
                            ViewUtil.gone(mLoadStateView);ViewUtil.visiable(mUiContainer);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mLoadStateView.loadDataFail();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Handles the error without a toast; the load-state view shows the failure
                // instead.
                VolleyErrorHelper.handleErrorWithoutToast(error, ComplainDetailActivityNew.this);
                mLoadStateView.loadDataFail();
                dissmissLoadingDialog();
            }
        }));
    }

    private void setupView(RepairSubscribeDetail repairSubscribeDetail) {
        // A new layout manager is set on each adapter swap, so switching views resets the list's
        // layout.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mSubscribeStepListAdapter);
        RepairSubscribeDetailModle subscribeDetailModle = repairSubscribeDetail.getSubscribeDetailModle();
        mSubscribeStepListAdapter.setSubscribeDetailsInfo(subscribeDetailModle);
        //设置评价数据
        List<RetSubscribeDetails.AppraisalInfo> list = new ArrayList<>();
        // Position 0 always holds a placeholder AppraisalInfo(2), followed by the server's
        // appraisals; for example, 3 appraisals give a list of 4, and a null list gives just the
        // placeholder.
        list.add(0, new RetSubscribeDetails.AppraisalInfo(2));
        list.addAll(mRepairSubscribeDetail.getAppraisalInfos() != null?mRepairSubscribeDetail.getAppraisalInfos():new ArrayList<RetSubscribeDetails.AppraisalInfo>());
        mSubscribeStepListAdapter.setAppraisalInfos(list);
        setupBottomButton(subscribeDetailModle);
    }

    private void setCommentView(RepairSubscribeDetail mRepairSubscribeDetail) {
        LogUtils.i(TAG, "设置列表");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mComplainDetailRecyclerViewAdapter);
        RepairSubscribeDetailModle subscribeDetailModle = mRepairSubscribeDetail.getSubscribeDetailModle();
        mComplainDetailRecyclerViewAdapter.setSubscribeDetailsInfo(subscribeDetailModle);
        //设置评价数据
        List<RetSubscribeDetails.CommentInfo> list = new ArrayList<>();
        // Same layout as the step list: a CommentInfo(2) placeholder first, then the comment
        // records; a null record list leaves only the placeholder.
        list.add(0, new RetSubscribeDetails.CommentInfo(2));
        list.addAll(mRepairSubscribeDetail.getCommentRecords() != null?mRepairSubscribeDetail.getCommentRecords():new ArrayList<RetSubscribeDetails.CommentInfo>());
        mComplainDetailRecyclerViewAdapter.setList(list);
    }

    /**
     * 确认
     */
    private void confirmOrder() {
        showLoadingDialog();
        // Sends the subId from the loaded detail model, not the intent's subId.
        confirmElement.setmSubId(mRepairSubscribeDetail.getSubscribeDetailModle().getSubId());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(confirmElement,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        showLoadingDialog();
                        // Only the exact response "0" counts as success; it reloads the step list
                        // and marks the result for the caller to refresh. Any other string shows
                        // the network error toast.
                        if ("0".equals(response)) {
                            getRepairDetail(false);
                            ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, "确认成功");
                            Intent in = new Intent();
                            in.putExtra("result_refresh_repair_list", true);
                            setResult(RESULT_OK, in);
                        } else {
                            ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, R.string.error_network);
                            dissmissLoadingDialog();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, ComplainDetailActivityNew.this);
                dissmissLoadingDialog();
            }
        }));
    }

    private void setupBottomButton(RepairSubscribeDetailModle data) {
        // An empty or missing button list hides the whole operation bar and leaves the individual
        // buttons as they were.
        if (mButtonList == null || mButtonList.size() == 0) {
            ViewUtil.gone(mLlOperation);
            return;
        }

        // Every slot is hidden first so that buttons from an earlier load do not stay visible.
        for (int i = 0; i < mButtons.length; i++) {
            ViewUtil.gone(mButtons[i]);
        }

        ViewUtil.visiable(mLlOperation);
        for (int i = 0; i < mButtonList.size(); i++) {
            RetSubscribeDetails.ButtonInfo info = mButtonList.get(i);
            if (info == null) {
                continue;
            }
            // A null entry still uses up its slot: for [A, null, B], slot 0 shows A, slot 1 stays
            // hidden and slot 2 shows B. Entries past the fourth are dropped.
            if (i  >= mButtons.length) {
                break;
            }
            ViewUtil.visiable(mButtons[i]);
            mButtons[i].setText(info.getOperateName());
            // Colour "1" gets the red stroke style; any other value, including null, gets black.
            if ("1".equals(info.getButtonColour())) {
                mButtons[i].setBackgroundResource(R.drawable.selector_btn_corner_red_stroke);
                mButtons[i].setTextColor(getResources().getColor(R.color.selector_theme_red));
            } else {
                mButtons[i].setBackgroundResource(R.drawable.selector_btn_corner_black_stroke);
                mButtons[i].setTextColor(getResources().getColor(R.color.selector_theme_black_submit_complain));
            }
            // Each load attaches a new listener that captures that entry's ButtonInfo.
            mButtons[i].setOnClickListener(new MyOnClickListener(info));
        }
    }

    public void submitComment() {
        if(Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, RepairCommentActivity.class);
        // Opens the comment screen with request code 0; onActivityResult treats result code 1 from
        // it as a finished comment.
        intent.putExtra("key_is_repair_comment", true);
        intent.putExtra("BUSID", mRepairSubscribeDetail.getSubscribeDetailModle().getBusId());
        intent.putExtra("SUBID", mRepairSubscribeDetail.getSubscribeDetailModle().getSubId());
        intent.putExtra("WOID", mRepairSubscribeDetail.getSubscribeDetailModle().getWoId());
        intent.putExtra("BUSSTEPID", mRepairSubscribeDetail.getSubscribeDetailModle().getBusStepId());
        startActivityForResult(intent, 0);
    }

    public void pay() {
        // The unpaid amount is formatted to 2 decimals, for example 12.5 becomes "12.50". The last
        // argument, 6, matches the request code onActivityResult checks for a payment result.
        SelectPaymentMethodActivity.selectPaymentMethod(this, mRepairSubscribeDetail.getSubscribeDetailModle().getSubject(),
                mRepairSubscribeDetail.getSubscribeDetailModle().getDescription(),
                Utils.formatPrice(mRepairSubscribeDetail.getSubscribeDetailModle().getNotPay(), 2),
                mRepairSubscribeDetail.getSubscribeDetailModle().getActualId(), subId,
                6);
    }

    public void lookpic() {
        if(Utils.isFastDoubleClick()) {
            return;
        }
        // Returns quietly when no detail is loaded or the detail has no image id.
        if (mRepairSubscribeDetail == null || mRepairSubscribeDetail.getSubscribeDetailModle() == null) {
            return;
        }
        if (TextUtils.isEmpty(mRepairSubscribeDetail.getSubscribeDetailModle().getImgId())) {
            return;
        }
        Intent in = new Intent(this, LookCommentPicActivity.class);
        in.putExtra("key_image_path_comment", mRepairSubscribeDetail.getSubscribeDetailModle().getImgId());
        // The detail image always opens at index 0.
        in.putExtra("key_image_index_comment", 0);
        startActivity(in);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished comment (request 0, result 1) tells the caller to refresh and closes this
        // screen.
        if (requestCode == 0 && resultCode == 1) {
            Intent in = new Intent();
            in.putExtra("result_refresh_repair_list", true);
            setResult(RESULT_OK, in);

            finish();
        }
        //支付
        if (requestCode == 6 && null != data
                && data.hasExtra("result_pay_complete")) {
            boolean isPaySuccess = data.getBooleanExtra("result_pay_complete", false);
            checkPayResult(isPaySuccess);
        }
    }

    private void checkPayResult(boolean isPaySuccess) {
        // A failed payment does nothing, so the user stays on this screen.
        if (isPaySuccess) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("key_type_pay_success", "type_repair_pay_success");
            Intent in = new Intent();
            in.putExtra("result_refresh_repair_list", true);
            startActivity(intent);
            setResult(RESULT_OK, in);
            finish();
        }
    }

    /**
     * Dispatches on the server's buttonType: "01" runs the operation at once, "02" pays, "03"
     * opens the comment screen and "05" asks for confirmation first. "04" and unknown types do
     * nothing.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private RetSubscribeDetails.ButtonInfo mInfo;

        public MyOnClickListener(RetSubscribeDetails.ButtonInfo info) {
            mInfo = info;
        }

        @Override
        public void onClick(View view) {
            if (mInfo == null) {
                return;
            }
            if ("01".equals(mInfo.getButtonType())) {
                operateOrder(mInfo.getOperateId());
            } else if ("02".equals(mInfo.getButtonType())) {
                pay();
            } else if ("03".equals(mInfo.getButtonType())) {
                submitComment();
            } else if ("04".equals(mInfo.getButtonType())) {

            } else if ("05".equals(mInfo.getButtonType())) {
                // Stored for the dialog callback, because the dialog's listener takes no
                // arguments.
                mOperateId = mInfo.getOperateId();
                cancelOrderDialog.setNotice("您确定要取消吗？");
                cancelOrderDialog.show();
            }
        }
    }

    @Override
    public void onPayFinished(int resultCode, String info) {
        LogUtils.d(TAG,"onPayFinished:"+resultCode+","+info);
        // Result code 0 from the payment listener follows the same success path as checkPayResult:
        // it opens the success screen, flags a refresh and closes.
        if (resultCode == 0) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("key_type_pay_success", "type_repair_pay_success");
            Intent in = new Intent();
            in.putExtra("result_refresh_repair_list", true);
            startActivity(intent);
            setResult(RESULT_OK, in);
            finish();
        }
    }

    @Override
    public void onCheckFinished(boolean isCheckSupported) {

    }

    private void operateOrder(String operateId) {
        showLoadingDialog();
        // Sends the server-given operate id together with this complaint's subId.
        mSubscribeOperateElement.setParams(operateId, subId);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mSubscribeOperateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mSubscribeOperateElement.parseResponse(response);
                        dissmissLoadingDialog();
                        // The toast shows the raw response string.
                        ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, response);
                        // Reloads the step list and marks the result so the caller refreshes its
                        // list.
                        getRepairDetail(false);
                        Intent in = new Intent();
                        in.putExtra("result_refresh_repair_list", true);
                        setResult(RESULT_OK, in);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ComplainDetailActivityNew.this);
            }
        }));
    }

    private void initData() {
        mSubscribeAddAppraisalElement = new SubscribeAddAppraisalElement();
        mEvaluateTemplateElement = new EvaluateTemplateElement();
        praiseOrStampElement = new PraiseOrStampElement();
        // This activity is the download listener, so appraisal results come back to
        // onDownloadFinished.
        mHttpDownload = new HttpDownload(this);

        mRepairDetailElement = new RepairDetailNewElement();
        confirmElement = new SubscribeConfirmElement();
        mSubscribeOperateElement = new SubscribeOperateElement();
        subId = getIntent().getStringExtra("key_incidentinfo_repair");
        // Registers this activity for payment-finished callbacks; the AlipayUtils instance is not
        // kept in a field.
        new AlipayUtils(this).setOnAlipayListener(this);

        // Created here because initEvent, which runs later, attaches the cancel listener to it.
        cancelOrderDialog = new CancelOrderDialog(this);
    }

    @OnClick(R.id.tv_comment_activity_complain_detail)
    public void submit() {
        // The loading dialog opened here is closed by a failure branch or by the detail reload
        // after a successful submit.
        showLoadingDialog();
        // With cached scores from an earlier template fetch, it submits straight away; otherwise
        // it fetches the template first.
        if(saveEvaluateInfoList!=null && !saveEvaluateInfoList.isEmpty()){
            submitComment(saveEvaluateInfoList);
        }else {
            getEvaluateTemplate();
        }
    }


    private void getEvaluateTemplate() {
        mEvaluateTemplateElement.setFixedParams(CacheUtils.getToken());
        // The template is looked up by the complaint's busId, so a detail must already be loaded.
        mEvaluateTemplateElement.setParams(mRepairSubscribeDetail.getSubscribeDetailModle().getBusId());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mEvaluateTemplateElement,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            RetEvaluateTemplate retEvaluateTemplate = mEvaluateTemplateElement.parseListResponse(response);
                            saveEvaluateInfoList = new ArrayList<>();
                            // Every template item is scored "5", both on the template object and
                            // in the saved list; for example, 3 template items give 3
                            // SaveEvaluateInfo entries, each "5".
                            for(RetEvaluateTemplate.EvaluateInfo info : retEvaluateTemplate.getList()){
                                info.setEvaluateVal("5");
                                SaveEvaluateInfo saveEvaluateInfo = new SaveEvaluateInfo(info.getId(), "5");
                                saveEvaluateInfoList.add(saveEvaluateInfo);
                            }
                            // Goes straight on to submission while the loading dialog stays open.
                            submitComment(saveEvaluateInfoList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, R.string.error_failed);
                            dissmissLoadingDialog();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, R.string.error_failed);
                dissmissLoadingDialog();
            }
        }));
    }

    private void submitComment(List<SaveEvaluateInfo> evaluateInfos) {
        mSubscribeAddAppraisalElement.setFixedParams(CacheUtils.getToken());
        // Sends subId, woId and busStepId from the detail, the type "cmplain", the trimmed comment
        // text and an empty last value.
        mSubscribeAddAppraisalElement.setParams(mRepairSubscribeDetail.getSubscribeDetailModle().getSubId(),
                mRepairSubscribeDetail.getSubscribeDetailModle().getWoId(),
                mRepairSubscribeDetail.getSubscribeDetailModle().getBusStepId(), "cmplain",
                edComplain.getText().toString().trim(), "");
        mSubscribeAddAppraisalElement.setAppraisalNode("2");
        mSubscribeAddAppraisalElement.setSaveEvaluateInfoList(evaluateInfos);
        // Runs asynchronously; the outcome comes back through onDownloadFinished, matched by
        // action.
        mHttpDownload.downloadTask(mSubscribeAddAppraisalElement);
    }

    //下载完成监听器
    @Override
    public void onDownloadFinished(String action, int errorType, String param) {
        // Any nonzero errorType shows a load-failed toast and closes the dialog before the action
        // is checked.
        if (errorType != 0) {
            ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, R.string.error_load_failed);
            dissmissLoadingDialog();
            return;
        }
        // Only the appraisal action is handled; results for any other action are ignored.
        if (mSubscribeAddAppraisalElement.getAction().equals(action)) {
            RetSubscribeAddAppraisal ret = mSubscribeAddAppraisalElement.getRet();
            // Code "000" means success: it reloads into the comment view, clears the input and
            // hides the keyboard. "105" shows an unsupported-operation toast, "10000" starts the
            // login-timeout flow, and any other code shows a failure toast.
            if (ret.getCode().equals("000")) {
                if(edComplain != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromInputMethod(edComplain.getWindowToken(), 0);
                }
                // The dialog stays open until this reload's response closes it.
                getRepairDetail(true);
                // Clearing the text fires the TextWatcher, which disables the send button again.
                edComplain.setText("");
                pickUpKeyboard();
            } else if (ret.getCode().equals("105")) {
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, "暂不支持该操作");

            } else if (ret.getCode().equals("10000")) {
                ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, R.string.error_login_timeout);
                Utils.loginTimeout(ComplainDetailActivityNew.this);
                dissmissLoadingDialog();

            } else {
                ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, R.string.error_failed);
                dissmissLoadingDialog();
            }
        }
    }

    private void pickUpKeyboard() {
        // Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    private void praiseOther(final RetSubscribeDetails.CommentInfo appraisal) {
        showLoadingDialog();
        // Set before the request is queued, so the click listener ignores new taps until a
        // listener clears it.
        isPraisingOther = true;
        praiseOrStampElement.setmToken(CacheUtils.getToken());
        praiseOrStampElement.setIsPraise(true);
        praiseOrStampElement.setObjectId(appraisal.getAppraisalId());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(praiseOrStampElement,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        isPraisingOther = false;
                        dissmissLoadingDialog();
                        try {
                            // An empty response, or a number of 0 or less, means this user has
                            // already reviewed today. A positive number adds one to the local
                            // count, for example "7" becomes "8", and a missing count counts as 0,
                            // giving "1".
                            if (TextUtils.isEmpty(response)) {
                                ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, "您今天已经点评过了");
                            } else if (Integer.parseInt(response) > 0) {
                                int count = 0;
                                if (!TextUtils.isEmpty(appraisal.getAppraisalCount()))
                                    count = Integer.parseInt(appraisal.getAppraisalCount());
                                // Only the in-memory CommentInfo changes, followed by an adapter
                                // refresh; the detail is not reloaded.
                                appraisal.setAppraisalCount((count + 1) + "");
                                ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, "+1\n点赞成功");
                                mComplainDetailRecyclerViewAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, "您今天已经点评过了");
                            }
                        } catch (Exception e) {
                            // A response that is not a number throws in parseInt and ends here
                            // with the network error toast.
                            e.printStackTrace();
                            ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, R.string.error_network);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // An UnkonwStatusException with code "105" shows the unsupported-operation toast;
                // all other errors go to the default handler with the network error message.
                if (error instanceof UnkonwStatusException) {
                    if (((UnkonwStatusException) error).getCode().equals("105")) {
                        ToastUtil.shwoBottomToast(ComplainDetailActivityNew.this, "暂不支持该操作");
                    } else {
                        VolleyErrorHelper.handleError(error, ComplainDetailActivityNew.this, getString(R.string.error_network));
                    }
                } else {
                    VolleyErrorHelper.handleError(error, ComplainDetailActivityNew.this, getString(R.string.error_network));
                }
                // The flag is cleared after the error is handled, so praising is possible again.
                isPraisingOther = false;
                dissmissLoadingDialog();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the app's request queue to drop pending requests for each request element used by
        // this activity.
        MyApplication.getInstance().cancelPendingRequests(confirmElement);
        MyApplication.getInstance().cancelPendingRequests(mRepairDetailElement);
        MyApplication.getInstance().cancelPendingRequests(mSubscribeOperateElement);

        MyApplication.getInstance().cancelPendingRequests(mSubscribeAddAppraisalElement);
        MyApplication.getInstance().cancelPendingRequests(mEvaluateTemplateElement);
        MyApplication.getInstance().cancelPendingRequests(praiseOrStampElement);
    }
}
