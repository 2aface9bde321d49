/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves: a thin layer that
 * hands each request on to OkHttp 3 and reports back on the main thread.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class GetBuilder {
    private final Request.Builder builder = new Request.Builder().get();

    public GetBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public GetBuilder addHeader(String key, String value) {
        builder.addHeader(key, value);
        return this;
    }

    public GetBuilder tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(builder.build());
    }
}
