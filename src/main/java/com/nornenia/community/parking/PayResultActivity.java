/*
 * Shows the outcome of a payment from values passed in the launching intent. onCreate reads every
 * extra into fields before initView builds the screen, so initData has to run first. The success
 * flag picks between a short success layout and a failure layout that also shows refund, status
 * and a customer phone line. Buttons open the subscription details, close the screen, or hand the
 * phone number to Utils.callUp.
 */
package com.nornenia.community.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

public class PayResultActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_failed)
    TextView tv_failed;
    @BindView(R.id.tv_refund)
    TextView tv_refund;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_customer_tel)
    TextView tv_customer_tel;
    @BindView(R.id.btn_goback)
    Button btn_back;
    @BindView(R.id.btn_details)
    Button btn_details;
    /**
     * Defaults to false when the extra is missing, so a caller that omits it gets the failure
     * layout.
     */
    private boolean mPayResult;
    private String mFailed;
    private String mRefund;
    private String mName;
    private String mAddr;
    private String mPrice;
    private String mSubId;
    private String mStatus;
    private String mCustomerTel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        initTitleBar();
        // initData must come before initView, because initView only reads fields that initData
        // fills from the intent.
        initData();
        initView();
        initEvent();
    }

    private void initData(){
        Intent intent = getIntent();
        mPayResult = intent.getBooleanExtra("key_type_pay_success", false);
        mFailed = intent.getStringExtra("pay_failed");
        mRefund = intent.getStringExtra("pay_refund");
        mName = intent.getStringExtra("CONTACT");
        mAddr = intent.getStringExtra("ADDR");
        mPrice = intent.getStringExtra("PRODUCTPRICE");
        mSubId = intent.getStringExtra("SUBID");
        mCustomerTel = intent.getStringExtra("PHONE");
        mStatus = intent.getStringExtra("pay_status");
    }

    private void initTitleBar(){
        TextView textView = (TextView)findViewById(R.id.tv_title);
        Button btn_back = (Button)findViewById(R.id.btn_back);
        textView.setText("支付结果");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView(){
        // On success, the failure-only lines are hidden and a fixed success text is shown. On
        // failure, those lines are shown with the passed texts.
        if(mPayResult){
            iv_result.setImageResource(R.drawable.pic_success);
            ViewUtil.gone(tv_refund);
            ViewUtil.gone(tv_status);
            ViewUtil.gone(tv_customer_tel);
            tv_failed.setText("支付成功");
        }
        else{
            iv_result.setImageResource(R.drawable.pic_fail);
            ViewUtil.visiable(tv_refund);
            ViewUtil.visiable(tv_status);
            ViewUtil.visiable(tv_customer_tel);
            tv_failed.setText(mFailed);
            // A missing refund or phone extra is null, and string concatenation turns it into the
            // text "null" inside the shown line.
            tv_refund.setText("（" + mRefund + "）");
            tv_status.setText(mStatus);
            tv_customer_tel.setText("客服：" + mCustomerTel);
        }
        // Name, address and price are shown in both layouts; a missing extra leaves the view with
        // null text.
        tv_name.setText(mName);
        tv_addr.setText(mAddr);
        tv_price.setText(mPrice);
    }

    private void initEvent(){
        btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-double-click guard keeps a double tap from opening the details screen
                // twice.
                if(Utils.isFastDoubleClick()) return;
                Intent intent = new Intent(PayResultActivity.this, SubscribeDetailsNewActivity.class);
                intent.putExtra("key_id_subscribe_detail", mSubId);
                startActivity(intent);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_customer_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone line is clickable only while visible, which in this class happens only
                // in the failure layout.
                Utils.callUp(PayResultActivity.this, mCustomerTel);
            }
        });
    }
}
