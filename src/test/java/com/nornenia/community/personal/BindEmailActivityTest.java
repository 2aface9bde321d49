/*
 * Binds the personal or company email for the first seeded account through BindEmailActivity and
 * checks the account row in the server state. A flag in the Intent picks the kind of email.
 * tearDown blanks the emails both tests write, so they do not carry into later tests.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

/** 绑定个人/企业邮箱: 服务器保存; 格式不对、已被别人绑定的邮箱被拒绝。 */
@RunWith(RobolectricTestRunner.class)
public class BindEmailActivityTest {

	@Before
	public void setUp() throws Exception {
		// Each test binds an email for this account.
		Backend.login("13800000001", "123456");
	}

	@After
	public void tearDown() throws Exception {
		// The rows live in the shared server state, so these values would otherwise stay set for
		// later tests.
		account("u1").addProperty("pEmail", "");
		account("u1").addProperty("cEmail", "");
		account("u2").addProperty("pEmail", "");
	}

	/**
	 * Returns the live row, so writing a field changes what the server sees on its next request.
	 */
	private static JsonObject account(String id) throws Exception {
		return Backend.start().state.find("accounts", "id", id);
	}

	/** The Intent PersonalDetailActivity.bindAccotunInfo(2 or 3) builds. */
	private static BindEmailActivity open(boolean personal) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindEmailActivity.class);
		// An empty AccountInfo is enough here; only the personal flag decides which email is
		// bound.
		intent.putExtra("key_account_info", new RetAccountInfo.AccountInfo());
		intent.putExtra("key_bind_personal_email", personal);
		return Robolectric.buildActivity(BindEmailActivity.class, intent).setup().get();
	}

	@Test
	public void bindsTheCompanyEmail() throws Exception {
		final BindEmailActivity activity = open(false);
		((EditText) activity.findViewById(R.id.et_email_activity_bind_email)).setText("zhang@example.com");
		activity.findViewById(R.id.btn_confirm_activity_bind_email).performClick();
		// The activity finishes only after the server accepts the save.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("zhang@example.com", State.str(account("u1"), "cEmail"));
		// Binding the company email leaves the personal one empty. The result key below is checked
		// exactly as the screen spells it.
		assertEquals("", State.str(account("u1"), "pEmail"));
		assertEquals("zhang@example.com", shadowOf(activity).getResultIntent().getStringExtra("result_save_compnay_email"));
	}

	@Test
	public void aMalformedOrTakenEmailIsRefused() throws Exception {
		BindEmailActivity activity = open(true);
		EditText email = (EditText) activity.findViewById(R.id.et_email_activity_bind_email);
		email.setText("zhang@");
		// The format check runs on the device, so its toast is read at once without waiting.
		activity.findViewById(R.id.btn_confirm_activity_bind_email).performClick();
		assertEquals("请输入正确的邮箱!", ShadowToast.getTextOfLatestToast());

		// Gives the second account this email, so binding it for u1 finds it already in use.
		account("u2").addProperty("pEmail", "lisi@example.com");
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap after the looper ran
		email.setText("lisi@example.com");
		activity.findViewById(R.id.btn_confirm_activity_bind_email).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "保存失败!".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The refused save keeps the screen open and leaves u1's personal email empty.
		assertFalse(activity.isFinishing());
		assertEquals("", State.str(account("u1"), "pEmail"));
	}
}
