/*
 * Plain stand-in for the Getui push SDK (com.igexin.sdk.PushManager), an outside push service: it
 * hands out a client id made on this device at initialize; no message ever arrives.
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private String clientId;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context, Class<?> userServiceClass) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<?> userIntentServiceClass) {
    }

    public synchronized void turnOnPush(Context context) {
    }

    public synchronized void turnOffPush(Context context) {
    }

    /** The client id, or null before initialize. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }
}
