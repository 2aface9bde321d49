/*
 * Tests the full-screen pass code shown after login. It waits for the QR image, decodes it with
 * Gate.scan and uses Gate.opens to confirm the code opens the gate. A refresh must give a
 * different working code and make the old one stop opening. The main looper is then moved 30 and
 * 31 seconds ahead in virtual time to check the 60-second countdown and the move to HomeActivity.
 */
package com.nornenia.community.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.passphrase.Gate;
import com.nornenia.community.passphrase.GenerateCodeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * 登录后的全屏通行码: 能开门的二维码和 60 秒倒计时, 可刷新; 倒计时结束回到首页.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPassCodeActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.loginAlone("13800000001", "123456");
		// Clears GenerateCodeUtil's state and forces an update before the activity is built.
		GenerateCodeUtil.destroy();
		GenerateCodeUtil.updateForce();
	}

	/**
	 * Parses countdown text such as 60″: asserts the trailing ″ and returns the number in front of
	 * it.
	 */
	private static int seconds(TextView countDown) {
		String text = countDown.getText().toString();
		assertTrue(text, text.endsWith("″"));
		return Integer.parseInt(text.substring(0, text.length() - 1));
	}

	@Test
	public void showsAnOpeningCodeCountsDownAndReturnsHome() throws Exception {
		// LoginActivityTF.gotoHomeActivity, for a user whose login says showPass "1"
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPassCodeActivity.class);
		intent.putExtra("key_show_update_dialog", false);
		ActivityController<ShowPassCodeActivity> controller = Robolectric.buildActivity(ShowPassCodeActivity.class, intent).setup();
		ShowPassCodeActivity activity = controller.get();
		final ImageView qr = (ImageView) activity.findViewById(R.id.iv_qrcode_activity_show_passcode);
		final TextView countDown = (TextView) activity.findViewById(R.id.tv_count_down_activity_show_passcode);
		Backend.await(() -> qr.getDrawable() != null);
		int left = seconds(countDown);
		// 59 or 60 allows for one tick between start and this read.
		assertTrue(left + "″", left >= 59 && left <= 60);
		String first = Gate.scan(qr);
		Backend.await(() -> Gate.opens(first));

		activity.findViewById(R.id.btn_refresh).performClick();
		final String[] second = new String[1];
		Backend.await(() -> {
			second[0] = Gate.scan(qr);
			return !second[0].equals(first) && Gate.opens(second[0]) && "刷新成功".equals(ShadowToast.getTextOfLatestToast());
		});
		// Once refreshed, the first code must no longer open the gate.
		assertFalse(Gate.opens(first));

		// idleFor moves the looper's clock without real waiting; 60 minus 30 seconds leaves 29 or
		// 30.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		int later = seconds(countDown);
		assertTrue(later + "″", later >= 29 && later <= 30);
		// 31 more seconds take the total past 60, so the countdown's end has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// The false from the start intent must be passed on; the default true makes a missing
		// extra fail.
		assertFalse(next.getBooleanExtra("key_show_update_dialog", true));
		assertTrue(activity.isFinishing());
		// Takes the activity through destroy once the checks are done.
		controller.pause().stop().destroy();
	}
}
