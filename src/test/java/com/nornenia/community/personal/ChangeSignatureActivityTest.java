/*
 * Saves a new signature for the first seeded account through ChangeSignatureActivity. The test
 * checks the server row and the result Intent handed back to the caller. tearDown blanks the
 * signature afterwards.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetPersonalInfo;
import com.mifc.o.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.State;

/** 个性签名: 保存到服务器并交回给个人信息页。 */
@RunWith(RobolectricTestRunner.class)
public class ChangeSignatureActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	@After
	public void tearDown() throws Exception {
		// Clears the signature written to the shared server state so it does not carry into later
		// tests.
		account().addProperty("personalitySignature", "");
	}

	private static JsonObject account() throws Exception {
		return Backend.start().state.find("accounts", "id", "u1");
	}

	@Test
	public void savesTheSignature() throws Exception {
		// The old signature travels in the Intent, and the field starts with it, as asserted
		// below.
		RetPersonalInfo.PersonalInfo info = new RetPersonalInfo.PersonalInfo();
		info.setPersonalitySignature("旧签名");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeSignatureActivity.class);
		intent.putExtra("key_personal_info", info);
		final ChangeSignatureActivity activity = Robolectric.buildActivity(ChangeSignatureActivity.class, intent).setup().get();
		EditText text = (EditText) activity.findViewById(R.id.et_signature);
		assertEquals("旧签名", text.getText().toString());
		text.setText("每天进步一点点");
		activity.findViewById(R.id.btn_change_signature).performClick();
		// The activity finishes only after the server has saved the signature.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("每天进步一点点", State.str(account(), "personalitySignature"));
		// The same text goes back in the result under result_save_signature.
		assertEquals("每天进步一点点", shadowOf(activity).getResultIntent().getStringExtra("result_save_signature"));
	}
}
