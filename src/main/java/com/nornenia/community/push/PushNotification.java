/*
 * Builds and posts system notifications for parsed push messages, and init must be called first to
 * set the shared NotificationManager. showNotification chooses vibrate-only or full defaults and
 * posts a home refresh event for news pushes. It wraps the PushInfo in a broadcast PendingIntent
 * to NotificationReceiver, so tapping the notification hands the info back to the app. Static
 * counters give each notification its own request code and id.
 */
package com.nornenia.community.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.PushUtils;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

public class PushNotification {
    public static final String KEY_PUSH_INFO = "KEY_PUSH_INFO";
    public static final String KEY_START_FROM_PUSH = "key_start_from_push";
    public static final String ACTION_PUSH = "com.action.PUSH_CLICK";
    /**
     * Incremented before each PendingIntent so every notification gets a distinct request code.
     * With FLAG_UPDATE_CURRENT, a shared code would make all pending notifications deliver the
     * latest PushInfo.
     */
    private static int mRequestCode = 0;
    /**
     * Starts at 1 and grows by one per notification, so a new notification is added rather than
     * replacing an earlier one.
     */
    private static int mNotifyId = 1;
    /**
     * Null until init runs; the notification code uses it without a check.
     */
    private static NotificationManager mNotificationManager;

    public static void init(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static int showNotification(Context context, ParserPushData.PushInfo pushInfo) {
        String title = pushInfo.getTitle();
        String content = pushInfo.getContent();
        boolean bIsPlaySound = false;

        int nPlaySound = PushUtils.getPlaySound(pushInfo);
        // Any nonzero value counts as a custom sound, which selects the vibrate-only branch below.
        if (nPlaySound != 0x00) {
            bIsPlaySound = true;
        }

        // 新闻推送时通知首页刷新
        boolean bIsNews = PushUtils.isNews(pushInfo);
        if (bIsNews) {
            // Posted before the notification is built, so the home screen can refresh even if the
            // user never taps it.
            EventBus.getDefault().post(new HomeRefreshEvent("", "type_get_news_notification"));
        }

        // Returns the id passed to notify, which identifies this notification to the
        // NotificationManager.
        return showNotification(context, title, content, getDefaultIntent(context, pushInfo), bIsPlaySound);
    }

    private static int showNotification(Context context, String title, String content, PendingIntent intent, boolean bIsPlaySound) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // From API 26 (VERSION_CODES.O) a notification needs a channel. Re-creating an existing
        // channel id only updates its name and description, so changes to importance, lights or
        // vibration here do not reach existing installs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "mifc_channel_client";
            NotificationChannel channel = new NotificationChannel(channelId, "通知", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("通知描述");     // 通道描述
            channel.enableLights(true);                                     //开启指示灯
            channel.setLightColor(Color.RED);                               //指示灯颜色
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//锁屏时显示通知内容
            channel.setShowBadge(true);                                     //是否显示角标
            channel.enableVibration(true);
            mNotificationManager.createNotificationChannel(channel);

            builder = new NotificationCompat.Builder(context, channelId);
        }

        // Auto-cancel removes the notification once it is tapped.
        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setTicker(content)
                .setWhen(0)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.drawable.icon);

        // 自定义铃声由SoundUtils播放，此时只振动
        if (bIsPlaySound) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else {
            // DEFAULT_ALL adds the system sound and lights to vibration.
            builder.setDefaults(Notification.DEFAULT_ALL);
        }

        int nNotifyId = getNotifyId();
        Notification notification = builder.build();
        mNotificationManager.notify(nNotifyId, notification);

        return nNotifyId;
    }

    private static PendingIntent getDefaultIntent(Context context, ParserPushData.PushInfo pushInfo) {
        mRequestCode++;
        Intent it_receiver = new Intent(context, NotificationReceiver.class);
        it_receiver.setAction(ACTION_PUSH);
        it_receiver.putExtra(KEY_PUSH_INFO, pushInfo);
        PendingIntent intent = PendingIntent.getBroadcast(context, mRequestCode, it_receiver, PendingIntent.FLAG_UPDATE_CURRENT);
        return intent;
    }

    private static int getNotifyId() {
        // Post-increment: the first call returns 1, the next 2.
        return mNotifyId++;
    }

    private static int getNotificationIcon() {
        boolean whiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return whiteIcon ? R.drawable.icon : R.drawable.ic_launcher;
    }
}
