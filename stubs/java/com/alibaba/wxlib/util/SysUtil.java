/*
 * Stand-in for the Alibaba IM SDK's com.alibaba.wxlib.util.SysUtil: the app runs in one process
 * here, so it is always the main one.
 */
package com.alibaba.wxlib.util;

public class SysUtil {

	public static boolean isMainProcess() {
		return true;
	}
}
