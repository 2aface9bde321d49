/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, billing): not the real SDK and no Alipay
 * app. Every payment comes back "cancelled" (resultStatus 6001): nothing is ever charged. Only a
 * test may set answer to a paid result, e.g. "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** The resultStatus every payment is answered with. */
	public static String answer = "6001";

	public PayTask(Activity activity) {
	}

	/** Returns the result string in Alipay's form: resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		String memo = "9000".equals(answer) ? "支付成功" : "操作已经取消。";
		String result = "9000".equals(answer) ? orderInfo + "&success=\"true\"" : "";
		return "resultStatus={" + answer + "};memo={" + memo + "};result={" + result + "}";
	}
}
