package com.nornenia.community.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * A page in HtmlActivity asks the bridge for "vrShow": the VR page it names opens full screen in
 * HtmlFullActivity, which loads it and drops its loading state once the page is there.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlFullActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void theVrShowCallOpensTheNamedPageFullScreen() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class);
		intent.putExtra("key_home_detail_url", "http://127.0.0.1/html/house");
		intent.putExtra("key_home_detail_title", "房源");
		HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();

		// The page calls the native handler through the bridge's JavaScript interface.
		WebView page = HtmlActivityTest.findWebView(html.findViewById(R.id.rl_webView_container));
		Object bridge = shadowOf(page).getJavascriptInterface("WebViewJavascriptBridgeNative");
		Method callNative = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
		callNative.setAccessible(true);
		String vr = "http://127.0.0.1/html/vr?id=v1";
		callNative.invoke(bridge, "vrShow", "{\"param\":\"" + vr + "\"}", "");
		shadowOf(Looper.getMainLooper()).idle();

		Intent full = shadowOf(html).getNextStartedActivity();
		assertNotNull(full);
		assertEquals(HtmlFullActivity.class.getName(), full.getComponent().getClassName());
		HtmlFullActivity activity = Robolectric.buildActivity(HtmlFullActivity.class, full).setup().get();
		WebView webView = HtmlActivityTest.findWebView(activity.findViewById(R.id.rl_webView_container));
		assertEquals(vr, shadowOf(webView).getLastLoadedUrl());
		// Full screen: no tool bar; the loading state shows until the page has finished.
		assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
		View loading = activity.findViewById(R.id.layout_loading_status);
		assertEquals(View.VISIBLE, loading.getVisibility());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, vr);
		assertEquals(View.GONE, loading.getVisibility());
	}
}
