/*
 * Handles a tap on a push notification, whose PendingIntent from PushNotification carries a
 * PushInfo under KEY_PUSH_INFO. If ActivityUtils reports the app alive, the info goes straight to
 * HomeActivity as an extra. Otherwise it is stored in CacheUtils and MainActivity is started with
 * KEY_START_FROM_PUSH set to true.
 */
package com.nornenia.community.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenia.community.MainActivity;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.utils.ActivityUtils;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;

public class NotificationReceiver extends BroadcastReceiver {
    private final String TAG = "NotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            LogUtils.i(TAG, "Notification onReceive...");

            ParserPushData.PushInfo pushInfo = (ParserPushData.PushInfo) intent.getSerializableExtra(PushNotification.KEY_PUSH_INFO);
            pushInfo.print();

            if (ActivityUtils.getInstance().isAlive()) {
                LogUtils.i(TAG, "the app process is alive");
                Intent it_home = new Intent(context, HomeActivity.class);
                // must set below flags because we call startActivity outside of an activity
                it_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it_home.putExtra(PushNotification.KEY_PUSH_INFO, pushInfo);
                context.startActivity(it_home);
            } else {
                LogUtils.i(TAG, "the app process is dead");

                // Cached because the MainActivity start below carries only the start-from-push
                // flag, not the info itself.
                CacheUtils.setPushInfo(pushInfo);
                Intent it_main = new Intent(context, MainActivity.class);
                // must set below flags because we call startActivity outside of an activity
                it_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                it_main.putExtra(PushNotification.KEY_START_FROM_PUSH, true);
                context.startActivity(it_main);

            }
        }
    }
}
