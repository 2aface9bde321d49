/*
 * Plain stand-in for the Getui push SDK (com.igexin.sdk.PushManager), an outside push service: it
 * keeps the on/off switch and the registered service classes, and hands out a client id made on
 * this device at initialize; no message ever arrives.
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private Class<?> pushService;
    private Class<?> intentService;
    private String clientId;
    private boolean pushOn;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context, Class<?> userServiceClass) {
        pushService = userServiceClass;
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<?> userIntentServiceClass) {
        intentService = userIntentServiceClass;
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    /** The client id, or null before initialize. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }
}
