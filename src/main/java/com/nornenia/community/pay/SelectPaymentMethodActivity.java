/*
 * Pays one order through WeChat or Alipay, depending on the radio button checked when the confirm
 * button is tapped. Alipay results come back through onPayFinished from AlipayUtils, and WeChat
 * results arrive as an EventBus WechatPayEvent. Both paths end in payFinished, which sets the
 * boolean result and then either finishes the page or shows the failure text so the user can pay
 * again. The EventBus registration made in onCreate is removed in onDestroy.
 */
package com.nornenia.community.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mifc.o.R;
import com.mifc.o.wxapi.WechatPayEvent;
import com.nornenia.alipay.AlipayUtils;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 选择支付方式(微信 / 支付宝)并支付。支付结束后以 "result_pay_complete"(是否支付成功)交回调用者:
 * 成功时关闭本页; 未成功时显示结果, 用户可以重新支付或返回。
 */
public class SelectPaymentMethodActivity extends BaseSwipBackAppCompatActivity implements AlipayUtils.OnAlipayListener {
	private static final String TAG = "SelectPaymentMethod";
	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	public static final String KEY_SUBJECT = "key_pay_subject";
	public static final String KEY_DESC = "key_pay_desc";
	public static final String KEY_PRICE = "key_pay_price";
	public static final String KEY_PAY_ID = "key_pay_id";
	public static final String KEY_ORDER_ID = "key_pay_order_id";
	public static final String RESULT_PAY_COMPLETE = "result_pay_complete";

	private String subject, desc, price, payId, orderId;
	private RadioButton rbWechat;
	private TextView tvResult;
	private AlipayUtils mAlipayUtils;
	private IWXAPI api;

	/**
	 * 打开支付方式选择页, 结果回到调用者的 onActivityResult(requestCode)
	 *
	 * @param payId   支付单号(交给支付渠道的商户订单号)
	 * @param orderId 业务订单号
	 */
	public static void selectPaymentMethod(Activity activity, String subject, String desc, String price,
			String payId, String orderId, int requestCode) {
		Intent intent = new Intent(activity, SelectPaymentMethodActivity.class);
		intent.putExtra(KEY_SUBJECT, subject);
		intent.putExtra(KEY_DESC, desc);
		intent.putExtra(KEY_PRICE, price);
		intent.putExtra(KEY_PAY_ID, payId);
		intent.putExtra(KEY_ORDER_ID, orderId);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_payment_method);
		this.setStatPageName("选择支付方式");
		subject = getIntent().getStringExtra(KEY_SUBJECT);
		desc = getIntent().getStringExtra(KEY_DESC);
		price = getIntent().getStringExtra(KEY_PRICE);
		payId = getIntent().getStringExtra(KEY_PAY_ID);
		orderId = getIntent().getStringExtra(KEY_ORDER_ID);

		((TextView) findViewById(R.id.tv_title)).setText(R.string.food_pay_title);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_pay_subject)).setText(subject);
		((TextView) findViewById(R.id.tv_pay_price)).setText(getString(R.string.money_unit_rmb) + price);
		rbWechat = (RadioButton) findViewById(R.id.rb_pay_wechat);
		tvResult = (TextView) findViewById(R.id.tv_pay_result);
		((Button) findViewById(R.id.btn_pay_confirm)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops rapid repeat taps, as judged by Utils.isFastDoubleClick.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				// Hides the previous failure text before a new attempt.
				ViewUtil.gone(tvResult);
				if (rbWechat.isChecked()) {
					wechatPay();
				} else {
					alipay();
				}
			}
		});

		mAlipayUtils = new AlipayUtils(this);
		mAlipayUtils.setOnAlipayListener(this);
		EventBus.getDefault().register(this);
	}

	private void alipay() {
		// The loading dialog is shown only for Alipay and is closed in onPayFinished.
		showLoadingDialog();
		mAlipayUtils.pay(subject, desc, price, payId);
	}

	private void wechatPay() {
		api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
		api.registerApp(WECHAT_APP_ID);
		// When the installed client reports a support level below this threshold, a toast is shown
		// and no request is sent.
		if (api.getWXAppSupportAPI() < 0x22000001) {
			ToastUtil.shwoBottomToast(this, R.string.not_support_wechat_pay);
			return;
		}
		PayReq req = new PayReq();
		req.appId = WECHAT_APP_ID;
		// The payId passed in is sent as the prepay id, and the business order id rides along in
		// extData.
		req.prepayId = payId;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = String.valueOf(System.nanoTime());
		// The timestamp is in seconds, and the nonce comes from the nanosecond clock.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.extData = orderId;
		api.sendReq(req);
	}

	@Override
	public void onPayFinished(int state, String describe) {
		dissmissLoadingDialog();
		LogUtils.i(TAG, "alipay onPayFinished:" + state + "," + describe);
		payFinished(state == AlipayUtils.PAY_SUCCESS, describe);
	}

	@Override
	public void onCheckFinished(boolean isSuccess) {
	}

	/**
	 * This EventBus finds handlers by the method name onEvent, so the method must stay public and
	 * keep this name to receive WeChat results.
	 */
	public void onEvent(WechatPayEvent event) {
		LogUtils.i(TAG, "wechat pay success:" + event.isPaySuccess());
		payFinished(event.isPaySuccess(), "");
	}

	private void payFinished(boolean success, String describe) {
		Intent data = new Intent();
		data.putExtra(RESULT_PAY_COMPLETE, success);
		// The result is set on failure as well as before finishing on success, so backing out
		// after a failed attempt still reports false to the caller.
		setResult(RESULT_OK, data);
		if (success) {
			finish();
			return;
		}
		String text = getString(R.string.food_pay_unfinished);
		// For example, describe "cancel" shows the unfinished text followed by ": cancel", while
		// WeChat passes an empty string and shows the plain text.
		if (describe != null && describe.length() > 0) {
			text = text + ": " + describe;
		}
		tvResult.setText(text);
		ViewUtil.visiable(tvResult);
		ToastUtil.shwoBottomToast(this, text);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
