/*
 * Shows a parking fee record handed in by the launching screen and takes the user through paying
 * it. pay loads the record into a ParkPayElement, and getParkingPayId asks the server for a pay
 * id, an order id and the actual price. A positive price opens the payment chooser with request
 * code 6, and its result returns through onActivityResult into checkPayResult; a zero price either
 * goes straight to that check or only shows a toast. checkPayResult queries the payment outcome
 * and hands off to PayResultActivity, or to the subscription detail screen when no outcome can be
 * read, finishing this activity either way.
 */
package com.nornenia.community.parking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.alipay.AlipayUtils;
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
import com.nornenia.community.most.food.PaySuccessActivity;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class ParkingOrderActivity extends BaseSwipBackAppCompatActivity implements AlipayUtils.OnAlipayListener {
    
    @BindView(R.id.tv_order_name)
    TextView tv_name;
    
    @BindView(R.id.tv_parking_name)
    TextView tv_parking_name;
    
    @BindView(R.id.tv_parking_enter)
    TextView tv_parking_enter;
    
    @BindView(R.id.tv_parking_exit)
    TextView tv_parking_exit;
    
    @BindView(R.id.tv_order_price)
    TextView tv_price;
    
    @BindView(R.id.tv_parking_tips)
    TextView tv_tips;
    
    @BindView(R.id.tv_parking_total)
    TextView tv_total;

    @BindView(R.id.tv_parking_coupon)
    TextView tv_coupon;

    @BindView(R.id.id_container)
    View mContainer;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    
    /**
     * The record being paid comes from the intent extra key_parking_record and is replaced
     * whenever reload fetches one; pay does nothing while it is null.
     */
    private RetParkRecord.ParkRecordInfo mParkRecordInfo;
    /**
     * These request descriptors are created in initData. Each is passed to a ListStringRequest,
     * then parses that request's response and exposes the result through getRet.
     */
    private ParkRecordElement mParkRecordElement;
    private ParkPayElement mParkPayElement;
    private ParkPayResultElement mParkPayResultElement;
    
    private AlipayUtils mAlipayUtils;
    /**
     * These three are filled from the pay-id response. mOrderId then keys the result query and
     * every screen opened afterwards, and mPayPrice is the amount shown on the result screen.
     */
    private String mPayId;
    private String mOrderId;
    private String mPayPrice;

    @OnClick(R.id.btn_submit)
    public void pay() {
        // Guards against taps when no record is present, for example after a reload found none.
        if (mParkRecordInfo == null) return;
        // The parameters must be set before getParkingPayId, which sends mParkPayElement as it
        // stands.
        mParkPayElement.setParams(mParkRecordInfo.getParkingId(), mParkRecordInfo.getPlate(), mParkRecordInfo.getFee(),
                getSubject(), getDecs(), mParkRecordInfo.getOrderID(), mParkRecordInfo.getParkingAddress(),
                mParkRecordInfo.getStartDate(), mParkRecordInfo.getEndDate());
        getParkingPayId();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap while a load is already running is skipped, so repeated taps don't queue duplicate
        // record requests.
        if (!mLoadStateView.isLoading()) {
            mLoadStateView.loading();
            getParkingRecord();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_parking_order);
        
        // Binding must follow setContentView, because the lookups search the layout inflated
        // there.
        ButterKnife.bind(this);

        // The launching intent must carry a record under this key, since initData reads it without
        // a null check.
        mParkRecordInfo = (RetParkRecord.ParkRecordInfo) getIntent().getSerializableExtra("key_parking_record");

        initTitleBar();

        initView();

        initEvent();
        
        // initData must run after binding and after the record is read, because it writes the
        // record into the bound views.
        initData();

    }
    
    private void initTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        tvTitle.setText("停车缴费");
        btnBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mAlipayUtils = new AlipayUtils(this);
        mAlipayUtils.setOnAlipayListener(this);
    }

    private void initEvent() {

    }
    
    private void initData() {
        mParkRecordElement = new ParkRecordElement();
        mParkPayElement = new ParkPayElement();
        mParkPayResultElement = new ParkPayResultElement();
        
        // The record is already in hand, so the content is shown at once with no network call.
        ViewUtil.gone(mLoadStateView);
        ViewUtil.visiable(mContainer);
        
        tv_name.setText(getName());
        tv_parking_name.setText(mParkRecordInfo.getParkingName());
        tv_parking_enter.setText(mParkRecordInfo.getStartDate());
        tv_parking_exit.setText(mParkRecordInfo.getEndDate());
        tv_price.setText(Utils.formatPrice(mParkRecordInfo.getFee(),
                2));
        tv_tips.setText(mParkRecordInfo.getParkingDesc());

        if (!TextUtils.isEmpty(mParkRecordInfo.getFee())) {
            mParkRecordInfo.getFee().equals("0");
        }

        // Total and coupon are shown as the record's raw strings, without the formatPrice call
        // applied to the fee.
        tv_total.setText(mParkRecordInfo.getReceivableMoney());
        tv_coupon.setText(mParkRecordInfo.getDiscountMoney());
    }
    
    @Override
    protected void onDestroy() {
        // Asks the application to cancel pending pay-id and pay-result requests, whose listeners
        // dismiss dialogs and start activities.
        MyApplication.getInstance().cancelPendingRequests(mParkPayElement);
        MyApplication.getInstance().cancelPendingRequests(mParkPayResultElement);
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6 is the request code that payOrder hands to the payment chooser. Only a result carrying
        // result_pay_complete is acted on, and checkPayResult ignores a false value.
        if (requestCode == 6){
            if (data != null && data.hasExtra("result_pay_complete")) {
               checkPayResult(data.getBooleanExtra("result_pay_complete", false));
            }
        }
    }

    private void getParkingRecord() {
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mParkRecordElement, new Response.Listener<String>() {
            
            @Override
            public void onResponse(String response) {
                // The response must be parsed into the element before getRet is read.
                mParkRecordElement.parseResponseData(response);
                
                mParkRecordInfo = mParkRecordElement.getRet().getInfo();
                
                // A null info shows the empty-record state and also leaves mParkRecordInfo null,
                // so pay returns early until a later reload succeeds.
                if (mParkRecordInfo == null) {
                    mLoadStateView.loadEmptyParkRecord();
                } else {
                    ViewUtil.gone(mLoadStateView);
                    ViewUtil.visiable(mContainer);

                    tv_name.setText(getName());
                    tv_parking_name.setText(mParkRecordInfo.getParkingName());
                    tv_parking_enter.setText(mParkRecordInfo.getStartDate());
                    tv_parking_exit.setText(mParkRecordInfo.getEndDate());
                    tv_price.setText(Utils.formatPrice(mParkRecordInfo.getFee(),
                            2));
                    tv_tips.setText(mParkRecordInfo.getParkingDesc());
                }
            }
        }, new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the loading view shows its failed state, and tapping it calls reload
                // again.
                mLoadStateView.loadDataFail();
            }
        }));
    }
    
    private void getParkingPayId() {
        // The dialog is dismissed in both the success and the error listener.
        showLoadingDialog();
        
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mParkPayElement, new Response.Listener<String>() {
            
            @Override
            public void onResponse(String response) {
                mParkPayElement.parseResponseData(response);
                dissmissLoadingDialog();
                mPayId = mParkPayElement.getRet().getPayId();
                mOrderId = mParkPayElement.getRet().getOrderId();
                mPayPrice = mParkPayElement.getRet().getActualPrice();
                String isFree = mParkPayElement.getRet().getIsFree();
                // The emptiness test comes first, so an empty string never reaches getFloatPrice.
                // For example, a price of "" or one read as 0 takes the nothing-to-pay branch,
                // while one read as 12.5 calls payOrder.
                if (TextUtils.isEmpty(mPayPrice) || Utils.getFloatPrice(mPayPrice) <= 0.0f) {
                    // nothing to pay: free status "2" goes straight to the result check
                    if (isFree != null && "2".equals(isFree)) {
                        checkPayResult(true);
                    } else {
                        // Any other free status with nothing to pay leaves the user on this screen
                        // with only a toast.
                        ToastUtil.shwoBottomToast(ParkingOrderActivity.this,
                                "亲，当前实付金额为0，您无需缴费");
                    }
                } else {
                    payOrder();
                }
            }
        }, new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // A server status error carries its own description to show, while every other
                // error goes to the shared network error handling with a fallback message.
                if (error instanceof UnkonwStatusException) {
                    ToastUtil.shwoBottomToast(ParkingOrderActivity.this,
                            ((UnkonwStatusException) error).getDescribe());
                } else {
                    VolleyErrorHelper.handleError(error, ParkingOrderActivity.this,
                            R.string.error_network);
                }
            }
        }));
    }
    
    private String getName() {
        // For a plate value P the title reads 缴停车费（P）. The same string is the CONTACT extra on
        // both success and result screens.
        return "缴停车费（" + mParkRecordInfo.getPlate() + "）";
    }

    /**
     * Builds the payment description from the logged-in user name, the entry time and the fee. A
     * null or empty user name becomes "", so the text never contains "null" for it.
     */
    private String getDecs() {
        String tel = CacheUtils.getLoginInfo().getUserName();
        if (tel == null || tel.equals("")) tel = "";
        return "客户：" + tel + "，入场时间：" + mParkRecordInfo.getStartDate() + "，费用：" + mParkRecordInfo.getFee();
    }

    private String getSubject() {
        return "停车缴费";
    }
    
    private void payOrder() {
        // Request code 6 here must match the one checked in onActivityResult.
        SelectPaymentMethodActivity.selectPaymentMethod(this, getSubject(), getDecs(), Utils.formatPrice(mPayPrice,
                2), mPayId, mOrderId, 6);
    }
    
    @Override
    public void onPayFinished(int state, String describe) {
        LogUtils.i("PAY", "onPayFinished:" + state + "," + describe);
        // Only state 0 is handled, and any other state leaves the screen open. The price sent here
        // is the record's fee, whereas payResult sends the server's actual price.
        if (state == 0) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("key_type_pay_success", "type_parking_pay_success");
            intent.putExtra("SUBID", mOrderId);
            intent.putExtra("PRODUCTPRICE", Utils.formatPrice(mParkRecordInfo.getFee(), 2));
            intent.putExtra("CONTACT", getName());
            intent.putExtra("ADDR", mParkRecordInfo.getParkingName());
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }
    
    @Override
    public void onCheckFinished(boolean isNotifyServer) {
    }

    private void checkPayResult(boolean state) {
        // A false value does nothing. RESULT_OK is set before the query, so the caller sees
        // success whichever screen the query leads to.
        if (state) {
            setResult(RESULT_OK);
            mParkPayResultElement.setParams(mOrderId);
            getParkPayResult();
        }
    }

    private void getParkPayResult() {
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mParkPayResultElement, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                mParkPayResultElement.parseResponseData(s);
                dissmissLoadingDialog();
                RetParkPayResult.ParkPayResult info = mParkPayResultElement.getRet().getInfo();
                if (info != null){
                    // Only the code "000" counts as paid. Any other code opens the result screen
                    // in its failed form, passing the server's fail, refund, status and phone
                    // texts.
                    if ("000".equals(info.getPayResult())) {
                        payResult(true,"","","","");
                    } else {
                        payResult(false, info.getFailTips(),info.getRefundTips(),info.getSubscribeStatusStr(),
                                info.getCustomerTel());
                    }
                } else {
                    // With no readable result, and likewise on a network error, the user is sent
                    // to the order's detail screen keyed by mOrderId.
                    jumptoSubscribeDetails(mOrderId);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                jumptoSubscribeDetails(mOrderId);
            }
        }));
    }
    /**
     * Every result screen gets the same order, price, title and address extras. On success the
     * four failure texts are empty strings.
     */
    private void payResult(boolean isSuccess, String failedMessage, String refundMessage,
                           String statusMessage,String tel) {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("key_type_pay_success", isSuccess);
        intent.putExtra("SUBID", mOrderId);
        intent.putExtra("PRODUCTPRICE", Utils.formatPrice(mPayPrice, 2));
        intent.putExtra("CONTACT", getName());
        intent.putExtra("ADDR", mParkRecordInfo.getParkingName());

        intent.putExtra("pay_failed",failedMessage);
        intent.putExtra("pay_refund",refundMessage);
        intent.putExtra("pay_status", statusMessage);
        intent.putExtra("PHONE", tel);
        startActivity(intent);
        // Finishing removes this order screen, so going back from the result skips it.
        finish();
    }

    private void jumptoSubscribeDetails(String id) {
        Intent intent = new Intent(this, SubscribeDetailsNewActivity.class);
        intent.putExtra("key_id_subscribe_detail", id);
        startActivity(intent);
        finish();
    }
}
