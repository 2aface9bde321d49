/*
 * Runs the sign-up screen for an education course: the course from the intent is shown, the
 * contact name and phone are prefilled from the cached login, and the sign-in button is enabled
 * only while both are non-empty. Pressing the button fills one reused EducationPayElement and
 * sends it as a ListStringRequest, and the comma-separated reply gives the amount, a key and the
 * order id. A positive amount goes to SelectPaymentMethodActivity with code 6, while zero counts
 * as paid at once. onActivityResult collects the invoice choice, a picked contact and the payment
 * outcome, and checkPayResult then either returns the order to the caller or opens its details.
 */
package com.nornenia.community.goodwelfare;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.nornenia.community.data.RetInvoice;
import com.nornenia.community.data.WelfareWebFilterModel;
import com.nornenia.community.download.EducationPayElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.InvoiceActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.PickContactUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.text.DecimalFormat;

public class EducationSignupActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.tv_education_head)
    TextView mTvEducationHead;
    @BindView(R.id.tv_education_title)
    TextView mTvEducationTitle;
    @BindView(R.id.tv_education_date)
    TextView mTvEducationDate;
    @BindView(R.id.tv_select_invoice)
    TextView mTvSelectInvoice;
    @BindView(R.id.rl_select_invoice)
    RelativeLayout mRlSelectInvoice;
    @BindView(R.id.et_sign_in_person_name)
    EditText mEtSignInPersonName;
    @BindView(R.id.et_sign_in_personal_phone)
    EditText mEtSignInPersonalPhone;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.btn_sign_in)
    Button mBtnSignIn;

    /**
     * Copied from the course in iniData; when false, the invoice row shows a hint and ignores
     * taps.
     */
    private boolean isInvoice = false;
    private String invoiceId = "";
    /**
     * Default title, sent with the order whenever no invoice has been picked; onActivityResult
     * restores it when the invoice screen returns OK without invoice data.
     */
    private String invoiceTitle = "不需要开发票";
    /**
     * personName and personPhone are kept in step with the two text fields by their watchers, are
     * also set from a picked contact, and are sent as the contact name and phone.
     */
    private String personName;
    private String personPhone;
    /**
     * Amount parsed from the first field of the server reply; zero or less skips the payment
     * screen.
     */
    private float payMoney;
    /**
     * Both flags start true, so refreshButton keeps the button disabled until each field has had
     * text; the prefill in initEvent clears them when the cached login has a name and a phone.
     */
    private boolean isEmptyName = true;
    private boolean isEmptyPhone = true;
    /**
     * Order id from the third field of the reply; it goes to the caller on success and to the
     * details screen on failure.
     */
    private String orderId;

    private PickContactUtil mPickContactUtil;//手机联系人

    private static final int REQUEST_INVOICE_INFO = 1;//发票信息
    public static final int REQUSET_CODE_CONTACT = 2;             //读取通讯录

    private WelfareWebFilterModel mWebFilterModel;//教育培训报名信息
    /**
     * Created once in iniData and overwritten on each sign-in tap; also handed to
     * cancelPendingRequests in onDestroy.
     */
    private EducationPayElement mEducationPayElement;//教育培训支付信息
    private DecimalFormat decimalFormat; // 格式化数字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_sign_up);
        // Binding has to come before the init methods, which all touch the bound fields.
        ButterKnife.bind(this);
        // iniData runs first because initView reads mWebFilterModel and isInvoice; the intent must
        // carry the "key_education_sign_in" extra.
        iniData();
        initView();
        initEvent();
    }

    private void iniData() {
        mWebFilterModel = (WelfareWebFilterModel) getIntent().getSerializableExtra("key_education_sign_in");
        isInvoice = mWebFilterModel.isInvoice();
        mEducationPayElement = new EducationPayElement();
        // "##0.00" always gives two decimals and at least one integer digit: 30 becomes "30.00"
        // and 0.5 becomes "0.50".
        decimalFormat = new DecimalFormat("##0.00");
        mPickContactUtil = new PickContactUtil(this);
    }

    private void initView() {
        ViewUtil.visiable(mImgBackActionBarTop);
        mTvTitleActionBarTop.setText(getString(R.string.title_education_sign_up));
        if (isInvoice) {
            mTvSelectInvoice.setText(invoiceTitle);
        } else {
            mTvSelectInvoice.setHint(getString(R.string.hit_disable_invoice));
        }
        mTvEducationHead.setText(mWebFilterModel.getHead());
        mTvEducationTitle.setText(mWebFilterModel.getTitle());
        mTvEducationDate.setText(String.format(getString(R.string.date_education), mWebFilterModel.getBegTime()));
        // An empty price leaves mTvPrice as laid out; "25" is above zero and is shown through
        // money_place_holder; "0" shows the free text.
        if (!TextUtils.isEmpty(mWebFilterModel.getPrice())) {
            if (Float.parseFloat(mWebFilterModel.getPrice()) > 0) {
                mTvPrice.setText(String.format(getString(R.string.money_place_holder), mWebFilterModel.getPrice()));
            } else {
                mTvPrice.setText(getString(R.string.product_free));
            }
        }
    }

    private void initEvent() {
        mEtSignInPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records the text, recomputes the emptiness flag, then refreshes the button; a
                // cleared field leaves personName as "" rather than null.
                personName = s.toString();
                if (TextUtils.isEmpty(personName)) {
                    isEmptyName = true;
                } else {
                    isEmptyName = false;
                }
                refreshButton();
            }
        });
        mEtSignInPersonalPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                personPhone = s.toString();
                if (TextUtils.isEmpty(personPhone)) {
                    isEmptyPhone = true;
                } else {
                    isEmptyPhone = false;
                }
                refreshButton();
            }
        });
        // The watchers are attached first so these setText calls pass through them, which fills
        // personName and personPhone and refreshes the button; with the order reversed, both stay
        // null until the user types.
        mEtSignInPersonName.setText(CacheUtils.getLoginInfo().getUserName());
        mEtSignInPersonalPhone.setText(CacheUtils.getLoginInfo().getTel());
    }

    @OnClick({R.id.img_back_action_bar_top,
            R.id.rl_select_invoice,
            R.id.btn_sign_in,
            R.id.rl_sign_in_person_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.rl_select_invoice:
                // Rapid repeat taps are dropped before anything else; when the course allows no
                // invoice the tap does nothing.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!isInvoice) {
                    return;
                }
                //若能开发票，则开发票
                Intent intent = new Intent(this, InvoiceActivity.class);
                // The extra asks InvoiceActivity for a pick; its answer comes back under
                // REQUEST_INVOICE_INFO.
                intent.putExtra("key_pick_invoice", true);
                startActivityForResult(intent, REQUEST_INVOICE_INFO);
                break;
            case R.id.btn_sign_in:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The same guard stops a second quick tap from sending a second order request.
                payEducationOnline(mWebFilterModel);
                break;
            case R.id.rl_sign_in_person_name:
                mPickContactUtil.pickContact();
                break;
            default:
                break;
        }
    }

    private void refreshButton() {
        // Enabled only when both fields have text: name "abc" with an empty phone leaves the
        // button disabled.
        if (isEmptyName || isEmptyPhone) {
            mBtnSignIn.setEnabled(false);
        } else {
            mBtnSignIn.setEnabled(true);
        }
    }

    private void payEducationOnline(final WelfareWebFilterModel detailModel) {
        // A null model returns before the loading dialog is shown, so no dialog is left open.
        if (detailModel == null) {
            return;
        }
        showLoadingDialog();
        mEducationPayElement.setProductId(detailModel.getProductId());
        mEducationPayElement.setType(detailModel.getType());
        mEducationPayElement.setIsInvoice(detailModel.getIsInvoice());
        mEducationPayElement.setSubject(detailModel.getTitle());
        mEducationPayElement.setTrainAddress(detailModel.getAddress());
        mEducationPayElement.setBegTime(detailModel.getBegTime());
        mEducationPayElement.setEndTime(detailModel.getEndTime());
        // The invoice id is set only when the course allows invoices, but the title is sent either
        // way, so an order without an invoice carries the default title.
        if (detailModel.isInvoice()) {
            mEducationPayElement.setInvoiceId(invoiceId);
        }
        mEducationPayElement.setInvoiceTitle(invoiceTitle);
        mEducationPayElement.setContactName(personName);
        mEducationPayElement.setContactTel(personPhone);
        ListStringRequest listStringRequest = new ListStringRequest(mEducationPayElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // The reply must read "amount,key,orderId": "30,k,88" gives payMoney 30.0, key "k"
                // and orderId "88", and the amount is passed on as "30.00".
                String[] strings = response.split(",");
                payMoney = Float.parseFloat(strings[0]);
                String key = strings[1];
                orderId = strings[2];
                String desc = detailModel.getHead() + "," + detailModel.getTitle();
                // A positive amount opens the payment choice with 6, the code onActivityResult
                // treats as the payment return; otherwise checkPayResult(true) finishes with the
                // result straight away.
                if (payMoney > 0) {
                    SelectPaymentMethodActivity.selectPaymentMethod(EducationSignupActivity.this,
                            detailModel.getTitle(),
                            desc,
                            decimalFormat.format(payMoney),
                            key, orderId, 6);
                } else {
                    checkPayResult(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both callbacks dismiss the loading dialog first, so it closes on error as well
                // as on success.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, EducationSignupActivity.this, R.string.error_network);
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The invoice row has three outcomes: invoice data with an id replaces the choice, an OK
        // result without data resets to the default, and anything else keeps the current choice.
        if (requestCode == REQUEST_INVOICE_INFO) {
            if (data != null && data.hasExtra("key_invoice_info")) {
                RetInvoice.InvoiceInfo invoiceInfo = (RetInvoice.InvoiceInfo) data.getSerializableExtra("key_invoice_info");
                if (invoiceInfo != null && !TextUtils.isEmpty(invoiceInfo.getId())) {
                    invoiceId = invoiceInfo.getId();
                    invoiceTitle = invoiceInfo.getInvoiceDesc();
                    mTvSelectInvoice.setText(invoiceTitle);
                }
            } else if (resultCode == RESULT_OK) {
                invoiceId = "";
                invoiceTitle = "不需要开发票";
                mTvSelectInvoice.setText(invoiceTitle);
            }
        }
        // This check is separate from the invoice branch, so any OK result is first offered to
        // mPickContactUtil.
        if (resultCode == RESULT_OK) {
            // When the contact picker handles the result, its name and phone replace the fields;
            // setText also fires the watchers, which refresh the button.
            if (mPickContactUtil.onActivityResult(requestCode, resultCode, data)) {
                personName = mPickContactUtil.getContactName();
                personPhone = mPickContactUtil.getContactPhone();
                mEtSignInPersonName.setText(personName);
                mEtSignInPersonalPhone.setText(personPhone);
            } else if (requestCode == 6) {
                if (data != null && data.hasExtra("result_pay_complete")) {
                    checkPayResult(data.getBooleanExtra("result_pay_complete", false));
                } else {
                    checkPayResult(false);
                }
                finish();
            }
        } else {
            // A cancelled payment also closes the screen, without calling checkPayResult.
            if (requestCode == 6) {
                finish();
            }
        }
    }

    private void checkPayResult(boolean isSuccess) {
        if (isSuccess) {
            // On success the caller gets the course, the order id and whether personPhone equals
            // the login phone (true when signing up with the prefilled phone), and the activity
            // finishes.
            ToastUtil.shwoBottomToast(this, R.string.pay_success_education);
            Intent intent = new Intent();
            intent.putExtra("result_pay_complete", true);
            intent.putExtra("result_education_info", mWebFilterModel);
            intent.putExtra("result_education_pay_for_self", personPhone.equals(CacheUtils.getLoginInfo().getTel()));
            intent.putExtra("key_id_subscribe_detail", orderId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Failure does not finish here: it opens the order's detail screen with orderId, and
            // the code-6 path in onActivityResult closes this activity afterwards.
            ToastUtil.shwoBottomToast(this, "支付失败");
            clearToast = false;
            Intent intent = new Intent(this, SubscribeDetailsNewActivity.class);
            intent.putExtra("key_id_subscribe_detail", orderId);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands cancelPendingRequests the same mEducationPayElement object that every
        // ListStringRequest here was built with.
        MyApplication.getInstance().cancelPendingRequests(mEducationPayElement);
    }
}
