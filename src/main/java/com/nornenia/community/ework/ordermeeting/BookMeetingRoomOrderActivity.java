/*
 * Places a meeting room order from the room, times and projector choice passed in the intent, with
 * the contact fields prefilled from the login info or from a picked contact. initData reads the
 * extras and fills the summary. checkButton keeps submit enabled only while both contact fields
 * are filled and the agreement box is checked. bookMeetingRoom sends the order through
 * mBoardroomOrderElement. A positive returned price opens the payment page under REQUEST_PAY, and
 * onActivityResult relays that page's result back; a zero price ends this page at once with a
 * completed result.
 */
package com.nornenia.community.ework.ordermeeting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework.EWorkConstantData;
import com.nornenia.community.ework.data.BoardroomOrderModel;
import com.nornenia.community.ework.data.MeetingRoomDetailModel;
import com.nornenia.community.ework.download.BoardroomOrderElement;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PickContactUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 预订会议室(e办公)下单: 显示会议室、时间、投影仪和费用(每小时价格 x 小时数), 填联系人并同意预订协议后提交;
 * 需付费时转到选择支付方式, 支付结果(result_pay_complete)交回上一页后关闭; 免费的直接算作完成。
 */
public class BookMeetingRoomOrderActivity extends BaseSwipBackAppCompatActivity {

    private static final String TAG = "BookMeetingRoomOrderActivity";
    /**
     * Request code that onActivityResult uses to tell the payment page's result apart from the
     * contact picker's.
     */
    private static final int REQUEST_PAY = 6;

    private TextView tv_name_meeting_room;
    private TextView tv_order_time;
    private TextView tv_projector;
    private TextView tv_order_cost;
    private EditText et_contact_name;
    private EditText et_contact_phone;
    private CheckBox cb_agreement;
    private Button btn_submit;

    private MeetingRoomDetailModel mDetailModel;
    /**
     * Begin and end times are strings in the yyyy-MM-dd HH:mm form that getCost parses. For
     * display the end time is cut after its first space; if it has no space, indexOf gives -1 and
     * the whole string is shown.
     */
    private String mBeginTime;
    private String mEndTime;
    private boolean mNeedProjector;

