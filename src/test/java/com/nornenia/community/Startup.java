package com.nornenia.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

import com.nornenia.community.app.TestMyApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Helpers for the start screens: answer the system's permission requests as a user who allows
 * them, and let the launch timers run (the main looper's clock moves in 100 ms steps while the
 * server's answers come in).
 */
public final class Startup {
	private static ShadowActivity.PermissionsRequest lastAnswered;

	/** Grants every permission the activity asked for since the last answer; true if it asked. */
	public static boolean allowRequestedPermissions(Activity activity) {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (request == null || request == lastAnswered) {
			return false;
		}
		lastAnswered = request;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		int[] results = new int[request.requestedPermissions.length];
		for (int i = 0; i < results.length; i++) {
			results[i] = PackageManager.PERMISSION_GRANTED;
		}
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		return true;
	}

	/** The next screen the activity started; the system's permission screen is skipped. */
	public static Intent nextScreen(Activity activity) {
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null) {
				return intent;
			}
		}
		return null;
	}

	/** Runs the main looper's clock on until the condition holds (at most about 20 s of it). */
	public static void runUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out waiting on the start screens");
	}

	/** Lets a second pass and forgets the last tap, so the next one is not taken for a double tap. */
	public static void forgetTaps() throws Exception {
		SystemClock.sleep(1000);
		TestMyApplication.forgetTaps();
	}
}
