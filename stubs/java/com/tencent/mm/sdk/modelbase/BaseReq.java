/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk, billing): not the real SDK. A request the
 * app hands to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
