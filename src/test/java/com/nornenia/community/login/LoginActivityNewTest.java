/*
 * Tests the phone-and-password login screen, opened with the same extra the start screen sets.
 * Each test types into the two fields and clicks login. It then checks the started activity and
 * the saved account, or the error shown on a field. setUp starts the backend, calls
 * Startup.forgetTaps and blanks the cached status; tapLogin calls forgetTaps again before every
 * click.
 */
package com.nornenia.community.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.nornenia.community.Backend;
import com.nornenia.community.Startup;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Log in with phone and password on the login screen the start screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityNewTest {
	private LoginActivityNew activity;
	private EditText account;
	private EditText password;

	@Before
	public void setUp() throws Exception {
		// A blank cached status makes every test start from the same stored state.
		Backend.start();
		Startup.forgetTaps();
		CacheUtils.setStatus("");
		// as MainActivity.goLoginActivity builds it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivityNew.class);
		intent.putExtra("key_login_fail_from_main", true);
		activity = Robolectric.buildActivity(LoginActivityNew.class, intent).setup().get();
		account = (EditText) activity.findViewById(R.id.ed_account_activity_login);
		password = (EditText) activity.findViewById(R.id.ed_password_activity_login);
	}

	/**
	 * Calling forgetTaps before each click keeps a second login click in the same test from being
	 * throttled.
	 */
	private void tapLogin() throws Exception {
		Startup.forgetTaps();
		activity.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void successSavesTheAccountAndOpensHome() throws Exception {
		account.setText("13800000001");
		password.setText("123456");
		tapLogin();
		// Login completes in the background; peekNextStartedActivity leaves the Intent in place so
		// the assertion below can still take it.
		Startup.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The saved account comes back as an array of phone at index 0 and password at index 1.
		String[] saved = Utils.getAccountInfo(activity);
		assertEquals("13800000001", saved[0]);
		assertEquals("123456", saved[1]);
	}

	@Test
	public void emptyFieldsShowTheScreensMessage() throws Exception {
		// With both fields empty, only the phone error is shown; the password error appears only
		// once a phone is present.
		tapLogin();
		assertEquals("请输入手机号", String.valueOf(account.getError()));
		account.setText("13800000001");
		tapLogin();
		assertEquals("请输入密码", String.valueOf(password.getError()));
		// Neither failed click may open another screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aWrongPasswordShowsTheScreensMessage() throws Exception {
		account.setText("13800000001");
		password.setText("000000");
		tapLogin();
		// Polling stops once the server's refusal has set an error on the password field.
		Startup.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return password.getError() != null;
			}
		});
		assertEquals("账号或密码错误", password.getError().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void registerAndForgotPasswordOpenTheRegisterScreen() throws Exception {
		// Register and forgot-password open the same screen, told apart by key_is_register. Each
		// getBooleanExtra default is the opposite of the expected value, so a missing extra fails
		// the assertion.
		Startup.forgetTaps();
		activity.findViewById(R.id.tv_register_activity_login).performClick();
		Intent register = shadowOf(activity).getNextStartedActivity();
		assertEquals(RegisterActivityNew.class.getName(), register.getComponent().getClassName());
		assertEquals(true, register.getBooleanExtra("key_is_register", false));
		Startup.forgetTaps();
		activity.findViewById(R.id.tv_forgetpwd_activity_login).performClick();
		assertEquals(false, shadowOf(activity).getNextStartedActivity().getBooleanExtra("key_is_register", true));
	}
}
