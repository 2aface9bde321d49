/*
 * Receives push-service broadcasts and dispatches on the integer action in the extras. A message
 * payload is parsed into a PushInfo, shown as a notification, and may trigger the custom sound. A
 * newly issued client id is sent to the server through HttpDownload when a user is logged in, and
 * onDownloadFinished only logs the outcome.
 */
package com.nornenia.community.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nornenia.community.download.BindPushIdElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PushUtils;

public class PushDemoReceiver extends BroadcastReceiver implements HttpDownload.OnDownloadFinishedListener {
    private final String TAG = "PushDemoReceiver";
    /**
     * Kept as fields because onDownloadFinished reads the bind element's server response after the
     * request finishes.
     */
    private HttpDownload mHttpDownload;
    private BindPushIdElement mBindPushIdElement;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Assumes extras are present; getInt returns 0 for a missing action, which falls to the
        // default case.
        Bundle bundle = intent.getExtras();
        LogUtils.i(TAG, "onReceive() action=" + bundle.getInt("action"));
        LogUtils.i(TAG, "onReceive:" + intent.toString());
        LogUtils.i(TAG, "onReceive:" + bundle.toString());

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                if (payload != null) {
                    // Decoded with the platform default charset.
                    String data = new String(payload);

                    LogUtils.i(TAG, "payload : " + data);
                    LogUtils.i(TAG, "taskid : " + taskid);
                    LogUtils.i(TAG, "messageid : " + messageid);

                    // parseData never returns null, so the notification and sound steps always
                    // receive an object.
                    ParserPushData.PushInfo pushInfo = ParserPushData.parseData(data);
                    // 将接收到的消息转成通知
                    PushNotification.showNotification(context, pushInfo);
                    // playSound，响铃
                    playSound(pushInfo);
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                LogUtils.i(TAG, "receiver cid : " + cid);

                // Without a login there is no user id or token to bind with, so the client id is
                // only logged.
                if (CacheUtils.isLogin()) {
                    // 将PushId送至服务器绑定关系
                    mHttpDownload = new HttpDownload(this);
                    mBindPushIdElement = new BindPushIdElement();
                    mBindPushIdElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
                    mBindPushIdElement.setParams(cid);
                    mHttpDownload.downloadTask(mBindPushIdElement);
                }
                break;
            case 10006:
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadFinished(String url, int retCode, String responseContent) {
        LogUtils.d(TAG, "finished:" + url + "," + retCode + "," + responseContent);
        // retCode 0 means the request itself succeeded; binding counts as done only when the
        // server's reply code is 000.
        if (retCode != 0) {
            LogUtils.i(TAG, "绑定推送ID失败！");
        } else {
            if (mBindPushIdElement.getRet().getCode().equals("000")) {
                LogUtils.i(TAG, "绑定推送ID成功！");
            } else {
                LogUtils.i(TAG, "绑定推送ID失败！");
            }
        }
    }

    private void playSound(ParserPushData.PushInfo pushInfo) {
        int nPlaySound = PushUtils.getPlaySound(pushInfo);

        LogUtils.d(TAG, "playSound:" + nPlaySound);
        // Only the value 1 plays the custom sound; showNotification has already chosen
        // vibrate-only defaults for any nonzero value.
        if (nPlaySound == 1) {
            SoundUtils.getInstance().play();
        }
    }
}
