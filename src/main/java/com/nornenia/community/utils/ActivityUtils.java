/*
 * Keeps weak references to registered activities, so it never keeps one alive. Each public call
 * first prunes entries that are cleared, finishing or destroyed, and then adds, finishes or counts
 * what is left. The Holder class gives a singleton that is created lazily on first use, and every
 * public method synchronizes on that instance.
 */
package com.nornenia.community.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录通过 addActivity 加入的 Activity（弱引用，已销毁的自动剔除），
 * 用于退出登录、回到首页时关闭其它页面。
 */
public class ActivityUtils {
    private static final String TAG = "ActivityUtils";
    private final List<WeakReference<Activity>> mActivities = new ArrayList<WeakReference<Activity>>();

    private static class Holder {
        private static final ActivityUtils instance = new ActivityUtils();
    }

    public static ActivityUtils getInstance() {
        return Holder.instance;
    }

    private ActivityUtils() {
    }

    public synchronized void addActivity(Activity activity) {
        prune();
        for (WeakReference<Activity> ref : mActivities) {
            // Activities are compared by identity, so registering the same activity twice keeps a
            // single entry.
            if (ref.get() == activity) {
                return;
            }
        }
        mActivities.add(new WeakReference<Activity>(activity));
    }

    /**
     * 关闭所有记录的 Activity。
     */
    public synchronized void exitAllActivity() {
        exitAllExcept(null);
    }

    /**
     * 关闭除 except 以外所有记录的 Activity。
     */
    public synchronized void exitAllExcept(Activity except) {
        prune();
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            // The activity passed as except stays in the list. A null except matches no live
            // activity, so exitAllActivity finishes all of them.
            if (activity != null && activity != except) {
                LogUtils.i(TAG, "finish " + activity.getClass().getSimpleName());
                activity.finish();
                // A finished activity is removed at once, since it has no further use here.
                it.remove();
            }
        }
    }

    /**
     * 是否还有未关闭的页面，即应用界面仍在运行。
     */
    public synchronized boolean isAlive() {
        prune();
        return !mActivities.isEmpty();
    }

    private void prune() {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing() || isDestroyed(activity)) {
                it.remove();
            }
        }
    }

    private static boolean isDestroyed(Activity activity) {
        // isDestroyed exists only from API 17. On older versions the finishing check and cleared
        // references have to suffice.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }
}
