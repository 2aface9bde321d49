/*
 * Tests signing up for an education course handed over as a WelfareWebFilterModel that signIn
 * builds from JSON. A valid sign-up adds one subscriptions row and starts
 * SelectPaymentMethodActivity for a result with the price and order id. On an unpaid result the
 * screen shows a toast, opens the order detail and finishes. An unknown product id adds no row,
 * and an empty name turns the button off. Row counts are taken just before the click, so rows left
 * by other tests do not matter.
 */
package com.nornenia.community.goodwelfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.WelfareWebFilterModel;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EducationSignupActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/**
	 * Only productId and price vary; they are pasted into the JSON unescaped, so they must not
	 * contain quotes.
	 */
	private static Intent signIn(String productId, String price) {
		// the course the welfare web page passes on (filter EDU, operate SIGN_IN)
		WelfareWebFilterModel model = new Gson().fromJson("{\"filter\":\"EDU\",\"operate\":\"SIGN_IN\",\"type\":\"1\",\"title\":\"课程\",\"head\":\"教育培训\","
				+ "\"address\":\"A座3楼\",\"price\":\"" + price + "\",\"productId\":\"" + productId + "\",\"begTime\":\"2026-12-20 09:00\",\"endTime\":\"2026-12-20 12:00\",\"isInvoice\":\"0\"}",
				WelfareWebFilterModel.class);
		return new Intent().putExtra("key_education_sign_in", model);
	}

	@Test
	public void signsUpAndThePaymentComesBackUnpaid() throws Exception {
		final EducationSignupActivity activity = Robolectric.buildActivity(EducationSignupActivity.class, signIn("edu1", "199.00")).setup().get();
		// replace drops any spaces, so only symbol and amount are compared.
		assertEquals("¥199.00", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString().replace(" ", ""));
		// name and phone come from the login
		assertTrue(activity.findViewById(R.id.btn_sign_in).isEnabled());
		int before = Backend.start().state.table("subscriptions").size();
		activity.findViewById(R.id.btn_sign_in).performClick();
		// peek leaves the intent in place for getNextStartedActivityForResult below.
		Backend.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

		ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SelectPaymentMethodActivity.class.getName(), pay.intent.getComponent().getClassName());
		// The price reaches payment as the course's string, unchanged.
		assertEquals("199.00", pay.intent.getStringExtra(SelectPaymentMethodActivity.KEY_PRICE));
		assertEquals(before + 1, Backend.start().state.table("subscriptions").size());
		String orderId = pay.intent.getStringExtra(SelectPaymentMethodActivity.KEY_ORDER_ID);
		// The order id sent to payment is the id of the new subscriptions row.
		JsonObject order = Backend.start().state.find("subscriptions", "id", orderId);
		assertNotNull(order);
		assertEquals("待付款", order.get("statusName").getAsString());
		assertEquals("13800000001", order.get("contactTel").getAsString());

		// the billing stand-in answers unpaid: the order's detail opens and the screen closes
		shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK,
				new Intent().putExtra(SelectPaymentMethodActivity.RESULT_PAY_COMPLETE, false));
		// receiveResult delivers the result to the activity at once, so the toast, detail intent
		// and finish can be checked right after it.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubscribeDetailsNewActivity.class.getName(), detail.getComponent().getClassName());
		// The detail opens on the same order that was sent to payment.
		assertEquals(orderId, detail.getStringExtra("key_id_subscribe_detail"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anUnknownCourseIsRefused() throws Exception {
		final EducationSignupActivity activity = Robolectric.buildActivity(EducationSignupActivity.class, signIn("nope", "10")).setup().get();
		int before = Backend.start().state.table("subscriptions").size();
		activity.findViewById(R.id.btn_sign_in).performClick();
		// Waiting on the toast also waits for the server's refusal before the count is compared.
		Backend.await(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, Backend.start().state.table("subscriptions").size());
	}

	@Test
	public void anEmptyNameDisablesSigningUp() throws Exception {
		EducationSignupActivity activity = Robolectric.buildActivity(EducationSignupActivity.class, signIn("edu1", "199.00")).setup().get();
		((TextView) activity.findViewById(R.id.et_sign_in_person_name)).setText("");
		// Clearing the name is enough: the button follows the text with no click.
		assertTrue(!activity.findViewById(R.id.btn_sign_in).isEnabled());
	}
}
