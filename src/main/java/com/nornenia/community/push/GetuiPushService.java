/*
 * Holds no logic of its own and refuses binding by returning null from onBind.
 */
package com.nornenia.community.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的推送服务 (交给 PushManager.initialize). 推送连接由个推SDK维护, 这里没有自己的逻辑.
 */
public class GetuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
