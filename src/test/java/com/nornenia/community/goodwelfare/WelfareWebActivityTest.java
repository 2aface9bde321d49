/*
 * Checks how WelfareWebActivity builds a page URL from a WelfareBean of opentype 4: the bean's url
 * goes under /html, and the cached token is added as a query parameter, joined with ? or &
 * depending on whether the url already has a query.
 */
package com.nornenia.community.goodwelfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.WelfareBean;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelfareWebActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void aWelfareModuleOpensItsPageWithTheToken() {
		WelfareBean welfare = new WelfareBean();
		welfare.setName("教育培训");
		welfare.setOpentype("4");
		welfare.setUrl("/edu/index");
		WelfareWebActivity activity = Robolectric.buildActivity(WelfareWebActivity.class,
				new Intent().putExtra("key_model_parameters_detail", welfare)).setup().get();
		assertEquals("教育培训", ((TextView) activity.findViewById(R.id.tv_title_action_bar_top)).getText().toString());
		// The WebView is found as the first child of layout_ui_container, not by an id of its own.
		WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.layout_ui_container)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		// With /edu/index the token starts the query: /html/edu/index?token=...
		assertTrue(url, url.contains("/html/edu/index?token=" + CacheUtils.getToken()));
	}

	@Test
	public void aPageWithAQueryGetsTheTokenAsOneMoreParameter() {
		WelfareBean welfare = new WelfareBean();
		welfare.setName("教育培训");
		welfare.setOpentype("4");
		welfare.setUrl("/edu/index?type=2");
		WelfareWebActivity activity = Robolectric.buildActivity(WelfareWebActivity.class,
				new Intent().putExtra("key_model_parameters_detail", welfare)).setup().get();
		WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.layout_ui_container)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		// /edu/index?type=2 already has a query, so the token follows type=2 after an &.
		assertTrue(url, url.contains("/html/edu/index?type=2&token=" + CacheUtils.getToken()));
	}
}
