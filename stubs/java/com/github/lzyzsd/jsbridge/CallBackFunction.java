/*
 * Stand-in for com.github.lzyzsd.jsbridge (JsBridge), which is not served here: the answer to a
 * bridge call.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
