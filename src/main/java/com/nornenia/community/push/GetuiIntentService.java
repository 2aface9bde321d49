/*
 * Turns each push message intent into a notification. The payload byte extra is decoded with the
 * platform default charset, logged, parsed into a PushInfo and passed to
 * PushNotification.showNotification. Intents that are null or carry no payload are ignored.
 */
package com.nornenia.community.push;

import android.app.IntentService;
import android.content.Intent;

import com.nornenia.community.utils.LogUtils;

/**
 * 接收个推消息的服务 (PushManager.registerPushIntentService 注册): 透传数据 payload 解析后转成通知.
 */
public class GetuiIntentService extends IntentService {
    private static final String TAG = "GetuiIntentService";

    /**
     * IntentService needs a no-argument constructor; the tag names its worker thread.
     */
    public GetuiIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        byte[] payload = intent.getByteArrayExtra("payload");
        if (payload != null) {
            String data = new String(payload);
            LogUtils.i(TAG, "payload : " + data);
            ParserPushData.PushInfo pushInfo = ParserPushData.parseData(data);
            // 将接收到的消息转成通知
            PushNotification.showNotification(this, pushInfo);
        }
    }
}
