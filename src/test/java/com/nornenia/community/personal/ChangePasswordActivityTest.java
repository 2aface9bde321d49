/*
 * Changes the second seeded account's password through ChangePasswordActivity. The first test
 * changes it and logs in with the new one. The second checks that a mismatched confirmation and a
 * wrong old password are both refused. tearDown restores the seeded password, which other tests
 * log in with.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.mifc.o.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.State;

/** 设置里的修改密码: 原密码对才改; 改后的密码能登录。 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000002", "654321");
	}

	@After
	public void tearDown() throws Exception {
		// Resets the password in the shared server state even when a test fails midway.
		account().addProperty("password", "654321");
	}

	private static JsonObject account() throws Exception {
		return Backend.start().state.find("accounts", "id", "u2");
	}

	/**
	 * Fills old, new and confirm fields, then taps confirm.
	 */
	private static void fill(ChangePasswordActivity activity, String old, String pwd, String confirm) {
		((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
		((EditText) activity.findViewById(R.id.et_new_password)).setText(pwd);
		((EditText) activity.findViewById(R.id.et_confirm_password)).setText(confirm);
		activity.findViewById(R.id.btn_confirm_change_password).performClick();
	}

	@Test
	public void changesThePassword() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
		final ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
		fill(activity, "654321", "abc12345", "abc12345");
		// The activity finishes once the server has accepted the change.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("abc12345", State.str(account(), "password"));
		// Logging in with the new password shows the stored value works for login.
		Backend.login("13800000002", "abc12345");
	}

	@Test
	public void aWrongOldPasswordOrAMismatchIsRefused() throws Exception {
		final ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// The new and confirm values differ, a case caught on the device, so the toast is read at
		// once.
		fill(activity, "654321", "abc12345", "abc1234");
		assertEquals("两次输入的密码不一致!", ShadowToast.getTextOfLatestToast());
		SystemClock.sleep(1000); // a second tap, not a double tap
		// Matching new values but a wrong old password reach the server, whose refusal toast comes
		// later.
		fill(activity, "000000", "abc12345", "abc12345");
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "原密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(activity.isFinishing());
		// After both refusals, the stored password is still the seeded one.
		assertEquals("654321", State.str(account(), "password"));
	}
}
