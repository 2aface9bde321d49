/*
 * Stand-in for com.github.lzyzsd.jsbridge (JsBridge), which is not served here: the handler for
 * calls that name no registered handler; it answers a fixed reply, as the library's does.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
	@Override
	public void handler(String data, CallBackFunction function) {
		if (function != null) {
			function.onCallBack("DefaultHandler response data");
		}
	}
}
