/*
 * Registers three customisation classes with the IM SDK's advice binder, one per pointcut: the
 * chat screen UI, notifications and global SDK configuration.
 */
package com.nornenia.community.yunwang;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

/**
 * @Description: SDK的一些自定义、会话界面等自定义
 */
public class CustomSampleHelper {
    private static String TAG = "CustomSampleHelper";

    /**
     * InitHelper calls this in the main process, before the SDK itself is set up.
     */
    public static void initCustom() {
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, CustomUIHelper.class);
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);
        AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfigSample.class);
    }
}
