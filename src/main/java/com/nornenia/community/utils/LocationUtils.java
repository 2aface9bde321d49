/*
 * Runs a one-shot location lookup. startLocation stores the listener and starts a new thread,
 * which reads the newest last-known fix and its city and posts the result to the main thread. The
 * single instance holds only the pending listener. The posted task takes and clears it before
 * calling it, so each listener is called at most once, and stopLocation cancels delivery by
 * clearing it. Only cached fixes are read; no live updates are requested.
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 定位: 在后台线程取系统最近一次的位置(网络/GPS)和所在城市, 在主线程回调一次。没有位置或没有权限时回调失败。
 */
public class LocationUtils {
	private static final String TAG = "LocationUtils";
	private static LocationUtils sInstance;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnLocationListener mListener;

	public interface OnLocationListener {
		/**
		 * @param success 是否定位成功
		 * @param city    所在城市(取不到时为空)
		 */
		void onLocation(boolean success, String city, double latitude, double longitude);
	}

	public static synchronized LocationUtils getInstance() {
		if (sInstance == null) {
			sInstance = new LocationUtils();
		}
		return sInstance;
	}

	public void startLocation(Context context, OnLocationListener listener) {
		// A second call before the first result replaces the listener. The first result to arrive
		// goes to the new listener and the other result is dropped.
		mListener = listener;
		final Context appContext = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Location location = lastKnownLocation(appContext);
				// Geocoding happens on this background thread because Geocoder lookups block. When
				// there is no fix, the city is empty.
				final String city = location == null ? "" : cityOf(appContext, location);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The listener is read and cleared on the main thread, so a later
						// stopLocation or a second delivery finds null.
						OnLocationListener l = mListener;
						mListener = null;
						if (l == null) {
							return;
						}
						if (location == null) {
							LogUtils.i(TAG, "定位失败");
							l.onLocation(false, "", 0, 0);
						} else {
							l.onLocation(true, city, location.getLatitude(), location.getLongitude());
						}
					}
				});
			}
		}).start();
	}

	public void stopLocation() {
		mListener = null;
	}

	private static Location lastKnownLocation(Context context) {
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (manager == null) {
				return null;
			}
			Location best = null;
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				// Keeps the fix with the latest time across enabled providers; e.g. a network fix
				// from 10 s ago wins over a GPS fix from 5 min ago.
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
			return best;
		} catch (SecurityException e) {
			LogUtils.i(TAG, "没有定位权限");
			return null;
		}
	}

	private static String cityOf(Context context, Location location) {
		try {
			List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			// Asks for one address; a missing locality or any geocoder error yields "".
			if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
				return addresses.get(0).getLocality();
			}
		} catch (Exception e) {
			LogUtils.i(TAG, "取城市失败");
		}
		return "";
	}
}
