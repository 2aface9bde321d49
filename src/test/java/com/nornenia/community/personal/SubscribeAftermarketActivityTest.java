/*
 * Opens the after-sales form for order s3 the way the order detail does, and checks that submit
 * stays disabled until a description is typed. After a second of main-looper time it submits,
 * waits for the screen to finish and reads the server's afterSales rows for s3. It expects exactly
 * one row, holding the description, the type and the logged-in phone number.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import server.State;

/**
 * After-sales request (SubscribeAftermarketActivity, started with SUBID as the order detail's
 * "申请售后" does): submit stays disabled without a description; a request is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeAftermarketActivityTest {

	@Before
	public void setUp() throws Exception {
		// The request's tel field is expected to be this login's phone number.
		Backend.login("13800000001", "123456");
	}

	@Test
	public void requestsAfterSales() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeAftermarketActivity.class);
		intent.putExtra("SUBID", "s3");
		final SubscribeAftermarketActivity activity = Robolectric.buildActivity(SubscribeAftermarketActivity.class, intent).setup().get();
		// the contact comes from the login; without a description nothing can be sent
		assertFalse(activity.findViewById(R.id.btn_change_project).isEnabled());

		((EditText) activity.findViewById(R.id.et_desc)).setText("需要开具发票");
		assertTrue(activity.findViewById(R.id.btn_change_project).isEnabled());
		// A second passes on the main looper before the tap, as between a user's actions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(R.id.btn_change_project).performClick();
		Backend.await(activity::isFinishing);

		List<JsonObject> requests = Backend.start().state.rows("afterSales", "subId", "s3");
		// Exactly one request must exist, so a repeated submission would fail here.
		assertEquals(1, requests.size());
		assertEquals("需要开具发票", State.str(requests.get(0), "description"));
		// A request sent from this form is stored with afterType "1".
		assertEquals("1", State.str(requests.get(0), "afterType"));
		assertEquals("13800000001", State.str(requests.get(0), "tel"));
	}
}
