/*
 * Shows the progress detail of one repair order, identified by the subId from the launching
 * intent, and runs the actions the user can take on it. onCreate binds the views, builds the
 * request elements and the Alipay helper, wires the adapter callbacks and then requests the
 * detail. The parsed RepairSubscribeDetail is kept in mRepairSubscribeDetail and passed to the
 * list adapter and to the bottom button bar. Confirm, comment and pay all read that stored detail,
 * so they depend on a load having succeeded. Each path that changes the order sets RESULT_OK with
 * result_refresh_repair_list so the caller can refresh its list, and onDestroy cancels both
 * pending requests.
 */
package com.nornenia.community.repair;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.alipay.AlipayUtils;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.RepairYgxyDetailRecycleAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RepairSubscribeDetail;
import com.nornenia.community.data.RepairSubscribeDetailModle;
import com.nornenia.community.data.RetRepairList;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.download.RepairYgxyDetailElement;
import com.nornenia.community.download.SubscribeConfirmElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.most.food.PaySuccessActivity;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

/**
 *package: com.nornenia.community.repair
 *description : 进度详情
 */
public class RepairYgxyDetailActivity extends BaseSwipBackAppCompatActivity implements AlipayUtils.OnAlipayListener {

    /**
     * Used only by the log line in onPayFinished.
     */
    private final String TAG = "RepairDetailActivity";
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    /**
     * Hidden until a detail response has parsed and rendered; until then the load state view
     * covers the screen.
     */
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    /**
     * 取消订单
     */
    @BindView(R.id.btn_cancel_order)
    Button mBtnCancelOrder;
    /**
     * 去支付
     */
    @BindView(R.id.btn_go_to_pay)
    Button mBtnGoToPay;
    /**
     * 确认订单
     */
    @BindView(R.id.btn_confirm_receive_order)
    Button mBtnConfirmReceiveOrder;
    /**
     * 评论按钮
     */
    @BindView(R.id.btn_comment)
    Button mBtnComment;
    //订单跟评论支付区域
    @BindView(R.id.ll_operation)
    LinearLayout mLlOperation;
    /**
     * Pull mode is disabled in initView, so this only hosts the RecyclerView that lists the order
     * steps.
     */
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    /**
     * Read from the intent in initData; sent as the detail request parameter and passed on to the
     * payment screen.
     */
    private String subId;
    private String customerPhone;
    private RepairYgxyDetailRecycleAdapter mSubscribeStepListAdapter;

    /**
     * Reused for every detail load, including reloads after a confirm; onDestroy cancels pending
     * requests for it.
     */
    private RepairYgxyDetailElement mRepairDetailElement;
    private SubscribeConfirmElement confirmElement;

