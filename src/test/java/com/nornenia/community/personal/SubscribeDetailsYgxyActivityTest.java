package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.pay.SelectPaymentMethodActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.State;

/**
 * An order's detail (SubscribeDetailsYgxyActivity, opened from SubscribeFragment with
 * key_id_subscribe_detail): the buttons follow the order's state; cancelling goes through the
 * confirm dialog and is stored; paying goes through the billing stand-in and comes back unpaid,
 * leaving the order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeDetailsYgxyActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/** A second passes between two taps, with the main looper running (as between a user's taps). */
	private static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The bottom button bar (the step rows hold buttons with the same ids). */
	private static View bar(SubscribeDetailsYgxyActivity activity) {
		return activity.findViewById(R.id.ll_operation);
	}

	private SubscribeDetailsYgxyActivity open(String id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeDetailsYgxyActivity.class);
		intent.putExtra("key_id_subscribe_detail", id);
		final SubscribeDetailsYgxyActivity activity = Robolectric.buildActivity(SubscribeDetailsYgxyActivity.class, intent).setup().get();
		// the loading view goes away once the detail has come back (the container is shown from the start)
		Backend.await(() -> activity.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
		return activity;
	}

	@Test
	public void cancelsABookedOrder() throws Exception {
		SubscribeDetailsYgxyActivity activity = open("s4");
		assertEquals(View.VISIBLE, bar(activity).getVisibility());
		assertEquals(View.VISIBLE, bar(activity).findViewById(R.id.btn_cancel_order).getVisibility());
		assertEquals(View.GONE, bar(activity).findViewById(R.id.btn_comment).getVisibility());
		bar(activity).findViewById(R.id.btn_cancel_order).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_cancel_order).performClick();
		final JsonObject order = Backend.start().state.find("subscriptions", "id", "s4");
		Backend.await(() -> "5".equals(State.str(order, "proStatus")));
		// the reloaded detail no longer offers cancelling
		Backend.await(() -> bar(activity).findViewById(R.id.btn_cancel_order).getVisibility() == View.GONE);
		assertEquals(1, shadowOf(activity).getResultCode());
	}

	@Test
	public void payingComesBackUnpaid() throws Exception {
		SubscribeDetailsYgxyActivity activity = open("s1");
		assertEquals(View.VISIBLE, bar(activity).getVisibility());
		assertEquals(View.VISIBLE, bar(activity).findViewById(R.id.btn_go_to_pay).getVisibility());
		bar(activity).findViewById(R.id.btn_go_to_pay).performClick();
		Intent payIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectPaymentMethodActivity.class.getName(), payIntent.getComponent().getClassName());

		SelectPaymentMethodActivity pay = Robolectric.buildActivity(SelectPaymentMethodActivity.class, payIntent).setup().get();
		((RadioButton) pay.findViewById(R.id.rb_pay_alipay)).setChecked(true);
		tick();
		pay.findViewById(R.id.btn_pay_confirm).performClick();
		Backend.await(() -> shadowOf(pay).getResultIntent() != null);
		Intent result = shadowOf(pay).getResultIntent();
		assertFalse(result.getBooleanExtra("result_pay_complete", true));

		shadowOf(activity).receiveResult(payIntent, Activity.RESULT_OK, result);
		tick();
		JsonObject order = Backend.start().state.find("subscriptions", "id", "s1");
		assertEquals("2", State.str(order, "proStatus"));
		assertEquals("120.00", State.str(order, "notPay"));
		assertEquals(View.VISIBLE, bar(activity).findViewById(R.id.btn_go_to_pay).getVisibility());
	}
}
