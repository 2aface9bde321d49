/*
 * Confirms a station booking: it reads the booking count, station and date from the launching
 * intent, asks the server for a price quote and fills the form when the quote arrives. Text
 * watchers copy the phone, name and message fields into fields, and the book button is enabled
 * only while both phone and name are non-empty. Submitting sends an order request, and the success
 * dialog either opens payment selection with request code 6 or, when the actual price is zero or
 * less, completes at once. Payment outcomes come back through onActivityResult, which sets result
 * code 1 with a completion flag and closes the screen.
 */
package com.nornenia.community.ework2.station;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.nornenia.community.data.BookStationPriceBean;
import com.nornenia.community.data.ConfirmStationOrderResultBean;
import com.nornenia.community.data.RetInvoice;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.BookStationPriceElement;
import com.nornenia.community.download.ConfirmStationOrderElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework2.data.StationBean;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.InvoiceActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.upload.UploadAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mifc.o.R;

import java.text.DecimalFormat;

public class StationOrderActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLayoutLoadingStatus;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mLayoutUiContainer;
    @BindView(R.id.sdv)
    SimpleDraweeView mSdv;
    @BindView(R.id.tv_station_name)
    TextView mTvStationName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_book_number)
    TextView mTvBookNumber;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_message)
    EditText mEtMessage;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_book_now)
    TextView mTvBookNow;
    @BindView(R.id.tv_support_invoice)
    TextView mTvSupportInvoice;
    @BindView(R.id.tv_not_support_invoice)
    TextView mTvNotSupportInvoice;

    /**
     * One request element is reused for every price query; it is also passed to
     * cancelPendingRequests in onDestroy.
     */
    private BookStationPriceElement mPriceElement;
    private ConfirmStationOrderElement mConfirmStationOrderElement;

    /**
     * Defaults to 1 when the intent carries no count, and is sent to the server as a string in
     * both requests.
     */
    private int bookNumber;
    private StationBean mStationBean;
    private String dateString;
    /**
     * Null means no invoice is wanted; only onActivityResult changes it.
     */
    private RetInvoice.InvoiceInfo mInvoiceInfo;
    private final int REQUEST_INVOICE = 0;
    /**
     * Starts empty so that getPrice sends an empty message before the user types anything;
     * confirmOrder replaces an empty message with fixed placeholder text.
     */
    private String leaveMessage = "";
    /**
     * Stays null until the phone watcher first fires; TextUtils.isEmpty treats null as empty, so
     * the button stays disabled.
     */
    private String userNumber;
    private String userName;

    /**
     * Always two decimals with at least one integer digit, e.g. 12.5 becomes "12.50" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat decimalFormat;

    private String orderId;
    private float payMoney;
    /**
     * Created by checkPayResult, which runs before the failure branch of onActivityResult uses it.
     */
    private Intent resultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_order);
        // Views must be bound before initEvent attaches watchers and getPrice drives the loading
        // view.
        ButterKnife.bind(this);
        initData(getIntent());
        initView();
        initEvent();
        // Runs last because it needs the station, the date and mPriceElement set up by initData.
        getPrice();
    }

    private void initData(Intent intent) {
        bookNumber = intent.getIntExtra("key_station_book_number", 1);
        mStationBean = intent.getParcelableExtra("key_station_book");
        dateString = intent.getStringExtra("key_station_detail_date");
        mPriceElement = new BookStationPriceElement();
        mConfirmStationOrderElement = new ConfirmStationOrderElement();

        decimalFormat = new DecimalFormat("##0.00");
    }

    private void initView() {
        ViewUtil.visiable(mImgBackActionBarTop);
        mTvTitleActionBarTop.setText(getString(R.string.title_order_confirm));
    }

    private void initEvent() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher updates only its own field and passes the other field's cached
                // value, so the button state always reflects both inputs.
                userNumber = s.toString();
                checkBookEnable(userNumber,userName);
            }
        });
        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userName = s.toString();
                checkBookEnable(userNumber,userName);
            }
        });
        mEtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The message only feeds the requests and has no effect on the button.
                leaveMessage = s.toString();
            }
        });
    }

    /**
     * For example, name "A" with an empty phone disables the button, and both non-empty enables
     * it.
     */
    private void checkBookEnable(String userNumber, String userName) {
        if (TextUtils.isEmpty(userNumber) || TextUtils.isEmpty(userName)){
            mTvBookNow.setEnabled(false);
        }else {
            mTvBookNow.setEnabled(true);
        }
    }

    @OnClick({R.id.img_back_action_bar_top, R.id.layout_loading_status, R.id.rl_get_invoice, R.id.tv_book_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.layout_loading_status:
                // Ignores taps while a query is running, so only one price request is in flight;
                // after a failure the same view acts as a retry.
                if (mLayoutLoadingStatus.isLoading()) {
                    return;
                }
                getPrice();
                break;
            case R.id.rl_get_invoice:
                // The invoice picker opens only when the station's support flag is "1"; otherwise
                // the tap does nothing.
                if (mStationBean.getCommonHouseBean().getIsSupportBill().equals("1")) {
                    Intent intent = new Intent(this, InvoiceActivity.class);
                    intent.putExtra("key_pick_invoice", true);
                    startActivityForResult(intent, REQUEST_INVOICE);
                }
                break;
            case R.id.tv_book_now:
                confirmOrder();
                break;
        }
    }

    private void confirmOrder() {
        showLoadingDialog();
        // Disabled against double submission; it is re-enabled on a null response or an error, but
        // not on success.
        mTvBookNow.setEnabled(false);
        mConfirmStationOrderElement.setHouseId(mStationBean.getId());
        mConfirmStationOrderElement.setsDate(dateString);
        // With no invoice chosen, an empty invoice id and a fixed placeholder description are
        // sent.
        mConfirmStationOrderElement.setBill(mInvoiceInfo == null ? "" : mInvoiceInfo.getId());
        mConfirmStationOrderElement.setBillDesc(mInvoiceInfo == null ? "不开发票" : mInvoiceInfo.getInvoiceDesc());
        mConfirmStationOrderElement.setLeaveMessage(TextUtils.isEmpty(leaveMessage) ? "无" : leaveMessage);
        mConfirmStationOrderElement.setAmount("" + bookNumber);
        mConfirmStationOrderElement.setContactName(userName);
        mConfirmStationOrderElement.setContactTel(userNumber);
        MyApplication.getInstance().addToRequestQueue(
                new GsonRequest<>(mConfirmStationOrderElement, ConfirmStationOrderResultBean.class,
                        new Response.Listener<ConfirmStationOrderResultBean>() {
                            @Override
                            public void onResponse(final ConfirmStationOrderResultBean confirmStationOrderResultBean) {
                                dissmissLoadingDialog();
                                // A null result is reported like a network failure, and the user
                                // can submit again.
                                if (confirmStationOrderResultBean == null) {
                                    mTvBookNow.setEnabled(true);
                                    ToastUtil.shwoBottomToast(StationOrderActivity.this, R.string.error_network);
                                } else {
                                    BaseConfirmDialog baseConfirmDialog = new BaseConfirmDialog(StationOrderActivity.this);
                                    baseConfirmDialog.setSingleButton(getString(R.string.btn_i_konw));
                                    // Without cancel hours a generic notice is shown; otherwise
                                    // the hours are placed between two string resources.
                                    baseConfirmDialog.setConfirmInfo(confirmStationOrderResultBean.getCancelhours() == null ? getString(R.string.book_station_notice_cancel) :
                                            (getString(R.string.book_station_notice) + confirmStationOrderResultBean.getCancelhours() + getString(R.string.book_station_notice_quit)));
                                    baseConfirmDialog.setConfirmTitle(String.format(getString(R.string.book_station_notice_title), mStationBean.getHouseAddr()));
                                    // Outside taps cannot dismiss the dialog, so the user must
                                    // press its single button to continue.
                                    baseConfirmDialog.setCanceledOnTouchOutside(false);
                                    baseConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                                        @Override
                                        public void onConfirmClick(boolean confirm) {
                                            if (confirm) {
                                                // The server's actual price string decides the path,
                                                // e.g. "0.00" parses to 0 and skips payment
                                                // entirely.
                                                payMoney = Float.parseFloat(confirmStationOrderResultBean.getActualPrice());
                                                String moneyTitle = "预订工位" + mStationBean.getHouseName();
                                                String moneyDesc = confirmStationOrderResultBean.getActualId();
                                                orderId = confirmStationOrderResultBean.getSubscribeId();
                                                // The amount is formatted to two decimals, e.g. 25
                                                // becomes "25.00"; the request code 6 is matched
                                                // again in onActivityResult.
                                                if (payMoney > 0)
                                                    SelectPaymentMethodActivity.selectPaymentMethod(StationOrderActivity.this,
                                                            moneyTitle, moneyTitle, decimalFormat.format(payMoney), moneyDesc, orderId, 6);
                                                else {
                                                    // A zero or negative amount is treated as already
                                                    // paid.
                                                    checkPayResult(true);
                                                }
                                            }
                                        }
                                    });
                                    baseConfirmDialog.show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, StationOrderActivity.this, R.string.error_network);
                        mTvBookNow.setEnabled(true);
                    }
                })
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result from the invoice picker clears any earlier selection.
        if (requestCode == REQUEST_INVOICE) {
            if (data == null) {
                mInvoiceInfo = null;
                mTvSupportInvoice.setText(R.string.not_need_invoice);
                return;
            }
            // A result without the invoice extra leaves the current selection unchanged.
            if (data.hasExtra("key_invoice_info")) {
                RetInvoice.InvoiceInfo invoiceInfo = (RetInvoice.InvoiceInfo) data.getSerializableExtra("key_invoice_info");
                // An invoice with an empty id counts as no invoice.
                if (invoiceInfo == null || TextUtils.isEmpty(invoiceInfo.getId())) {
                    mTvSupportInvoice.setText(R.string.not_need_invoice);
                    mInvoiceInfo = null;
                } else {
                    mInvoiceInfo = invoiceInfo;
                    mTvSupportInvoice.setText(mInvoiceInfo.getInvoiceDesc());
                }
            }
        }else if (requestCode == 6) {
            // A result that is missing or lacks the completion flag counts as a failed payment.
            if (data != null && data.hasExtra("result_pay_complete"))
                checkPayResult(data.getBooleanExtra("result_pay_complete", false));
            else {
                checkPayResult(false);
                resultIntent.putExtra("result_pay_complete", false);
                setResult(1, resultIntent);
            }
            // The screen closes whatever the payment outcome.
            finish();
        }
    }

    /**
     * Both branches set result code 1 with a completion flag for the caller; a failure also opens
     * the subscription detail for the order id from the confirmation response.
     */
    private void checkPayResult(boolean complete){
        resultIntent = new Intent();
        if (complete) {
            resultIntent.putExtra("result_pay_complete", true);
            setResult(1, resultIntent);
            finish();
        } else {
            clearToast = false;
            ToastUtil.shwoBottomToast(this, "支付失败");
            resultIntent.putExtra("result_pay_complete", false);
            // orderId is set in the confirm dialog before payment starts, so the detail screen
            // gets the order just created.
            Intent intent = new Intent(StationOrderActivity.this, SubscribeDetailsNewActivity.class);
            intent.putExtra("key_id_subscribe_detail", orderId);
            startActivity(intent);
            setResult(1, resultIntent);
            finish();
        }
    }

    /**
     * Sends the current invoice id and message, which on the first call are an empty id and an
     * empty message.
     */
    private void getPrice() {
        mLayoutLoadingStatus.loading();
        mPriceElement.setHouseId(mStationBean.getId());
        mPriceElement.setsDate(dateString);
        mPriceElement.setBill(mInvoiceInfo == null ? "" : mInvoiceInfo.getId());
        mPriceElement.setLeaveMessage(leaveMessage);
        mPriceElement.setAmount("" + bookNumber);
        MyApplication.getInstance().addToRequestQueue(
                new GsonRequest<>(mPriceElement, BookStationPriceBean.class,
                        new Response.Listener<BookStationPriceBean>() {
                            @Override
                            public void onResponse(BookStationPriceBean response) {
                                // A null body shows the failed state, which the user can tap to
                                // retry.
                                if (response == null) {
                                    mLayoutLoadingStatus.loadDataFail();
                                } else {
                                    // The form becomes visible only after a successful quote.
                                    ViewUtil.visiable(mLayoutUiContainer);
                                    ViewUtil.gone(mLayoutLoadingStatus);
                                    fillView(mStationBean, response);
                                }
                            }
                        }, new Response.ErrorListener() {


                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, StationOrderActivity.this);
                        mLayoutLoadingStatus.loadDataFail();
                    }
                })
        );
    }

    private void fillView(StationBean mStationBean, BookStationPriceBean response) {
        //图片
        String picString = mStationBean.getHouseImage();
        if (!TextUtils.isEmpty(picString)) {
            // Only the first of the split image URLs is displayed.
            String[] picUrls = UploadAdapter.splitImage(picString);
            mSdv.setImageURI(picUrls[0]);
        }
        //工位名
        mTvStationName.setText(mStationBean.getHouseName());
        //价格
        mTvPrice.setText(getString(R.string.money_unit_rmb) + mStationBean.getCommonHouseBean().getPrice());
        //单位
        mTvUnit.setText(mStationBean.getCommonHouseBean().getUnit());
        //预订数量
        mTvBookNumber.setText("X" + bookNumber);

        //总计价格
        mTvTotalPrice.setText(response.getActualPrice());
        //发票信息
        if (mStationBean.getCommonHouseBean().getIsSupportBill().equals("1")) {
            // Each fill resets the invoice label to the no-invoice text.
            ViewUtil.visiable(mTvSupportInvoice);
            ViewUtil.gone(mTvNotSupportInvoice);
            mTvSupportInvoice.setText(R.string.not_need_invoice);
        } else {
            ViewUtil.gone(mTvSupportInvoice);
            ViewUtil.visiable(mTvNotSupportInvoice);
        }
        //联系人和手机
        mEtPhone.setText(CacheUtils.getLoginInfo().getTel());
        // Setting these fields fires their watchers, which cache the login phone and nickname and
        // enable the book button when both are non-empty.
        mEtUserName.setText(CacheUtils.getLoginInfo().getNickName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests for both elements are cancelled when the activity is destroyed.
        MyApplication.getInstance().cancelPendingRequests(mPriceElement);
        MyApplication.getInstance().cancelPendingRequests(mConfirmStationOrderElement);
    }
}
