/*
 * Checks which screen JumpUtils.jumpto starts for a menu module. Each case parses a
 * FunctionModuleInfo from JSON with Gson, so the JSON keys must match its field names. The module
 * goes to jumpto on a plain Activity built in setUp, and the next started Intent is read back from
 * that activity's shadow; null means nothing was started. The cases cover module codes with
 * showType 1, a showType 3 web page that overrides its code, and modules that open nothing.
 */
package com.nornenia.community.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.home.HtmlActivity;
import com.nornenia.community.mifc.express.HundredActivity;
import com.nornenia.community.mifc.hotel.HotelListActivity;
import com.nornenia.community.mifc.house.HouseListActivity;
import com.nornenia.community.mifc.notice.NoticeActivity;
import com.nornenia.community.mifc2.suggest.SuggestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A menu entry opens the screen its module code (or showType) names, as JumpUtils maps it.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpUtilsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static FunctionModuleInfo module(String json) {
		return new Gson().fromJson(json, FunctionModuleInfo.class);
	}

	private Intent open(String json) {
		JumpUtils.jumpto(activity, module(json));
		// getNextStartedActivity takes the Intent off the shadow's queue. Successive open calls in
		// one test therefore each see only their own Intent, as long as each jumpto starts at most
		// one screen.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void menuCodesOpenTheirScreens() {
		assertEquals(NoticeActivity.class.getName(), open("{\"code\":\"M040201\",\"name\":\"物业公告\",\"showType\":\"1\"}").getComponent().getClassName());
		assertEquals(SuggestActivity.class.getName(), open("{\"code\":\"M0114\",\"name\":\"建议\",\"showType\":\"1\"}").getComponent().getClassName());
		assertEquals(HotelListActivity.class.getName(), open("{\"code\":\"M0108\",\"name\":\"酒店信息\",\"showType\":\"1\"}").getComponent().getClassName());
		assertEquals(HouseListActivity.class.getName(), open("{\"code\":\"M0109\",\"name\":\"推荐房源\",\"showType\":\"1\"}").getComponent().getClassName());
		Intent express = open("{\"code\":\"M0110\",\"name\":\"快递查询\",\"showType\":\"1\"}");
		assertEquals(HundredActivity.class.getName(), express.getComponent().getClassName());
		// The express screen also receives the module name as its title.
		assertEquals("快递查询", express.getStringExtra("key_home_detail_title"));
	}

	@Test
	public void aWebModuleOpensItsPageWhateverItsCode() {
		// showType "3" wins over the code and keeps the url as given; hideNav=1 hides the bar.
		Intent page = open("{\"code\":\"M040201\",\"name\":\"外部页面\",\"showType\":\"3\",\"url\":\"http://127.0.0.1/page?hideNav=1\"}");
		assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1/page?hideNav=1", page.getStringExtra("key_home_detail_url"));
		assertEquals("外部页面", page.getStringExtra("key_home_detail_title"));
		// The default is true, so this check passes only when the bar extra was put as false, not
		// when it is absent.
		assertEquals(false, page.getBooleanExtra("key_html_show_action_bar", true));
	}

	@Test
	public void aWebModuleWithoutUrlAndAnUnknownCodeOpenNothing() {
		assertNull(open("{\"code\":\"X999\",\"name\":\"未知\",\"showType\":\"2\",\"url\":\"\"}"));
		// The null here also depends on the first call not having queued an Intent.
		assertNull(open("{\"code\":\"X999\",\"name\":\"未知\",\"showType\":\"1\"}"));
	}
}
