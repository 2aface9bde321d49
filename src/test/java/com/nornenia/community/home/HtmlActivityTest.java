/*
 * Tests how HtmlActivity hands a payment to another screen. A URL the page navigates to is
 * intercepted, and the order JSON in its query goes to SelectPaymentMethodActivity. A not-paid
 * result then leads to a 支付失败 toast and the order's subscription detail screen. findWebView is
 * shared with HtmlFullActivityTest to reach the BridgeWebView inside the container.
 */
package com.nornenia.community.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A web page asks HtmlActivity to pay (the page navigates to a url carrying the order as JSON):
 * the order goes to the payment screen, and the billing stand-ins answer unpaid, so the page says
 * "支付失败" and opens the order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	/**
	 * Depth-first search that returns the first BridgeWebView in the tree, or null if there is
	 * none; it is package-private so HtmlFullActivityTest can use it.
	 */
	static BridgeWebView findWebView(View view) {
		if (view instanceof BridgeWebView) {
			return (BridgeWebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				BridgeWebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void thePagesPayRequestGoesToPaymentAndAnUnpaidAnswerOpensTheOrder() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class);
		intent.putExtra("key_home_detail_url", "http://127.0.0.1/html/service");
		intent.putExtra("key_home_detail_title", "服务预约");
		HtmlActivity activity = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();

		// The web view sits inside rl_webView_container, so it is searched for instead of being
		// found by id.
		WebView webView = findWebView(activity.findViewById(R.id.rl_webView_container));
		assertNotNull(webView);
		// subject and actualPrice become the payment's subject and price, actualId its pay id, and
		// subscribeId the detail opened afterwards.
		String order = "{\"subject\":\"保洁服务\",\"actualPrice\":\"50.00\",\"actualId\":\"pay-1\",\"subscribeId\":\"sub-1\"}";
		// Calls the client's shouldOverrideUrlLoading directly, as if the page had navigated to
		// /html/pay with the order as its query.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/html/pay?" + order);

		// Each getNextStartedActivity call consumes one start, so the later call sees only the
		// detail screen.
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertNotNull(pay);
		assertEquals(SelectPaymentMethodActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("保洁服务", pay.getStringExtra(SelectPaymentMethodActivity.KEY_SUBJECT));
		assertEquals("50.00", pay.getStringExtra(SelectPaymentMethodActivity.KEY_PRICE));
		assertEquals("pay-1", pay.getStringExtra(SelectPaymentMethodActivity.KEY_PAY_ID));

		// The billing stand-ins never pay: the payment screen hands back "not paid".
		shadowOf(activity).receiveResult(pay, Activity.RESULT_OK,
				new Intent().putExtra(SelectPaymentMethodActivity.RESULT_PAY_COMPLETE, false));

		// RESULT_OK with RESULT_PAY_COMPLETE false counts as a failed payment.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertNotNull(detail);
		assertEquals(SubscribeDetailsNewActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen is opened for the order's subscribeId.
		assertEquals("sub-1", detail.getStringExtra("key_id_subscribe_detail"));
	}
}
