/*
 * Initialises the IM SDK only in the app's main process: it binds the customisations, runs the SDK
 * setup, then turns on SDK log output.
 */
package com.nornenia.community.yunwang;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;

/**
 * @Description: SDK初始化
 */
public class InitHelper {
    public static void initYWSDK(Application application) {
        if (SysUtil.isMainProcess()) {
            CustomSampleHelper.initCustom();
            LoginSampleHelper.getInstance().initSDK_Sample(application);
            YWAPI.enableSDKLogOutput(true);
        }
    }

}
