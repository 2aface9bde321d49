/*
 * Builds an Alipay order string from the partner, seller and private key given to
 * setPaymentConfig, then signs it. It runs PayTask.pay on a new worker thread and posts the raw
 * result back to the main looper. There onResult maps resultStatus to one of the three state
 * constants and passes that state with the memo to the listener. Call setPaymentConfig before pay;
 * otherwise partner and seller are empty and sign returns an empty signature.
 */
package com.nornenia.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.nornenia.community.utils.LogUtils;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付: 拼订单信息, 用商户私钥签名, 交给支付宝 PayTask, 在主线程回调支付结果。
 * onPayFinished 的状态: 0 支付成功(9000), 1 支付结果确认中(8000), 2 支付失败或取消。
 */
public class AlipayUtils {
	private static final String TAG = "AlipayUtils";
	public static final int PAY_SUCCESS = 0;
	public static final int PAY_CONFIRMING = 1;
	public static final int PAY_FAILED = 2;

	private final Activity mActivity;
	/**
	 * Bound to the main looper, so onResult, and with it the listener, runs on the UI thread even
	 * though the payment call ran on a worker thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnAlipayListener mListener;
	/**
	 * These default to empty strings, and setPaymentConfig maps null to empty, so getOrderInfo
	 * never writes the text null for them.
	 */
	private String mPartner = "";
	private String mSeller = "";
	private String mRsaPrivate = "";

	public interface OnAlipayListener {
		/** 支付结束: state 0 成功, 1 确认中, 2 失败/取消; describe 为支付宝的说明 */
		void onPayFinished(int state, String describe);

		void onCheckFinished(boolean isSuccess);
	}

	public AlipayUtils(Activity activity) {
		mActivity = activity;
	}

	public void setOnAlipayListener(OnAlipayListener listener) {
		mListener = listener;
	}

	/** 商户号、收款账号、商户私钥(服务端下发) */
	public void setPaymentConfig(String partner, String seller, String rsaPrivate) {
		mPartner = partner == null ? "" : partner;
		mSeller = seller == null ? "" : seller;
		mRsaPrivate = rsaPrivate == null ? "" : rsaPrivate;
	}

	/**
	 * 发起支付
	 *
	 * @param subject 商品名称
	 * @param body    商品详情
	 * @param price   金额(元)
	 * @param orderId 商户订单号
	 */
	public void pay(String subject, String body, String price, String orderId) {
		String orderInfo = getOrderInfo(subject, body, price, orderId);
		String sign = sign(orderInfo);
		try {
			// A Base64 signature can contain +, / and =, so it is URL-encoded before it is quoted
			// into the order string; if encoding throws, the raw signature is kept.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The signature covers only orderInfo; sign and sign_type are appended after it, for
		// example ...&it_b_pay="30m"&sign="<encoded>"&sign_type="RSA".
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		LogUtils.i(TAG, "payInfo:" + payInfo);
		// PayTask.pay returns its result string only when the payment ends, so it runs off the
		// main thread and the result goes back through mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(mActivity);
				final String result = payTask.pay(payInfo, true);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onResult(result);
					}
				});
			}
		}).start();
	}

	private void onResult(String result) {
		LogUtils.i(TAG, "result:" + result);
		String status = getValue(result, "resultStatus");
		String memo = getValue(result, "memo");
		int state;
		// Only 9000 counts as success and only 8000 as pending. Any other status becomes
		// PAY_FAILED, including the empty status returned when result is empty or has no
		// resultStatus item. Each branch swaps an empty memo for a default message.
		if ("9000".equals(status)) {
			state = PAY_SUCCESS;
			if (TextUtils.isEmpty(memo)) {
				memo = "支付成功";
			}
		} else if ("8000".equals(status)) {
			state = PAY_CONFIRMING;
			if (TextUtils.isEmpty(memo)) {
				memo = "支付结果确认中";
			}
		} else {
			state = PAY_FAILED;
			if (TextUtils.isEmpty(memo)) {
				memo = "支付失败";
			}
		}
		// With no listener set, the result is only logged.
		if (mListener != null) {
			mListener.onPayFinished(state, memo);
		}
	}

	/** 取 resultStatus={..};memo={..};result={..} 中某一项的值 */
	private static String getValue(String result, String key) {
		// Example: for result resultStatus={9000};memo={};result={x} and key resultStatus, the
		// first item matches. It is cut from index 12+2=14 to the last brace, which gives 9000;
		// for key memo it gives an empty string.
		if (TextUtils.isEmpty(result)) {
			return "";
		}
		for (String item : result.split(";")) {
			if (item.startsWith(key + "={")) {
				return item.substring(key.length() + 2, item.lastIndexOf("}"));
			}
		}
		return "";
	}

	/**
	 * Builds key="value" pairs joined by &, followed by fixed service, payment type, utf-8 charset
	 * and a 30m it_b_pay field. sign() signs this exact text, so any change to field order or
	 * quoting changes the signature.
	 */
	private String getOrderInfo(String subject, String body, String price, String orderId) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(mPartner).append("\"");
		sb.append("&seller_id=\"").append(mSeller).append("\"");
		sb.append("&out_trade_no=\"").append(orderId).append("\"");
		sb.append("&subject=\"").append(subject).append("\"");
		sb.append("&body=\"").append(body).append("\"");
		sb.append("&total_fee=\"").append(price).append("\"");
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		sb.append("&it_b_pay=\"30m\"");
		return sb.toString();
	}

	/** 用商户私钥(PKCS8, Base64)做 SHA1withRSA 签名; 没有私钥时签名为空 */
	private String sign(String content) {
		if (TextUtils.isEmpty(mRsaPrivate)) {
			return "";
		}
		try {
			// The key must be Base64 text of a PKCS#8 RSA private key. A bad encoding, a bad key
			// or a failed signature is caught below and yields an empty signature.
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(mRsaPrivate, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 output on one line, so no newline enters the order string.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
