/*
 * A single instance that registers one connectivity receiver on the application context. Each time
 * the network goes from disconnected to connected, it posts two HomeRefreshEvents on EventBus.
 * mConnected remembers the last state seen, and mRegistered stops the receiver from being
 * registered or unregistered twice.
 */
package com.nornenia.community.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nornenia.community.home.HomeRefreshEvent;

import de.greenrobot.event.EventBus;

/**
 * 监听网络变化: 网络恢复连接时通知首页和美食列表刷新
 */
public class NetworkUtils {
	private static final String TAG = "NetworkUtils";
	private boolean mConnected = true;
	private boolean mRegistered;

	private static class Holder {
		private static final NetworkUtils instance = new NetworkUtils();
	}

	public static NetworkUtils getInstance() {
		return Holder.instance;
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean connected = Utils.isNetworkConnected(context);
			LogUtils.i(TAG, "network connected:" + connected);
			// Only the false-to-true transition posts; broadcasts that arrive while already
			// connected post nothing.
			if (connected && !mConnected) {
				EventBus.getDefault().post(new HomeRefreshEvent("", HomeRefreshEvent.TYPE_REFRESH_HOME_FOOD_NETWORK_CONNECTED));
				EventBus.getDefault().post(new HomeRefreshEvent("", HomeRefreshEvent.TYPE_REFRESH_FOOD_LIST_NETWORK_CONNECTED));
			}
			mConnected = connected;
		}
	};

	public void registerReceiver(Context context) {
		if (!mRegistered) {
			// Taking the current state first means the broadcast delivered right after
			// registration, while already connected, does not post a refresh.
			mConnected = Utils.isNetworkConnected(context);
			// Both methods use the application context, so the receiver is tied to the process
			// rather than a page, and unregistering matches the context used to register.
			context.getApplicationContext().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			mRegistered = true;
		}
	}

	public void unregisterReceiver(Context context) {
		if (mRegistered) {
			context.getApplicationContext().unregisterReceiver(mReceiver);
			mRegistered = false;
		}
	}
}
