/*
 * Renames the first seeded account through ChangeUserNameActivity. The test checks the server row,
 * the cached login info and the result flag. setUp keeps the current nickname and tearDown writes
 * it back. The second test checks that an empty name is refused without reaching the server.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetPersonalInfo;
import com.nornenia.community.utils.CacheUtils;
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

/** 个人信息页点昵称: 改名后服务器保存, 缓存的登录信息跟着变; 空名字不提交。 */
@RunWith(RobolectricTestRunner.class)
public class ChangeUserNameActivityTest {
	/**
	 * The nickname as stored before each test, kept so tearDown can restore it.
	 */
	private String oldNickName;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// Read after login, so it is the value in the server state at the start of this test.
		oldNickName = State.str(account(), "nickName");
	}

	@After
	public void tearDown() throws Exception {
		account().addProperty("nickName", oldNickName);
	}

	private static JsonObject account() throws Exception {
		return Backend.start().state.find("accounts", "id", "u1");
	}

	/** The Intent PersonalDetailActivity.changeUserName builds. */
	private static ChangeUserNameActivity open() {
		// The Intent's name is what the field starts with, whatever the server holds.
		RetPersonalInfo.PersonalInfo info = new RetPersonalInfo.PersonalInfo();
		info.setNickName("zhangsan");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeUserNameActivity.class);
		intent.putExtra("key_personal_info", info);
		return Robolectric.buildActivity(ChangeUserNameActivity.class, intent).setup().get();
	}

	@Test
	public void savesTheNewNameOnTheServer() throws Exception {
		final ChangeUserNameActivity activity = open();
		EditText name = (EditText) activity.findViewById(R.id.et_activity_change_username);
		assertEquals("zhangsan", name.getText().toString());
		name.setText("小张");
		activity.findViewById(R.id.btn_save_name_activity_change_username).performClick();
		// The activity finishes only after the server accepts the new name.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("小张", State.str(account(), "nickName"));
		// A successful save also updates the cached login info, so other screens see the new name.
		assertEquals("小张", CacheUtils.getLoginInfo().getNickName());
		// The result only flags that the name was saved; the caller does not get the name itself.
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("result_saved_user_name", false));
	}

	@Test
	public void anEmptyNameIsRefused() throws Exception {
		ChangeUserNameActivity activity = open();
		EditText name = (EditText) activity.findViewById(R.id.et_activity_change_username);
		name.setText("");
		// An empty field disables the button.
		assertFalse(activity.findViewById(R.id.btn_save_name_activity_change_username).isEnabled());
		// performClick still runs the handler on a disabled view, so the local check shows its
		// toast and nothing is sent.
		activity.findViewById(R.id.btn_save_name_activity_change_username).performClick();
		assertEquals("请输入名字!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(oldNickName, State.str(account(), "nickName"));
	}
}
