package com.nornenia.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Starts the server stand-in once on 127.0.0.1 (a free port), points ConfigUtils at it, and
 * drives the paused main looper until a screen's request has come back.
 */
public final class Backend {
	private static StubServer server;

	public static synchronized StubServer start() throws Exception {
		if (server == null) {
			server = new StubServer();
			System.setProperty("server.port", String.valueOf(server.start(0)));
			System.setProperty("server.push.port", String.valueOf(server.pushPort));
		}
		ConfigUtils.initUrl(0);
		return server;
	}

	/** Idles the main looper until the condition holds (at most about ten seconds). */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out waiting for the server's answer");
	}

	/** Logs in through the app's own LoginModel, as the start screen does. */
	public static void login(String account, String password) throws Exception {
		start();
		final LoginModel model = LoginModel.getInstance();
		model.login(account, password, false);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !model.isLoading();
			}
		});
		if (!model.isLogin()) {
			throw new AssertionError("login failed for " + account);
		}
	}

	/**
	 * Logs in with no screen of an earlier test in this JVM listening for it, and lets their answers
	 * still on the way land before this test's screen takes over the pass code.
	 */
	public static void loginAlone(String account, String password) throws Exception {
		LoginModel.getInstance().clearLoginStatusChangedListener();
		login(account, password);
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Loads the project's function menu as the app does (FunctionModel) and returns the module of a code in it. */
	public static FunctionModuleInfo menuModule(String projectId, String code) throws Exception {
		CacheUtils.setProjectId(projectId);
		FunctionModel.getInstance().destroy();
		FunctionModel.getInstance().loadFuncNav();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !FunctionModel.getInstance().isLoading();
			}
		});
		return FunctionModel.getFuncModule(FunctionModel.getInstance().getFuncNav(), code);
	}

	/**
	 * A finger drags the end of the list up past the footer's height and lets go; idles until the
	 * load it starts has ended.
	 */
	public static void pullUp(final PullToRefreshRecyclerView pull) throws Exception {
		pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
		pull.layout(0, 0, 1080, 40000);
		long now = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 1500, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 540, 1400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 540, 500, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 540, 500, 0));
		await(() -> !pull.isRefreshing());
	}

	/** The texts of the visible views of a screen laid out at 1080x1920, in layout order. */
	public static List<String> texts(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// a view laid out with no room is not seen either
		if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/**
	 * Taps, as a finger would, the middle of the text that reads text where it shows on the
	 * activity's screen; false when no such text has room there.
	 */
	public static boolean tap(Activity activity, String text) {
		View target = shown(activity.getWindow().getDecorView(), text);
		if (target == null) {
			return false;
		}
		int[] at = new int[2];
		target.getLocationInWindow(at);
		float x = at[0] + target.getWidth() / 2f;
		float y = at[1] + target.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle(); // the click the tap posted
		return true;
	}

	private static View shown(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
				&& view.getGlobalVisibleRect(new Rect())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
