/*
 * Drives the IM customer-service flow. GetIMLoginData.loadIMData logs in with data for the current
 * project and stores the IM user and group ids. After that, JumpYunWangUtils.jumpToServer either
 * starts the WxChattingActvity chat or shows a 连接客服失败 toast. setUp clears the login flag of the
 * GetIMLoginData singleton, which would otherwise keep its value from an earlier test. Project p1
 * has a service and p2 has none.
 */
package com.nornenia.community.yunwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.mobileim.ui.WxChattingActvity;
import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.SPUtils;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** 云旺客服: 应用启动时 (MyApplication) 已初始化 IM; 用服务器给的数据登录, 然后打开与本项目客服的会话。 */
@RunWith(RobolectricTestRunner.class)
public class JumpYunWangUtilsTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		GetIMLoginData.getInstance().setImIsLoginSuccess(false);
	}

	@Test
	public void logsInAndOpensTheChatWithTheProjectsService() throws Exception {
		CacheUtils.setProjectId("p1");
		GetIMLoginData.getInstance().loadIMData();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GetIMLoginData.getInstance().isImIsLoginSuccess();
			}
		});
		assertEquals("im_u1", SPUtils.getPrefString(GetIMLoginData.USER_ID));
		assertEquals("157702", SPUtils.getPrefString(GetIMLoginData.GROUP_ID));

		Application app = RuntimeEnvironment.getApplication();
		JumpYunWangUtils.jumpToServer(app);
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(WxChattingActvity.class.getName(), chat.getComponent().getClassName());
		// Robolectric only records the started Intent, so the chat activity is built from it here.
		WxChattingActvity activity = Robolectric.buildActivity(WxChattingActvity.class, chat).setup().get();
		// WxChattingActvity shows the app's own title bar only when an IMChattingPageUI advice is
		// bound to CHATTING_FRAGMENT_UI_POINTCUT. Otherwise its title is a plain view with the
		// contact's id, and this lookup by the app's id would find nothing.
		assertEquals("超级前台", ((TextView) activity.findViewById(R.id.tv_title_action_bar_top)).getText().toString());
		activity.findViewById(R.id.img_back_action_bar_top).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutAServiceTheChatDoesNotOpen() throws Exception {
		CacheUtils.setProjectId("p2");
		GetIMLoginData.getInstance().loadIMData();
		// With no success flag to wait for, the main looper is drained 50 times with 10 ms sleeps,
		// about half a second. A late answer would therefore have arrived before the flag is
		// checked.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertFalse(GetIMLoginData.getInstance().isImIsLoginSuccess());
		Application app = RuntimeEnvironment.getApplication();
		JumpYunWangUtils.jumpToServer(app);
		assertEquals("连接客服失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
