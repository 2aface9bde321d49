/*
 * Checks the express-tracking entry of the function menu. Given module code M0110,
 * JumpUtils.jumpto starts HundredActivity, and that activity loads a tracking page into a WebView
 * it adds at runtime. The phone login and project p1 are set up before the test.
 */
package com.nornenia.community.mifc.express;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.JumpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HundredActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void theExpressEntryOpensTheTrackingPagesTheServerLogsTheUserInto() throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// Only code, name and showType are set on the module; the name must come back as the
		// screen title checked below.
		JumpUtils.jumpto(home, new Gson().fromJson("{\"code\":\"M0110\",\"name\":\"快递查询\",\"showType\":\"1\"}", FunctionModuleInfo.class));
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(HundredActivity.class.getName(), intent.getComponent().getClassName());

		HundredActivity activity = Robolectric.buildActivity(HundredActivity.class, intent).setup().get();
		assertEquals("快递查询", ((TextView) activity.findViewById(R.id.tv_title_action_bar_top)).getText().toString());
		// The WebView is found by position, as the first child of the container, not by id.
		final WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.rl_webView_container)).getChildAt(0);
		// Polls until the WebView has been told to load a URL, since that does not happen within
		// setup.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(webView).getLastLoadedUrl() != null;
			}
		});
		// The tracking pages for the logged-in user's phone, on the server's host and port.
		assertEquals("http://127.0.0.1:" + System.getProperty("server.port") + "/html/express?tel=13800000001", shadowOf(webView).getLastLoadedUrl());
	}
}
