/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves: a thin layer that
 * hands each request on to OkHttp 3 and reports back on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Called on OkHttp's thread: turns the answer into the result. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Progress from 0 to 1 of total bytes, on the main thread. */
    public void inProgress(float progress, long total) {
    }

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
