package com.nornenia.community.app;

import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app under Robolectric (robolectric.properties names it), made once for every test. The host
 * gives the application no native-library folder, which a device always has and Fresco's SoLoader
 * reads at start. And Robolectric restarts its clock for each test while static state lives on: the
 * last tap time (Utils.isFastDoubleClick) and ButterKnife's debounce switch are reset so that a tap
 * of an earlier test does not swallow the first tap of this one, and the function menu (with the
 * home screen that listens for it) is forgotten.
 */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		File libs = new File(getFilesDir(), "lib");
		libs.mkdirs();
		getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
		forgetTaps();
		super.onCreate();
		// a new start loads its own menu: no home screen of an earlier test hears of it
		FunctionModel.getInstance().destroy();
	}

	/** Forgets the last tap, so the next one is taken neither for a double tap nor as debounced. */
	public static void forgetTaps() {
		try {
			Field lastClick = Utils.class.getDeclaredField("lastClickTime");
			lastClick.setAccessible(true);
			lastClick.setLong(null, Long.MIN_VALUE / 2);
			Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
			enabled.setAccessible(true);
			enabled.setBoolean(null, true);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
