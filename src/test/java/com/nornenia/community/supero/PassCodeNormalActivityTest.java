package com.nornenia.community.supero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.dialog.TemporaryPassCodeNoticeDialog;
import com.nornenia.community.home.PassCodeFragment;
import com.nornenia.community.passphrase.Gate;
import com.nornenia.community.passphrase.GenerateCodeUtil;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * 通行码(首页菜单 M03): 认证过的用户看到能开门的二维码, 每分钟自动换码, 点二维码立即换码; 下方显示停车场的车位.
 */
@RunWith(RobolectricTestRunner.class)
public class PassCodeNormalActivityTest {

	/**
	 * Every screen that open() builds is recorded here, so closeScreens can destroy them all after
	 * the test.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// loginAlone is used here instead of the login the other screen tests call.
		Backend.loginAlone("13800000001", "123456");
		CacheUtils.setProjectId("p1");
		// 通行码在进程内共用: 从一个刚生成的码开始
		GenerateCodeUtil.destroy();
		GenerateCodeUtil.updateForce();
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> controller : opened) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Opens the screen the way the home menu does: module code M03 goes through JumpUtils, and the
	 * test checks that it routes to PassCodeNormalActivity before building that activity from the
	 * intent.
	 */
	private PassCodeNormalActivity open() {
		FunctionModuleInfo module = new FunctionModuleInfo();
		module.setCode("M03");
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.jumpto(home, module);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(PassCodeNormalActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<PassCodeNormalActivity> controller = Robolectric.buildActivity(PassCodeNormalActivity.class, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/** Waits until the screen shows a code other than the given one and the server holds it; the old one then no longer opens. */
	private static String nextCode(final ImageView qr, final String previous) throws Exception {
		// The one-element array lets the lambda hand back the last code it scanned. A code only
		// counts once it differs from the previous one and the server accepts it.
		final String[] code = new String[1];
		Backend.await(() -> {
			code[0] = Gate.scan(qr);
			return !code[0].equals(previous) && Gate.isCurrent(code[0]);
		});
		assertFalse(Gate.opens(previous));
		return code[0];
	}

	@Test
	public void theCodeShownOpensTheGateAndIsRenewedEveryMinuteOrOnATap() throws Exception {
		// The lot's capacity is raised to 1000 so the parking line reads "车位充足". The finally block
		// restores it because the server state outlives this test.
		JsonObject lot = Backend.start().state.find("parkings", "projectId", "p1");
		int capacity = lot.get("capacity").getAsInt();
		lot.addProperty("capacity", 1000);
		try {
			PassCodeNormalActivity activity = open();
			final ImageView qr = (ImageView) activity.findViewById(R.id.iv_qrcode);
			final TextView parking = (TextView) activity.findViewById(R.id.tv_parking_status);
			Backend.await(() -> qr.getDrawable() != null && "车位充足".equals(parking.getText().toString()));
			// the white texts stand on a dark ground, whether or not the project's picture came
			assertTrue(Color.luminance(((ColorDrawable) activity.findViewById(R.id.layout_ui_container).getBackground()).getColor()) < 0.3f);
			String first = Gate.scan(qr);
			// The code is drawn on screen before the server may have stored it, so the test waits
			// until the gate accepts it.
			Backend.await(() -> Gate.isCurrent(first));
			// Opening the gate with the first code answers with a description that names the
			// logged-in account.
			assertTrue(Gate.open(first).getAsJsonObject("data").get("describe").getAsString().contains("zhangsan"));
			// the gate's answer is pushed to the phone, which takes a new code at once
			String second = nextCode(qr, first);

			// 一分钟后自动换码, 旧码不再开门
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GenerateCodeUtil.PASS_CODE_PERIOD));
			String third = nextCode(qr, second);

			// 点二维码立即换码
			activity.findViewById(R.id.fl_qrcode).performClick();
			// A tap on the code area forces a new code at once. That code must open the gate, and
			// the refresh toast follows.
			assertTrue(Gate.opens(nextCode(qr, third)));
			Backend.await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
			// The refresh does not change the parking status.
			assertEquals("车位充足", parking.getText().toString());
		} finally {
			lot.addProperty("capacity", capacity);
		}
	}

	/**
	 * The stored notice flag makes the first open show TemporaryPassCodeNoticeDialog. Tapping its
	 * button dismisses it.
	 */
	@Test
	public void theTemporaryPassCodeNoticeShowsOnceAfterAnApplication() throws Exception {
		// CodeSubmitActivity 提交认证后留下的提示
		PreferencesUtils.putTemporaryPassCodeNotice(RuntimeEnvironment.getApplication(), true);
		final ImageView qr = (ImageView) open().findViewById(R.id.iv_qrcode);
		Backend.await(() -> qr.getDrawable() != null);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof TemporaryPassCodeNoticeDialog);
		assertTrue(notice.isShowing());
		notice.findViewById(R.id.tv_roger_dialog_notice_temporary_pass_code).performClick();

		final ImageView again = (ImageView) open().findViewById(R.id.iv_qrcode);
		Backend.await(() -> again.getDrawable() != null);
		// On the second open no new dialog appears: the latest dialog is still the dismissed one,
		// so the notice is shown only once.
		assertEquals(notice, ShadowDialog.getLatestDialog());
		assertFalse(notice.isShowing());
	}

	@Test
	public void aTurnedScreenShowsOneCode() throws Exception {
		open();
		// Recreating the activity stands in for a screen rotation. Exactly one PassCodeFragment
		// must remain, not a restored one plus a newly added one.
		opened.get(0).recreate();
		int codes = 0;
		for (Fragment fragment : ((PassCodeNormalActivity) opened.get(0).get()).getSupportFragmentManager().getFragments()) {
			if (fragment instanceof PassCodeFragment) {
				codes++;
			}
		}
		assertEquals(1, codes);
	}
}
