/*
 * An IMNotification subclass that only passes its Pointcut to the parent, so the SDK's default
 * notification behaviour applies.
 */
package com.nornenia.community.yunwang;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;

/**
 * @Description: 云旺消息通知栏的定制 (使用SDK的默认通知)
 */
public class NotificationInitSampleHelper extends IMNotification {

    public NotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);
    }
}
