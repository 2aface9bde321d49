/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk, billing): not the real SDK. The answer to
 * a PayReq.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	public static final int TYPE_PAY_BY_WX = 5;

	public String prepayId;

	@Override
	public int getType() {
		return TYPE_PAY_BY_WX;
	}
}
