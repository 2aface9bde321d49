/*
 * Shows long-duration toasts through the application context, so the toast holds no reference to
 * the calling Activity. All eight overloads do the same thing. None of them sets a gravity, so the
 * Center methods appear at the same default position as the Bottom ones, and the Activity
 * overloads behave like the Context ones. The int overloads take a string resource id.
 */
package com.nornenia.community.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * A null context throws NullPointerException on getApplicationContext before any toast is
     * built.
     */
    public static void shwoBottomToast(Activity context, String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void shwoBottomToast(Activity context, int msgid) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msgid, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void shwoBottomToast(Context context, String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void shwoBottomToast(Context context, int msgid) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msgid, Toast.LENGTH_LONG);
        toast.show();
    }


    public static void shwoCenterToast(Activity context, String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void shwoCenterToast(Activity context, int msgid) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msgid, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void shwoCenterToast(Context context, String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void shwoCenterToast(Context context, int msgid) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msgid, Toast.LENGTH_LONG);
        toast.show();
    }
}
