package com.nornenia.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start on this machine (mvn -B test -Plaunch; surefire's default patterns skip this
 * class). Starts the server stand-in, starts the manifest's launcher activity as the system would,
 * and lets it run as a user who agrees to the privacy terms and allows the permissions: each
 * screen (and dialog) that comes up is printed with its visible texts and saved as
 * target/screens/NN-Name.png, until no new screen comes for five seconds.
 * Optional: -Dlaunch.account=13800000001 -Dlaunch.password=123456 starts with a saved account
 * (the start screen then logs in and opens home); -Dlaunch.taps=我的,我的订单 then taps, one by one
 * once the screen is quiet, the middle of the shown text that reads each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	private static final long SETTLE_MS = 5000;
	private final File screens = new File("target/screens");
	private int shot = 0;

	@Test
	public void launch() throws Exception {
		Backend.start();
		Context context = RuntimeEnvironment.getApplication();
		String account = System.getProperty("launch.account", "");
		if (!account.isEmpty()) {
			Utils.setAgreementPrivacy(context, true);
			Utils.saveAccountInfo(context, account, System.getProperty("launch.password", ""));
		}
		screens.mkdirs();

		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity current = start(intent);
		Dialog shownDialog = null;
		List<String> taps = new ArrayList<String>();
		for (String tap : System.getProperty("launch.taps", "").split(",")) {
			if (!tap.trim().isEmpty()) {
				taps.add(tap.trim());
			}
		}
		long quietMs = 0;
		while (quietMs < SETTLE_MS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
			quietMs += 100;

			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
				shownDialog = dialog;
				quietMs = 0;
				print("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
				// the user agrees to the privacy terms
				View agree = dialog.findViewById(R.id.tv_confirm_ok);
				if (agree != null) {
					agree.performClick();
				}
			}
			if (Startup.allowRequestedPermissions(current)) {
				System.out.println("  (permissions asked and allowed)");
				quietMs = 0;
			}
			if (quietMs >= 1500 && !taps.isEmpty()) {
				String text = taps.remove(0);
				print(current.getClass().getName(), current.getWindow().getDecorView());
				boolean tapped = Backend.tap(current, text);
				System.out.println("tap: " + text + (tapped ? "" : " (not shown)"));
				if (!tapped) {
					taps.clear();
				} else {
					quietMs = 0;
				}
			}
			Intent next = Startup.nextScreen(current);
			if (next != null) {
				current = start(next);
				quietMs = 0;
			}
		}
		System.out.println("route settled on " + current.getClass().getName());
	}

	private Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		print(type.getName(), activity.getWindow().getDecorView());
		return activity;
	}

	private void print(String name, View root) throws Exception {
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("screen: " + name);
		for (String text : texts) {
			System.out.println("  " + text);
		}
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		}
		int width = Math.max(1, root.getWidth());
		int height = Math.max(1, root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String simple = name.substring(name.lastIndexOf('.') + 1).replace(' ', '-');
		File file = new File(screens, String.format("%02d-%s.png", ++shot, simple));
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("  -> " + file.getPath());
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			} else if (hint != null && hint.length() > 0) {
				texts.add("[" + hint + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
