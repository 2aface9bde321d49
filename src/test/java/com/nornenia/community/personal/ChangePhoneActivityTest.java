/*
 * Changes the first seeded account's phone through ChangePhoneActivity. A captcha is issued for
 * NEW_PHONE and read back from the server state, then a wrong code and the right one are entered.
 * Further cases check that a number held by another account, or a malformed one, is refused.
 * tearDown puts the original number back.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetAccountInfo;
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

/** 更换手机: 先取验证码, 验证码对了服务器才换号; 错的验证码、别人的号被拒绝。 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {
	/**
	 * The number the captcha is requested for; issuedCode looks up the code by this target.
	 */
	private static final String NEW_PHONE = "13900000009";

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	@After
	public void tearDown() throws Exception {
		// Restores the number in the shared state, since other tests log in with it.
		account().addProperty("tel", "13800000001");
	}

	private static JsonObject account() throws Exception {
		return Backend.start().state.find("accounts", "id", "u1");
	}

	/** The Intent PersonalDetailActivity.bindAccotunInfo(1) builds. */
	private static ChangePhoneActivity open() {
		// The Intent carries the current number, as the personal detail screen passes it.
		RetAccountInfo.AccountInfo info = new RetAccountInfo.AccountInfo();
		info.setTel("13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePhoneActivity.class);
		intent.putExtra("key_account_info", info);
		return Robolectric.buildActivity(ChangePhoneActivity.class, intent).setup().get();
	}

	/**
	 * Returns the code of the first captcha row of u1 whose target is NEW_PHONE, or null if none
	 * was issued.
	 */
	private static String issuedCode() throws Exception {
		for (JsonObject row : Backend.start().state.rows("bindCaptchas", "accountId", "u1")) {
			if (NEW_PHONE.equals(State.str(row, "target"))) {
				return State.str(row, "code");
			}
		}
		return null;
	}

	/**
	 * Toasts for server answers appear asynchronously, so this waits for the given text to be the
	 * latest toast.
	 */
	private static void awaitToast(final String text) throws Exception {
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void changesThePhoneWithTheCaptcha() throws Exception {
		final ChangePhoneActivity activity = open();
		((EditText) activity.findViewById(R.id.et_phone_activity_change_phone)).setText(NEW_PHONE);
		activity.findViewById(R.id.btn_getauth_activity_change_phone).performClick();
		awaitToast("验证码已发送到手机,请注意查收!");

		// 错的验证码: 不换号
		String code = issuedCode();
		((EditText) activity.findViewById(R.id.et_authcode_activity_change_phone)).setText(code.equals("0000") ? "1111" : "0000");
		// The entered code always differs from the issued one: "1111" if the issued code is
		// "0000", otherwise "0000".
		activity.findViewById(R.id.btn_confirm_activity_change_phone).performClick();
		awaitToast("验证码校验失败!");
		// The failed check leaves the stored number unchanged.
		assertEquals("13800000001", State.str(account(), "tel"));

		((EditText) activity.findViewById(R.id.et_authcode_activity_change_phone)).setText(code);
		activity.findViewById(R.id.btn_confirm_activity_change_phone).performClick();
		// With the right code, the server changes the number and the activity finishes.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals(NEW_PHONE, State.str(account(), "tel"));
		assertEquals(NEW_PHONE, shadowOf(activity).getResultIntent().getStringExtra("result_save_phone"));
	}

	@Test
	public void anotherAccountsPhoneIsRefused() throws Exception {
		ChangePhoneActivity activity = open();
		((EditText) activity.findViewById(R.id.et_phone_activity_change_phone)).setText("13800000002");
		// This is the second seeded account's number, so the captcha request is refused as already
		// registered.
		activity.findViewById(R.id.btn_getauth_activity_change_phone).performClick();
		awaitToast("手机号已注册!");
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.et_phone_activity_change_phone)).setText("1380000");
		// A seven-digit number fails the local format check, so its toast is read at once.
		activity.findViewById(R.id.btn_getauth_activity_change_phone).performClick();
		assertEquals("请输入正确手机号!", ShadowToast.getTextOfLatestToast());
	}
}
