/*
 * Sets up app-wide services when the process starts and hands out the shared ones: a dependency
 * injection component built around this Application, and a Volley request queue created on first
 * use. onCreate stores the instance before the other initializers run. The static getInstance lets
 * code without a Context reach the queue and the component.
 */
package com.nornenia.community.app;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nornenia.community.di.components.ApplicationComponent;
import com.nornenia.community.di.components.DaggerApplicationComponent;
import com.nornenia.community.di.modules.ApplicationModule;
import com.nornenia.community.models.FunctionCacheUtil;
import com.nornenia.community.models.LoginCacheUtil;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.push.PushNotification;
import com.nornenia.community.push.SoundUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.yunwang.InitHelper;

/**
 * 应用入口: 持有全局的 Volley 请求队列和依赖注入组件(ApplicationComponent)
 */
public class MyApplication extends Application {
	private static final String TAG = "MyApplication";
	private static MyApplication mInstance;
	private RequestQueue mRequestQueue;
	private ApplicationComponent mApplicationComponent;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that code running inside the following initializers can already call
		// getInstance. Before onCreate, getInstance returns null.
		mInstance = this;
		mApplicationComponent = DaggerApplicationComponent.builder()
				.applicationModule(new ApplicationModule(this))
				.build();
		LoginCacheUtil.init(this);
		FunctionCacheUtil.init(this);
		LoginModel.getInstance().init(this);
		Fresco.initialize(this);
		PushNotification.init(this);
		SoundUtils.getInstance().init(this);
		InitHelper.initYWSDK(this);
	}

	public static synchronized MyApplication getInstance() {
		return mInstance;
	}

	/**
	 * 应用级的依赖注入组件
	 */
	public ApplicationComponent getApplicationComponent() {
		return mApplicationComponent;
	}

	public RequestQueue getRequestQueue() {
		// The queue is created on first use, with the application context, and reused afterwards.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// A null or empty tag falls back to TAG, so all such requests can be cancelled together
		// through cancelPendingRequests(TAG).
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	/**
	 * 请求未设置标记时以默认标记入队; GsonRequest 和 ListStringRequest 以其接口对象为标记
	 */
	public <T> void addToRequestQueue(Request<T> req) {
		if (req.getTag() == null) {
			req.setTag(TAG);
		}
		LogUtils.d(TAG, "request:" + req.getUrl());
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		// If no request was ever queued there is nothing to cancel, and a null tag is skipped
		// without reaching Volley.
		if (mRequestQueue != null && tag != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
}
