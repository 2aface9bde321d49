/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk, billing): not the real SDK and no WeChat
 * app. Like WeChat, a sent PayReq is answered by starting the app's <package>.wxapi.WXPayEntryActivity,
 * whose handleIntent hands the PayResp to its handler. The answer is always "cancelled"
 * (ERR_USER_CANCEL): nothing is ever charged. Only a test may set payAnswer to ERR_OK.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	/** The errCode every payment is answered with. */
	public static int payAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;

	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0x22000001;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) {
					return false;
				}
				Intent answer = new Intent();
				answer.setComponent(new ComponentName(context.getPackageName(),
						context.getPackageName() + ".wxapi.WXPayEntryActivity"));
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				answer.putExtra(EXTRA_ERR_CODE, payAnswer);
				answer.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
				context.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
				resp.errStr = resp.errCode == BaseResp.ErrCode.ERR_OK ? "" : "用户取消";
				resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