    /**
     * Null until the first successful detail response; read by confirm, comment, pay, lookpic and
     * the adapter's comment-or-confirm listener.
     */
    private RepairSubscribeDetail mRepairSubscribeDetail;
    /**
     * This activity registers itself as the listener, so Alipay results arrive in onPayFinished.
     */
    private AlipayUtils mAlipayUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail_ygxy);
        ButterKnife.bind(this);
        // Order matters: initData creates the elements and subId that getRepairDetail uses, and
        // initView creates the adapter that initEvent attaches listeners to.
        initData();
        initView();
        initEvent();
        getRepairDetail();
    }

    private void initData() {
        mRepairDetailElement = new RepairYgxyDetailElement();
        confirmElement = new SubscribeConfirmElement();
        // The launching intent must carry an IncidentInfo under key_incidentinfo_repair; only its
        // subId is kept.
        RetRepairList.IncidentInfo incidentInfo = (RetRepairList.IncidentInfo) getIntent().getSerializableExtra("key_incidentinfo_repair");
        subId = incidentInfo.getSubId();

        //初始化支付类
        mAlipayUtils = new AlipayUtils(this);
        mAlipayUtils.setOnAlipayListener(this);
    }

    private void initView() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText("报修详情");

        recyclerView = pullToRefresh.getRefreshableView();
        // With refreshing disabled, the only way to reload is a tap on the load state view.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mSubscribeStepListAdapter = new RepairYgxyDetailRecycleAdapter(this);
        recyclerView = pullToRefresh.getRefreshableView();
        // 使用LinearLayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mSubscribeStepListAdapter);
    }

    /**
     * 返回
     */
    @OnClick(R.id.img_back_action_bar_top)
    public void back() {
        finish();
    }

    /**
     * 重新加载
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is already running, so repeated taps don't queue duplicate
        // detail requests.
        if (mLoadStateView.isLoading())
            return;
        getRepairDetail();
    }

    /**
     * Dispatches the four bottom buttons by view id; which of them are visible is decided by
     * setupBottomButton.
     */
    @OnClick({R.id.btn_cancel_order, R.id.btn_comment, R.id.btn_confirm_receive_order, R.id.btn_go_to_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_order://取消订单
                break;
            case R.id.btn_go_to_pay://跳转支付页面
                pay();
                break;
            case R.id.btn_confirm_receive_order://确认订单
                confirmOrder();
                break;
            case R.id.btn_comment://评论订单
                submitComment();
                break;
        }
    }

    /**
     * 初始化监听事件
     */
    private void initEvent() {
        // Opens the image viewer for pictures tapped inside a comment entry, passing the pics
        // string and tapped position unchanged.
        mSubscribeStepListAdapter.setLookCommentPicListener(new LookCommentPicActivity.ILookCommentPicListener() {
            @Override
            public void onLookPic(String pics, int position) {
                // Drops a second tap arriving in quick succession, so the viewer isn't opened
                // twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(RepairYgxyDetailActivity.this, LookCommentPicActivity.class);
                intent.putExtra("key_image_path_comment", pics);
                intent.putExtra("key_image_index_comment", position);
                startActivity(intent);
            }
        });

        mSubscribeStepListAdapter.setLookDetailPicListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookpic();
            }
        });


        // One adapter button serves two states: status 3 opens the comment screen and status 6
        // confirms the order; any other status does nothing. This mirrors the bottom bar in
        // setupBottomButton.
        mSubscribeStepListAdapter.setCommentOrConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRepairSubscribeDetail.getSubscribeDetailModle().getStatus()==3){//评论
                    submitComment();
                }else if(mRepairSubscribeDetail.getSubscribeDetailModle().getStatus()==6){
                    confirmOrder();
                }
            }
        });

        mSubscribeStepListAdapter.setPayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

    }


    /**
     * 确认订单接口
     */
    private void confirmOrder() {
        // Sends the subId of the loaded detail. A response body of "0" counts as success; any
        // other body shows the network error toast.
        showLoadingDialog();
        confirmElement.setmSubId(mRepairSubscribeDetail.getSubscribeDetailModle().getSubId());
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(confirmElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // On success the dialog stays up while getRepairDetail reloads,
                                // and that request's callbacks dismiss it; only the failure branch
                                // dismisses it here.
                                showLoadingDialog();
                                if ("0".equals(response)) {
                                    // Reloading fetches the new status, so the list and the bottom
                                    // buttons update without leaving the page.
                                    getRepairDetail();
                                    ToastUtil.shwoBottomToast(RepairYgxyDetailActivity.this, "确认成功");
                                    Intent intentResult = new Intent();
                                    // The refresh flag is set without finishing, so the caller
                                    // receives it whenever the user leaves this screen.
                                    intentResult.putExtra("result_refresh_repair_list", true);
                                    setResult(RESULT_OK, intentResult);
                                } else {
                                    ToastUtil.shwoBottomToast(RepairYgxyDetailActivity.this, R.string.error_network);
                                    dissmissLoadingDialog();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, RepairYgxyDetailActivity.this);
                        dissmissLoadingDialog();
                    }
                }

                ));
    }


    /**
     * 提交评论
     */
    public void submitComment() {
        // Ignores a quick second tap so the comment screen opens only once.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(RepairYgxyDetailActivity.this, RepairCommentActivity.class);
        intent.putExtra("key_is_repair_comment", true);
        intent.putExtra("BUSID", mRepairSubscribeDetail.getSubscribeDetailModle().getBusId());
        intent.putExtra("SUBID", mRepairSubscribeDetail.getSubscribeDetailModle().getSubId());
        intent.putExtra("WOID", mRepairSubscribeDetail.getSubscribeDetailModle().getWoId());
        intent.putExtra("BUSSTEPID",mRepairSubscribeDetail.getSubscribeDetailModle().getBusStepId());
        // Request code 0 is what onActivityResult checks to close this screen after a comment.
        startActivityForResult(intent, 0);
    }

    /**
     * 支付
     */
    public void pay() {
        // Passes the order's subject, its description, the unpaid amount formatted by
        // Utils.formatPrice with 2 as the second argument, actualId, subId and 6; onActivityResult
        // reads request code 6 as the pay result.
        SelectPaymentMethodActivity.selectPaymentMethod(this, mRepairSubscribeDetail.getSubscribeDetailModle().getSubject(),
                mRepairSubscribeDetail.getSubscribeDetailModle().getDescription(), Utils.formatPrice(mRepairSubscribeDetail.getSubscribeDetailModle().getNotPay(), 2),
                mRepairSubscribeDetail.getSubscribeDetailModle().getActualId(), subId, 6);
    }

    /**
     * 查看图片
     */
    public void lookpic() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // Returns silently when no detail has loaded yet or the order has no image id, instead of
        // opening an empty viewer.
        if(mRepairSubscribeDetail==null||mRepairSubscribeDetail.getSubscribeDetailModle()==null)return;
        if(TextUtils.isEmpty(mRepairSubscribeDetail.getSubscribeDetailModle().getImgId()))return;

        Intent intent = new Intent(RepairYgxyDetailActivity.this, LookCommentPicActivity.class);
        intent.putExtra("key_image_path_comment", mRepairSubscribeDetail.getSubscribeDetailModle().getImgId());
        // The whole imgId string is handed over as the image path and the viewer starts at index
        // 0.
        intent.putExtra("key_image_index_comment", 0);
        startActivity(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from the comment screen (the value of Activity.RESULT_FIRST_USER, not
        // RESULT_OK) means the comment was saved: this screen tells its caller to refresh and
        // closes.
        if (requestCode == 0 && resultCode == 1) {
            Intent intent = new Intent();
            intent.putExtra("result_refresh_repair_list", true);
            setResult(RESULT_OK, intent);
            RepairYgxyDetailActivity.this.finish();
        }
        // Handled only when the returned data carries result_pay_complete; a null intent or a
        // missing extra is ignored.
        if (requestCode == 6 && data != null
                && data.hasExtra("result_pay_complete")) {
            checkPayResult(data.getBooleanExtra("result_pay_complete", false));
        }
    }

    /**
     * 检查支付结果，支付成功，跳转支付成功页面
     *
     * @param isPaySuccess
     */
    private void checkPayResult(boolean isPaySuccess) {
        // A false result does nothing, so the user stays on this page and can try paying again.
        if (isPaySuccess) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("key_type_pay_success", "type_repair_pay_success");
            Intent intentResult = new Intent();
            intentResult.putExtra("result_refresh_repair_list", true);
            startActivity(intent);
            // The result is set before finish so the caller gets the refresh flag once this
            // activity closes, with the success screen shown on top.
            setResult(RESULT_OK, intentResult);
            finish();
        }
    }

    /**
     * 请求服务详情
     */
    private void getRepairDetail() {
        // Puts the load state view into its loading state; reload uses this to ignore taps until a
        // callback ends it.
        mLoadStateView.loading();
        // The token is read again on each call, and subId with "repair" is set as the request
        // parameters.
        mRepairDetailElement.setFixedParams(CacheUtils.getToken());
        mRepairDetailElement.setParams(subId, "repair");
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mRepairDetailElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // Dismisses the dialog that confirmOrder left showing when it
                                    // started this reload.
                                    dissmissLoadingDialog();
                                    // If parsing or setupView throws, the exception is printed
                                    // and the load state view shows the failure state so a tap
                                    // can reload. The content container stays hidden.
                                    mRepairSubscribeDetail = mRepairDetailElement.parseListResponse(response);
                                    setupView(mRepairSubscribeDetail);

                                    // The views are swapped only after setupView finishes; a
                                    // failure earlier keeps the container hidden.
                                    ViewUtil.gone(mLoadStateView);
                                    ViewUtil.visiable(mUiContainer);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mLoadStateView.loadDataFail();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // No toast here because the load state view's failure state
                                // already tells the user, and tapping it retries.
                                VolleyErrorHelper.handleErrorWithoutToast(error, RepairYgxyDetailActivity.this);
                                mLoadStateView.loadDataFail();
                                dissmissLoadingDialog();
                            }
                        }));
    }

    /**
     * 设置view显示数据
     *
     * @param repairSubscribeDetail
     */
    private void setupView(RepairSubscribeDetail repairSubscribeDetail) {
        // Gives the order model to the adapter first, then the appraisal list, then sets up the
        // bottom bar from the same model.
        RepairSubscribeDetailModle repairRetSubscribeDetailModle = repairSubscribeDetail.getSubscribeDetailModle();
        mSubscribeStepListAdapter.setSubscribeDetailsInfo(repairRetSubscribeDetailModle);
        // An AppraisalInfo built with 2 is inserted at index 0 of the parsed list, so the adapter
        // gets one entry more than the server sent; two appraisals become three, with this entry
        // first.
        repairSubscribeDetail.getAppraisalInfos().add(0,new RetSubscribeDetails.AppraisalInfo(2));
        mSubscribeStepListAdapter.setAppraisalInfoList(repairSubscribeDetail.getAppraisalInfos());
        setupBottomButton(repairRetSubscribeDetailModle);
    }

    /**
     * Hides the whole bar when the model is null or isSelfOrder is empty; only isSelfOrder "1"
     * gets buttons chosen by status.
     */
    private void setupBottomButton(RepairSubscribeDetailModle repairRetSubscribeDetailModle) {
        if(repairRetSubscribeDetailModle==null
                ||TextUtils.isEmpty(repairRetSubscribeDetailModle.getIsSelfOrder())){
            ViewUtil.gone(mLlOperation);
            return;
        }

        // The status is turned into a string by concatenation, so status 2 becomes "2" for the
        // comparisons below.
        String status = repairRetSubscribeDetailModle.getStatus()+"";

        if(repairRetSubscribeDetailModle.getIsSelfOrder().equals("1")){
            // Status 1 hides the bar and every button; 2 shows pay only; 3 shows comment only; 4
            // and 5 hide everything; 6 shows confirm only. Any other status leaves the bar as the
            // previous call set it.
            if(status.equals("1")){
                //待受理
                ViewUtil.gone(mLlOperation);
                ViewUtil.gone(mBtnGoToPay);
                ViewUtil.gone(mBtnCancelOrder);
                ViewUtil.gone(mBtnComment);
                ViewUtil.gone(mBtnConfirmReceiveOrder);
            }else if(status.equals("2")){
                //执行中
                ViewUtil.visiable(mLlOperation);
                ViewUtil.visiable(mBtnGoToPay);
                ViewUtil.gone(mBtnCancelOrder);
                ViewUtil.gone(mBtnComment);
                ViewUtil.gone(mBtnConfirmReceiveOrder);

            }else if(status.equals("3")){
                //已完成
                ViewUtil.visiable(mLlOperation);
                ViewUtil.gone(mBtnGoToPay);
                ViewUtil.gone(mBtnCancelOrder);
                ViewUtil.visiable(mBtnComment);
                ViewUtil.gone(mBtnConfirmReceiveOrder);
            }else if(status.equals("4")){
                ViewUtil.gone(mLlOperation);
                ViewUtil.gone(mBtnGoToPay);
                ViewUtil.gone(mBtnCancelOrder);
                ViewUtil.gone(mBtnComment);
                ViewUtil.gone(mBtnConfirmReceiveOrder);
                //关闭
            }else if(status.equals("5")){
                ViewUtil.gone(mLlOperation);
                ViewUtil.gone(mBtnGoToPay);
                ViewUtil.gone(mBtnCancelOrder);
                ViewUtil.gone(mBtnComment);
                ViewUtil.gone(mBtnConfirmReceiveOrder);
                //拒绝
            }else  if(status.equals("6")){
                ViewUtil.visiable(mLlOperation);
                ViewUtil.gone(mBtnGoToPay);
                ViewUtil.gone(mBtnCancelOrder);
                ViewUtil.gone(mBtnComment);
                ViewUtil.visiable(mBtnConfirmReceiveOrder);
                // The confirm button is relabelled for this state, and the label stays for the
                // rest of this screen's life.
                mBtnConfirmReceiveOrder.setText("确  认");
                //待确认
            }
        }else {
            // Orders not placed by this user get no actions at all.
            ViewUtil.gone(mLlOperation);
        }
    }

    /**
     * Status 0 follows the same path as a successful checkPayResult: success screen, refresh flag,
     * finish. Any other status is only logged.
     */
    @Override
    public void onPayFinished(int status, String resultMessage) {
        LogUtils.d(TAG, "onPayFinished:" + status + "," + resultMessage);
        if (status == 0) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("key_type_pay_success", "type_repair_pay_success");
            Intent intentResult = new Intent();
            intentResult.putExtra("result_refresh_repair_list", true);
            startActivity(intent);
            setResult(RESULT_OK, intentResult);
            finish();
        }
    }

    @Override
    public void onCheckFinished(boolean hasInstalledAlipayClient) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests for both elements so their callbacks don't run against views
        // after destruction.
        MyApplication.getInstance().cancelPendingRequests(confirmElement);
        MyApplication.getInstance().cancelPendingRequests(mRepairDetailElement);
    }
}
