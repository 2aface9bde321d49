/*
 * Plain stand-in for the Baidu map SDK's initializer (com.baidu.mapapi.SDKInitializer), an outside
 * map service: it only lets the start screen's call run; there is no map engine to start.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
