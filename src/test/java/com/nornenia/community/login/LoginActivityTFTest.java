/*
 * Tests the alternative login screen with the same start-screen extra as the other login screen.
 * The login button is enabled only while both fields hold text, and a right password opens home
 * and saves that password. A wrong password shows on the password field. A forced update saved in
 * preferences brings up the update dialog without its later option. setUp resets the backend, the
 * tap guard and the cached status, and each test builds its own screen through open(), so whatever
 * a test saves beforehand is what the screen reads on creation.
 */
package com.nornenia.community.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.nornenia.community.Backend;
import com.nornenia.community.Startup;
import com.nornenia.community.dialog.UpdateNoticeDialog;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The ASAP variant of the login screen (LoginActivityTF). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTFTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Startup.forgetTaps();
		CacheUtils.setStatus("");
	}

	/** As MainActivity.goLoginActivity builds it on the ASAP version. */
	private LoginActivityTF open() {
		// Each call builds and sets up a new activity, so preferences written earlier in the test
		// are already in place when onCreate runs.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivityTF.class);
		intent.putExtra("key_login_fail_from_main", true);
		return Robolectric.buildActivity(LoginActivityTF.class, intent).setup().get();
	}

	@Test
	public void loginIsEnabledOnlyWithBothFieldsAndOpensHome() throws Exception {
		// A saved phone with an empty password makes the screen prefill the account field while
		// leaving the password empty, so login starts disabled.
		Utils.saveAccountInfo(RuntimeEnvironment.getApplication(), "13800000001", "");
		final LoginActivityTF activity = open();
		EditText account = (EditText) activity.findViewById(R.id.ed_account_activity_login);
		EditText password = (EditText) activity.findViewById(R.id.ed_password_activity_login);
		View login = activity.findViewById(R.id.btn_login_activity_login);
		assertEquals("13800000001", account.getText().toString());
		assertFalse(login.isEnabled());

		// Typing the password alone enables the button, so enabling follows text changes and not a
		// click.
		password.setText("123456");
		assertTrue(login.isEnabled());
		Startup.forgetTaps();
		login.performClick();
		// Waits for the background login to start the next screen.
		Startup.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		// u1's status is "2": home, not the pass-code screen
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The password typed in the field, not the empty one saved before opening, is what gets
		// stored after success.
		assertEquals("123456", Utils.getAccountInfo(activity)[1]);
	}

	@Test
	public void aWrongPasswordIsShownOnThePasswordField() throws Exception {
		LoginActivityTF activity = open();
		EditText account = (EditText) activity.findViewById(R.id.ed_account_activity_login);
		final EditText password = (EditText) activity.findViewById(R.id.ed_password_activity_login);
		account.setText("13800000001");
		password.setText("000000");
		Startup.forgetTaps();
		activity.findViewById(R.id.btn_login_activity_login).performClick();
		Startup.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return password.getError() != null;
			}
		});
		assertEquals("账号或密码错误", password.getError().toString());
	}

	@Test
	public void aSavedForcedUpdateShowsTheDialogWithoutLater() throws Exception {
		// what the start screen saved from the version check
		PreferencesUtils.putCheckUpdateCompleted(RuntimeEnvironment.getApplication(), true);
		// Together these values describe a finished version check that requires an update. The
		// info string is the JSON the dialog is built from.
		PreferencesUtils.putIsNeedUpdate(RuntimeEnvironment.getApplication(), true);
		PreferencesUtils.putLatestUpdateCode(RuntimeEnvironment.getApplication(), "001");
		PreferencesUtils.putLatestVersionNumber(RuntimeEnvironment.getApplication(), "1.2");
		PreferencesUtils.putLatestUpdateInfo(RuntimeEnvironment.getApplication(),
				"{\"lastVersion\":\"1.2\",\"url\":\"http://127.0.0.1/app.apk\",\"updateList\":[\"修复问题\"],\"appFileSize\":100}");
		LoginActivityTF activity = open();
		// The condition is true at its first check, so this call only gives queued work a chance
		// to run before the dialog fragment is looked up.
		Startup.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return true;
			}
		});
		// The dialog is found by the fragment tag it was shown with.
		Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("UpdateNoticeDialog");
		assertTrue(dialog instanceof UpdateNoticeDialog);
		View content = ((UpdateNoticeDialog) dialog).getDialog().getWindow().getDecorView();
		// For a forced update the later option is gone while the OK button is still shown.
		assertEquals(View.GONE, content.findViewById(R.id.tv_delay).getVisibility());
		assertTrue(content.findViewById(R.id.tv_ok).isShown());
	}
}
