package com.nornenia.community.parking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;

import com.nornenia.community.Backend;
import com.nornenia.community.app.TestMyApplication;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.views.carnumber.CarNumberView;
import com.mifc.o.R;

import java.util.concurrent.Callable;

import server.State;

/**
 * What the parking tests do as a user: type a plate on the screen's keyboards, wait for a screen
 * to be started.
 */
final class ParkingScreens {

	/**
	 * Sets a seeded parking record's times relative to now (paidMinutesAgo 0: not paid), so a
	 * test sees the fee it expects however long the run has been going.
	 */
	static void times(String recordId, long enteredMinutesAgo, long paidMinutesAgo) throws Exception {
		State state = Backend.start().state;
		synchronized (state) {
			long now = System.currentTimeMillis();
			JsonObject record = state.find("parkRecords", "id", recordId);
			record.addProperty("enterTime", now - enteredMinutesAgo * 60000L);
			record.addProperty("paidTime", paidMinutesAgo == 0 ? 0 : now - paidMinutesAgo * 60000L);
		}
	}

	/** The key showing text on a keyboard. */
	static Button key(View keyboard, String text) {
		if (keyboard instanceof Button && text.equals(((Button) keyboard).getText().toString())) {
			return (Button) keyboard;
		}
		if (keyboard instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) keyboard;
			for (int i = 0; i < group.getChildCount(); i++) {
				Button found = key(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the plate's slot from, then the keys of chars on whichever keyboard is showing. */
	static void type(Activity activity, int from, String chars) {
		CarNumberView plate = (CarNumberView) activity.findViewById(R.id.id_car_num_view);
		((ViewGroup) plate).getChildAt(from).performClick();
		for (int i = 0; i < chars.length(); i++) {
			View keyboard = activity.findViewById(R.id.id_car_num_input_province).getVisibility() == View.VISIBLE
					? activity.findViewById(R.id.id_car_num_input_province)
					: activity.findViewById(R.id.id_car_num_input_no);
			key(keyboard, String.valueOf(chars.charAt(i))).performClick();
		}
	}

	/** The submit key of the keyboard now showing. */
	static Button submit(Activity activity) {
		View keyboard = activity.findViewById(R.id.id_car_num_input_province).getVisibility() == View.VISIBLE
				? activity.findViewById(R.id.id_car_num_input_province)
				: activity.findViewById(R.id.id_car_num_input_no);
		return key(keyboard, "查询");
	}

	/** Waits for the next screen the activity starts. */
	static Intent awaitStarted(final Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = shadowOf(activity).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	/**
	 * A tap on a view bound by ButterKnife: its debounced listener ignores taps until the main
	 * looper has run, so the last tap is forgotten first.
	 */
	static void tap(View view) throws Exception {
		TestMyApplication.forgetTaps();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets a tap through the double-tap check, whose last tap time is static and so may come from
	 * an earlier test.
	 */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		SystemClock.sleep(1000);
		Utils.isFastDoubleClick();
		SystemClock.sleep(1000);
	}
}