    private BoardroomOrderElement mBoardroomOrderElement;
    private PickContactUtil mPickContactUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_meeting_room_order);
        // initView must run before initEvent and initData, which use the views it finds. initEvent
        // attaches the text watcher before initData prefills the contact fields, so the prefill
        // already fires checkButton.
        initTitleBar();
        initView();
        initEvent();
        initData();
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        Button back = (Button) findViewById(R.id.btn_back);
        title.setText(R.string.meeting_order_meeting_room);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tv_name_meeting_room = (TextView) findViewById(R.id.tv_name_meeting_room);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_projector = (TextView) findViewById(R.id.tv_projector);
        tv_order_cost = (TextView) findViewById(R.id.tv_order_cost);
        et_contact_name = (EditText) findViewById(R.id.et_contact_name);
        et_contact_phone = (EditText) findViewById(R.id.et_contact_phone);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    private void initEvent() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButton();
            }
        };
        et_contact_name.addTextChangedListener(watcher);
        et_contact_phone.addTextChangedListener(watcher);
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkButton();
            }
        });
        findViewById(R.id.tv_agreement_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(BookMeetingRoomOrderActivity.this, MeetingRoomAgreementActivity.class));
            }
        });
        findViewById(R.id.btn_contants).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPickContactUtil is created in initData, which runs in onCreate before any click
                // can arrive; the picked contact comes back through onActivityResult.
                mPickContactUtil.pickContact();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                bookMeetingRoom();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        mDetailModel = (MeetingRoomDetailModel) intent.getSerializableExtra(EWorkConstantData.KEY_MEETING_ROOM_DETAIL_INFO);
        mBeginTime = intent.getStringExtra(EWorkConstantData.KEY_ORDER_MEETING_BEGIN_TIME);
        mEndTime = intent.getStringExtra(EWorkConstantData.KEY_ORDER_MEETING_END_TIME);
        mNeedProjector = intent.getBooleanExtra(EWorkConstantData.KEY_ORDER_MEETING_NEED_PROJECTOR, false);
        mBoardroomOrderElement = new BoardroomOrderElement();
        mPickContactUtil = new PickContactUtil(this);

        tv_name_meeting_room.setText(mDetailModel.getName());
        // 结束时间只显示时分: "2024-05-01 09:00-11:00"
        tv_order_time.setText(mBeginTime + "-" + (mEndTime == null ? "" : mEndTime.substring(mEndTime.indexOf(' ') + 1)));
        tv_projector.setText(mNeedProjector ? R.string.meeting2_need_projector : R.string.meeting2_no_projector);
        // getCost never throws; on bad input the summary shows the currency unit followed by 0.00.
        tv_order_cost.setText(getString(R.string.money_unit_rmb) + getCost());
        // With no cached login info the contact fields start empty, so submit stays disabled until
        // the user types the contact or picks one.
        if (CacheUtils.getLoginInfo() != null) {
            et_contact_name.setText(CacheUtils.getLoginInfo().getUserName());
            et_contact_phone.setText(CacheUtils.getLoginInfo().getTel());
        }
        // Called again so the button state is right even when no text was set and the watcher
        // never fired.
        checkButton();
    }

    /**
     * 费用 = 每小时价格 x 小时数(保留两位小数); 时间或价格读不出时为 0.00
     */
    private String getCost() {
        try {
            // Minutes come from the millisecond difference divided by 60000, dropping leftover
            // seconds. Price times minutes over 60 is then rounded half up to two places. Example:
            // price 50, 09:00 to 11:30 on the same day gives 150 minutes, and 50 x 150 / 60 =
            // 125.00.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long minutes = (format.parse(mEndTime).getTime() - format.parse(mBeginTime).getTime()) / 60000;
            return new BigDecimal(mDetailModel.getPrice()).multiply(new BigDecimal(minutes))
                    .divide(new BigDecimal(60), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (ParseException | RuntimeException e) {
            // A null or malformed time, or a price that BigDecimal cannot read, lands here and
            // yields 0.00 rather than closing the page with an error.
            LogUtils.i(TAG, "cost: " + e);
            return "0.00";
        }
    }

    /**
     * 联系人、电话都填了并勾选了预订协议才能提交
     */
    private void checkButton() {
        // Only trimmed text counts, so a field holding only spaces keeps the button disabled.
        btn_submit.setEnabled(!TextUtils.isEmpty(et_contact_name.getText().toString().trim())
                && !TextUtils.isEmpty(et_contact_phone.getText().toString().trim())
                && cb_agreement.isChecked());
    }

    private void bookMeetingRoom() {
        // The loading dialog is dismissed in both the success and the error callback.
        showLoadingDialog();
        // The trimmed contact values and the unchanged time strings from the intent are stored on
        // the reused element before it is queued.
        mBoardroomOrderElement.setParams(mDetailModel.getProductId(), mBeginTime, mEndTime, mNeedProjector,
                et_contact_name.getText().toString().trim(), et_contact_phone.getText().toString().trim());
        MyApplication.getInstance().addToRequestQueue(new GsonRequest<BoardroomOrderModel>(mBoardroomOrderElement,
                BoardroomOrderModel.class,
                new Response.Listener<BoardroomOrderModel>() {
                    @Override
                    public void onResponse(BoardroomOrderModel response) {
                        dissmissLoadingDialog();
                        // signum compares the returned price with zero, so "0" and "0.00" both
                        // count as free, and only a positive amount goes to payment. The payment
                        // page is given the order time as shown on screen.
                        if (new BigDecimal(response.getPrice()).signum() > 0) {
                            SelectPaymentMethodActivity.selectPaymentMethod(BookMeetingRoomOrderActivity.this,
                                    response.getSubject(), tv_order_time.getText().toString(), response.getPrice(),
                                    response.getPayId(), response.getOrderId(), REQUEST_PAY);
                        } else {
                            // 免费的会议室下单即完成
                            Intent data = new Intent();
                            // The free path passes the new order id under key_id_subscribe_detail
                            // along with the completed flag; the paid path later passes only the
                            // flag.
                            data.putExtra("result_pay_complete", true);
                            data.putExtra("key_id_subscribe_detail", response.getOrderId());
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        // On failure the page stays open with its inputs filled, so the user can
                        // submit again.
                        VolleyErrorHelper.handleError(error, BookMeetingRoomOrderActivity.this);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked first: when the picker helper claims the result, both fields are overwritten,
        // and this also reruns checkButton through the watcher.
        if (mPickContactUtil.onActivityResult(requestCode, resultCode, data)) {
            et_contact_name.setText(mPickContactUtil.getContactName());
            et_contact_phone.setText(mPickContactUtil.getContactPhone());
            return;
        }
        if (requestCode == REQUEST_PAY) {
            // 订单已下, 不论支付是否完成都把结果交回上一页并关闭(没有结果时算作未完成)
            Intent result = new Intent();
            // resultCode is not checked, so a cancelled payment page also reaches this point; the
            // caller tells the outcomes apart only by the flag.
            result.putExtra("result_pay_complete", data != null && data.getBooleanExtra("result_pay_complete", false));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the same element the order request was built from to cancelPendingRequests when
        // the page goes away.
        MyApplication.getInstance().cancelPendingRequests(mBoardroomOrderElement);
    }
}
