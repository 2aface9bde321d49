/*
 * Opens the personal screen as MineFragment does, with account info saved by Utils.saveAccountInfo
 * in setUp, and taps its log-out view to raise the quit dialog. Confirming must start
 * GuideActivity1 flagged as a self logout and reset the login model. It must also keep the first
 * saved account entry, blank the second and finish the screen. Cancelling must keep the login and
 * start nothing.
 */
package com.nornenia.community.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.nornenia.community.Backend;
import com.nornenia.community.Startup;
import com.nornenia.community.guide.GuideActivity1;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.personal.PersonalDetailActivity;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log out: the personal screen's quit button asks, then leaves the account and returns to the start. */
@RunWith(RobolectricTestRunner.class)
public class QuitNoticeDialogTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// Saving account info first gives the logout something to clear, so the checks on both
		// entries are meaningful.
		Utils.saveAccountInfo(RuntimeEnvironment.getApplication(), "13800000001", "123456");
	}

	@Test
	public void quitLeavesTheAccountAndReturnsToTheStart() throws Exception {
		// as MineFragment opens the personal screen
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class);
		PersonalDetailActivity activity = Robolectric.buildActivity(PersonalDetailActivity.class, intent).setup().get();
		// Runs what setup queued on the main looper before the log-out click.
		shadowOf(Looper.getMainLooper()).idle();

		Startup.forgetTaps();
		activity.findViewById(R.id.tv_login_out_activity_personal_detail).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog must be the quit dialog, so the confirm and cancel views are looked up
		// on it.
		assertTrue(dialog instanceof QuitNoticeDialog);
		Startup.forgetTaps();
		dialog.findViewById(R.id.tv_confirm_quit_notice_dialog).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuideActivity1.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("key_login_out_by_self", false));
		assertTrue(LoginModel.getInstance().isNone());
		assertEquals("13800000001", Utils.getAccountInfo(activity)[0]);
		// Only the second entry is blanked; the first survives the logout.
		assertEquals("", Utils.getAccountInfo(activity)[1]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelKeepsTheAccount() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class);
		PersonalDetailActivity activity = Robolectric.buildActivity(PersonalDetailActivity.class, intent).setup().get();
		Startup.forgetTaps();
		activity.findViewById(R.id.tv_login_out_activity_personal_detail).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_quit_notice_dialog).performClick();
		assertTrue(LoginModel.getInstance().isLogin());
		// A null next activity shows that cancelling started nothing.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
