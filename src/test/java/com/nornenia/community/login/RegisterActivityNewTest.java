/*
 * Walks the three-page register pager: a phone and code request on page 0, the code on page 1 and
 * the password on page 2. Each step is confirmed by the pager's current item. The code to type is
 * read from the server state's authCodes table, and the new account is checked in the accounts
 * table and by logging in with it. The failure tests check that a wrong code keeps the pager on
 * page 1 and creates no account. They also check that an already registered phone gets no code and
 * stays on page 0.
 */
package com.nornenia.community.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.models.LoginModel;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.State;

/** Register: phone, an SMS code sent and checked, a password; then the new account logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityNewTest {
	/**
	 * A number not already in accounts, used only by the success test; the failure tests use other
	 * numbers so their rows never clash with it.
	 */
	private static final String PHONE = "13900000123";
	private RegisterActivityNew activity;
	private ViewPager pager;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		// as LoginActivityTF.regist builds it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivityNew.class);
		intent.putExtra("key_is_register", true);
		activity = Robolectric.buildActivity(RegisterActivityNew.class, intent).setup().get();
		// Runs work posted during setup before the pager is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		pager = (ViewPager) activity.findViewById(R.id.viewpager_activity_register_new);
	}

	/** The digits go into the box one by one, as the keyboard types them. */
	private void type(int editId, String digits) {
		EditText edit = (EditText) activity.findViewById(editId);
		for (char c : digits.toCharArray()) {
			// Each setText replaces the whole text, so the box never holds more than one digit at
			// once. The test depends on the screen reacting to each single change, as the first
			// digit shown on the code page confirms.
			edit.setText(String.valueOf(c));
		}
	}

	/**
	 * Polls until the pager reaches the page, then idles so callbacks from the page change run
	 * before its views are used.
	 */
	private void awaitPage(final int page) throws Exception {
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pager.getCurrentItem() == page;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String issuedCode(String phone) throws Exception {
		JsonObject code = Backend.start().state.find("authCodes", "account", phone);
		// Fails with the phone in the message when no code row exists.
		assertNotNull("no code was issued to " + phone, code);
		return State.str(code, "code");
	}

	private void sendCode(String phone) throws Exception {
		type(R.id.ed_input_phone_number_fragment_input_phone, phone);
		View getAuth = activity.findViewById(R.id.btn_getauth_fragment_input_phone);
		// The get-code button must already be enabled once a full phone is typed.
		assertTrue(getAuth.isEnabled());
		getAuth.performClick();
		awaitPage(1);
	}

	@Test
	public void registersANewAccountThatCanLogIn() throws Exception {
		sendCode(PHONE);
		// The code page shows the first digit of the phone typed; PHONE starts with 1.
		assertEquals("1", ((TextView) activity.findViewById(R.id.tv_number1_fragment_input_auth)).getText().toString());

		type(R.id.ed_input_auth_code_fragment_input_auth, issuedCode(PHONE));
		activity.findViewById(R.id.btn_next_fragment_input_auth).performClick();
		awaitPage(2);

		((EditText) activity.findViewById(R.id.ed_password_fragment_input_password)).setText("abc123");
		((EditText) activity.findViewById(R.id.ed_password_confirm_fragment_input_password)).setText("abc123");
		// a second passes before this tap (Utils.isFastDoubleClick), with the main looper running
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After a successful submit the screen finishes, and the wait below ends on that.
		activity.findViewById(R.id.btn_submit_fragment_input_password).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		JsonObject account = Backend.start().state.find("accounts", "account", PHONE);
		// The password is stored exactly as typed.
		assertEquals("abc123", State.str(account, "password"));

		Backend.login(PHONE, "abc123");
		assertTrue(LoginModel.getInstance().isLogin());
	}

	@Test
	public void aWrongCodeIsRefused() throws Exception {
		sendCode("13900000124");
		// Always differs from the issued code: 1111 unless that is the code, then 2222.
		String wrong = issuedCode("13900000124").equals("1111") ? "2222" : "1111";
		type(R.id.ed_input_auth_code_fragment_input_auth, wrong);
		activity.findViewById(R.id.btn_next_fragment_input_auth).performClick();
		final TextView error = (TextView) activity.findViewById(R.id.tv_error_fragment_input_auth);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return error.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("验证码错误，请重新输入", error.getText().toString());
		assertEquals(1, pager.getCurrentItem());
		// A refused code must leave no account behind.
		assertNull(Backend.start().state.find("accounts", "account", "13900000124"));
	}

	@Test
	public void aRegisteredPhoneGetsNoCode() throws Exception {
		type(R.id.ed_input_phone_number_fragment_input_phone, "13800000001");
		final View getAuth = activity.findViewById(R.id.btn_getauth_fragment_input_phone);
		getAuth.performClick();
		// The button's return to enabled after the server refuses is the sign that the request has
		// finished.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return getAuth.isEnabled();
			}
		});
		assertEquals(0, pager.getCurrentItem());
		// No code row means no code was issued.
		assertNull(Backend.start().state.find("authCodes", "account", "13800000001"));
	}
}
