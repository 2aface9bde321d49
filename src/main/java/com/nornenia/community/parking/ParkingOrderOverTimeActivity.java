/*
 * Shows one parking record's fee details and takes the user through paying it. The record comes
 * from the launching intent, or, if none was passed, from a lookup by plate number in
 * getParkingRecord. setView fills the views and, by order type, either counts down the remaining
 * minutes and re-fetches the record when the count ends (type "2"), or counts elapsed overtime
 * upward (type "3"). The submit button requests a pay id. That leads to the payment picker
 * (request code 6) or, for a free order, straight to checkPayResult, whose result query ends on a
 * result or order-detail screen. mPayId, mOrderId and mPayPrice are set by the pay-id response and
 * read by every later step.
 */
package com.nornenia.community.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.nornenia.community.data.RetParkPayResult;
import com.nornenia.community.data.RetParkRecord;
import com.nornenia.community.download.ParkPayElement;
import com.nornenia.community.download.ParkPayResultElement;
import com.nornenia.community.download.ParkRecordElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * 超时滞纳
 */

public class ParkingOrderOverTimeActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.id_title)
    View v_title;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.id_container)
    View mContainer;

    @BindView(R.id.tv_order_name)
    TextView tv_name;
    @BindView(R.id.tv_parking_name)
    TextView tv_parking_name;
    @BindView(R.id.tv_parking_enter)
    TextView tv_parking_enter;
    @BindView(R.id.tv_pay_time)
    TextView tv_parking_exit;
    @BindView(R.id.tv_order_price)
    TextView tv_price;
    @BindView(R.id.tv_notice)
    TextView tv_tips;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.id_over_time)
    View v_over_time;
    @BindView(R.id.tv_over_time)
    TextView tv_over_time;
    @BindView(R.id.id_over_time_pay)
    View v_over_time_pay;

    @BindView(R.id.id_parking_total)
    View id_parking_total;
    @BindView(R.id.id_parking_coupon)
    View id_parking_coupon;
    @BindView(R.id.tv_parking_total)
    TextView tv_total;
    @BindView(R.id.tv_parking_coupon)
    TextView tv_coupon;





    /**
     * Record on display, taken from the intent or the lookup response; it stays null until one
     * arrives, and pay() does nothing while it is null.
     */
    private RetParkRecord.ParkRecordInfo mParkRecordInfo;
    /**
     * Request descriptors: each one gets its params set before it is queued, and onDestroy cancels
     * pending requests through them.
     */
    private ParkRecordElement mParkRecordElement;
    private ParkPayElement mParkPayElement;
    private ParkPayResultElement mParkPayResultElement;
    /**
     * Plate used for the lookup; when a record is passed in, it is replaced with that record's
     * plate.
     */
    private String mCarNumber;

    /**
     * Only one timer is kept, because setView cancels any earlier one before it builds a new one;
     * setView can run again after the countdown's re-fetch.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Filled in from the pay-id response; mOrderId also keys the result query and the order-detail
     * screen.
     */
    private String mPayId;
    private String mOrderId;
    private String mPayPrice;

    /**
     * Minutes read from the record: the start of the countdown for type "2", and the base the
     * elapsed minutes are added to for type "3".
     */
    private int mOverTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_order_over_time);
        ButterKnife.bind(this);

        // Either extra may be missing; a null record makes initData start a lookup by plate
        // instead.
        mParkRecordInfo = (RetParkRecord.ParkRecordInfo) getIntent().getSerializableExtra("key_parking_record");
        mCarNumber=getIntent().getStringExtra("key_parking_carnum");
        // initTitleBar runs before initData, so a title set by setView overrides the default one.
        initTitleBar();
        initView();
        initEvent();
        initData();
    }

    private void initTitleBar() {
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bar is black while loading; setView makes it transparent, and the countdown's
        // onFinish sets it black again.
        v_title.setBackgroundResource(R.color.theme_black1);
        tv_title.setText("停车缴费");
    }


    private void initView(){}
    private void initEvent(){}
    private void initData(){
        // The elements are created here so that reload, pay and onDestroy always have instances to
        // work on.
        mParkRecordElement = new ParkRecordElement();
        mParkPayElement = new ParkPayElement();
        mParkPayResultElement = new ParkPayResultElement();
        mParkRecordElement=new ParkRecordElement();

        // With a record from the intent it is shown at once; otherwise the container is hidden,
        // the loading view is shown and the record is fetched by plate with an empty first param.
        if(mParkRecordInfo!=null){
            mCarNumber=mParkRecordInfo.getPlate();
            setView();
        }else {
            ViewUtil.gone(mContainer);
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            mParkRecordElement.setParams("", mCarNumber);
            getParkingRecord();
        }
    }

    /**
     * Needs mParkRecordInfo to be non-null. It can run more than once, after each fresh record
     * arrives.
     */
    private void setView(){
        ViewUtil.gone(mLoadStateView);
        ViewUtil.visiable(mContainer);

        tv_name.setText(getName());
        tv_parking_name.setText(mParkRecordInfo.getParkingName());
        tv_parking_enter.setText(mParkRecordInfo.getStartDate());
        tv_parking_exit.setText(mParkRecordInfo.getEndDate());
        tv_tips.setText(mParkRecordInfo.getNotice());

        tv_total.setText(mParkRecordInfo.getReceivableMoney());

        tv_coupon.setText(mParkRecordInfo.getDiscountMoney());

        v_title.setBackgroundResource(R.color.transparent);

        // The shown price is the fee by default and lastFee for type "2"; type "2" also hides the
        // total and coupon rows.
        String price = mParkRecordInfo.getFee();
        if ("2".equals(mParkRecordInfo.getOrderType())) {//超时倒计时
            tv_title.setText("超时倒计时");
            v_over_time.setBackgroundResource(R.color.theme_green);
            price = mParkRecordInfo.getLastFee();
            ViewUtil.gone(id_parking_total);
            ViewUtil.gone(id_parking_coupon);
        } else {
            tv_title.setText("超时");
            v_over_time.setBackgroundResource(R.color.theme_red);
            ViewUtil.visiable(id_parking_total);
            ViewUtil.visiable(id_parking_coupon);
        }
        tv_price.setText(Utils.formatPrice(price,2));
        // Only the exact string "0" counts as zero here, so a price of "0.00" still reveals the
        // submit button.
        if(!TextUtils.isEmpty(price)&&!price.equals("0")){
            ViewUtil.visiable(btnSubmit);
        }

        // Integer.parseInt throws NumberFormatException if the over-time value is null or not a
        // whole number.
        mOverTime = Integer.parseInt(mParkRecordInfo.getOverTime());
        tv_over_time.setText(getTimeStr(mOverTime));
        if ("2".equals(mParkRecordInfo.getOrderType())) {//超时倒计时
            // On the countdown the button is hidden whatever the price is; invisible keeps its
            // space in the layout.
            ViewUtil.invisible(btnSubmit);
            ViewUtil.gone(v_over_time_pay);
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            //倒计时结束后重新请求一次最新数据
            mCountDownTimer = new CountDownTimer( mOverTime * 60 * 1000+55000, 30000) {
                public void onTick(long millisUntilFinished) {
                    int min = (int) (millisUntilFinished / 1000 / 60) ;
                    tv_over_time.setText(getTimeStr(min));
                }

                // The screen goes back to the loading state and re-fetches; the response calls
                // setView, which may start a new timer.
                public void onFinish() {
                    v_title.setBackgroundResource(R.color.theme_black1);
                    ViewUtil.gone(mContainer);
                    ViewUtil.visiable(mLoadStateView);
                    mLoadStateView.loading();
                    mParkRecordElement.setParams("", mCarNumber);
                    getParkingRecord();
                }
            };
            mCountDownTimer.start();
        } else if ("3".equals(mParkRecordInfo.getOrderType())) {//超时累计时
            ViewUtil.visiable(v_over_time_pay);
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            // Counts up: elapsed minutes are the total duration minus the time remaining, divided
            // by 60000. For example, 125 s elapsed gives 2, and with mOverTime 10 the text shows
            // "00:12". It ticks each second but the text only changes each minute.
            mCountDownTimer = new CountDownTimer(1471228928L, 1000) {
                public void onTick(long millisUntilFinished) {
                    int min = (int) ((1471228928L - millisUntilFinished) / 1000 / 60);
                    tv_over_time.setText(getTimeStr(mOverTime + min));
                }

                public void onFinish() {
                }
            };
            mCountDownTimer.start();
        }
    }
    /**
     * Turns minutes into "HH:MM": 125 gives "02:05". %02d is only a minimum width, so 6000 gives
     * "100:00".
     */
    private String getTimeStr(int time) {
        return String.format("%02d" + ":" + "%02d",  time / 60,time % 60);
    }

    @Override
    protected void onDestroy() {
        // Pending pay and record requests are cancelled by their element and the timer is stopped,
        // so these callbacks don't touch views after the activity is gone.
        MyApplication.getInstance().cancelPendingRequests(mParkRecordElement);
        MyApplication.getInstance().cancelPendingRequests(mParkPayElement);
        MyApplication.getInstance().cancelPendingRequests(mParkPayResultElement);
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //支付
        if (requestCode == 6) {
            if (data != null && data.hasExtra("result_pay_complete")) {
                checkPayResult(data.getBooleanExtra("result_pay_complete",false));
            }
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Taps are ignored while a load is already running, so one tap cannot queue several
        // lookups.
        if(!mLoadStateView.isLoading()){
            mLoadStateView.loading();
            mParkRecordElement.setParams("", mCarNumber);
            getParkingRecord();
        }
    }

    @OnClick(R.id.btn_submit)
    public void pay() {
        if(mParkRecordInfo==null)return;
        // The order is built from the record's fee and details; the amount actually charged comes
        // back in the response as the actual price.
        mParkPayElement.setParams(mParkRecordInfo.getParkingId(), mParkRecordInfo.getPlate(), mParkRecordInfo.getFee(),
                getSubject(),getDecs(),mParkRecordInfo.getOrderID(),mParkRecordInfo.getParkingAddress(),mParkRecordInfo.getStartDate(),mParkRecordInfo.getEndDate());
        getParkingPayId();
    }
    //生成订单生成支付id
    private void getParkingPayId() {
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mParkPayElement,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mParkPayElement.parseResponseData(response);
                dissmissLoadingDialog();
                mPayId = mParkPayElement.getRet().getPayId();
                mOrderId = mParkPayElement.getRet().getOrderId();
                mPayPrice=mParkPayElement.getRet().getActualPrice();
                String freePay = mParkPayElement.getRet().getIsFree();
                // An empty or non-positive actual price never opens the picker. An isFree value of
                // "2" counts as paid and goes straight to the result query; otherwise a toast says
                // no payment is needed and the screen stays open.
                if(TextUtils.isEmpty(mPayPrice)||Utils.getFloatPrice(mPayPrice)<=0){
                    if(freePay!=null&&"2".equals(freePay)){
                        checkPayResult(true);
                    }else {
                        ToastUtil.shwoBottomToast(ParkingOrderOverTimeActivity.this, "亲，当前实付金额为0，您无需缴费");
                    }
                }else {
                    payOrder();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // A server-described failure shows its own text; other errors are handled
                // generically with the network-error message.
                if (error instanceof UnkonwStatusException) {
                    ToastUtil.shwoBottomToast(ParkingOrderOverTimeActivity.this, ((UnkonwStatusException) error).getDescribe());
                } else {
                    VolleyErrorHelper.handleError(error, ParkingOrderOverTimeActivity.this, R.string.error_network);

                }
            }
        }));
    }
    private String getName() {
        return "缴停车费（" + mParkRecordInfo.getPlate() + "）";
    }
    private String getSubject() {
        return "停车缴费";
    }
    /**
     * A null or empty user name gives an empty customer part in the description.
     */
    private String getDecs() {
        String name=CacheUtils.getLoginInfo().getUserName();
        return "客户：" + (name==null||name.equals("")?"":name) + "，入场时间：" + mParkRecordInfo.getStartDate() + "，费用：" + mParkRecordInfo
                .getFee();
    }
    //支付
    private void payOrder() {
        // Request code 6 routes the picker's result back into onActivityResult.
        SelectPaymentMethodActivity.selectPaymentMethod(this, getSubject(), getDecs(), Utils.formatPrice(mPayPrice,2), mPayId, mOrderId, 6);
    }
    /**
     * Only a success does anything. RESULT_OK is set now so the caller learns of the payment even
     * though the finish comes later, after the result query.
     */
    private void checkPayResult(boolean paySuccess) {
        if (paySuccess) {
            setResult(RESULT_OK);
            mParkPayResultElement.setParams(mOrderId);
            getParkPayResult();
        }
    }
    /**
     * A result code of "000" opens the success screen, and any other code opens the failure screen
     * with its tips. A missing info object or a network error opens the order details instead.
     * Every path finishes this activity.
     */
    private void getParkPayResult() {
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mParkPayResultElement,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mParkPayResultElement.parseResponseData(response);
                dissmissLoadingDialog();
                RetParkPayResult.ParkPayResult parkPayResult = mParkPayResultElement.getRet().getInfo();
                if (parkPayResult != null) {
                    if ("000".equals(parkPayResult.getPayResult())) {
                        payResult(true, "", "", "", "");
                    } else {
                        payResult(false, parkPayResult.getFailTips(), parkPayResult.getRefundTips(), parkPayResult.getSubscribeStatusStr(), parkPayResult
                                .getCustomerTel());
                    }
                } else {
                     jumptoSubscribeDetails(mOrderId);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                 jumptoSubscribeDetails(mOrderId);

            }
        }));
    }
    /**
     * Passes the order id, formatted paid price, plate title and parking name to the result
     * screen, then finishes this one.
     */
    private void payResult(boolean isSuccess, String failedTip, String failedReturn, String subStatus,String phone){
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("key_type_pay_success", isSuccess);
        intent.putExtra("SUBID", mOrderId);// 支付成功,订单号
        intent.putExtra("PRODUCTPRICE", Utils.formatPrice(mPayPrice,2));
        intent.putExtra("CONTACT", getName());
        intent.putExtra("ADDR", mParkRecordInfo.getParkingName());
        intent.putExtra("pay_failed", failedTip);
        intent.putExtra("pay_refund", failedReturn);
        intent.putExtra("pay_status", subStatus);
        intent.putExtra("PHONE", phone);

        startActivity(intent);
        finish();
    }
    private void jumptoSubscribeDetails(String orderId){
        Intent intent = new Intent(this, SubscribeDetailsNewActivity.class);
        intent.putExtra("key_id_subscribe_detail", orderId);// 支付成功,订单号
        startActivity(intent);
        finish();
    }
    

    /**
     * There is no loading dialog here, since the LoadStateView shows progress. A null record shows
     * the empty state, an error shows the failure state, and tapping that view retries through
     * reload().
     */
    private void getParkingRecord(){
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mParkRecordElement,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mParkRecordElement.parseResponseData(response);
                RetParkRecord.ParkRecordInfo parkInfo = mParkRecordElement.getRet().getInfo();
                if (parkInfo==null) {
                    mLoadStateView.loadEmptyParkRecord();
                }else{
                    mParkRecordInfo =parkInfo;
                    setView();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadDataFail();
            }
        }));
    }



}
