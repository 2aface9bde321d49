package com.mifc.o.wxapi;

/**
 * 微信支付结果(WXPayEntryActivity 收到微信的回应后经 EventBus 发出); errCode 0 为支付成功
 */
public class WechatPayEvent {
	private final int errCode;

	public WechatPayEvent(int errCode) {
		this.errCode = errCode;
	}

	public boolean isPaySuccess() {
		return errCode == 0;
	}
}
