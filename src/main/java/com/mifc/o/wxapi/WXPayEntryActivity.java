/*
 * Receives WeChat's payment callback. The intent that opens this activity, or that reaches it
 * again, goes to the IWXAPI, which calls onResp with the result. onResp posts the error code on
 * the default EventBus as a WechatPayEvent and closes the screen, so any subscriber learns the
 * outcome without a reference to this activity.
 */
package com.mifc.o.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nornenia.community.utils.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付完成后由微信打开: 把支付结果作为 WechatPayEvent 发出, 然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "WXPayEntryActivity";
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// A false return means the intent was not handled, so the activity finishes at once
		// instead of staying open as an empty screen.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current when this instance is reused for a later intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.i(TAG, "onPayFinish, errCode = " + resp.errCode);
		EventBus.getDefault().post(new WechatPayEvent(resp.errCode));
		finish();
	}
}
