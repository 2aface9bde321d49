/*
 * Logs in before each test, then starts the rating screen with extras naming a business, a
 * subscription, a work order and a step, and waits until the evaluation list is filled. It then
 * types a comment, submits, and checks two things: the activity's own result and the subscription
 * record kept in the backend state. The steps depend on each other in this order, so the list must
 * be loaded before the submit click, and the stored record is read only once the activity is
 * finishing.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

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

import server.State;

/**
 * Rating an order (SubscribeRateActivity, started as the order detail's "评价" starts it): the
 * business's evaluation items are listed, and the appraisal is stored and completes the order.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeRateActivityTest {

	@Before
	public void setUp() throws Exception {
		// Every test begins from a logged-in session, so the screen's requests run under an
		// account.
		Backend.login("13800000001", "123456");
	}

	@Test
	public void ratesAnOrderWaitingForItsRating() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeRateActivity.class);
		intent.putExtra("BUSID", "plant");
		intent.putExtra("SUBID", "s3");
		intent.putExtra("WOID", "w3");
		intent.putExtra("BUSSTEPID", "bs3");
		intent.putExtra("TYPE", "order");
		// setup() takes the activity through create, start and resume, so its views exist and its
		// first load has been started.
		final SubscribeRateActivity activity = Robolectric.buildActivity(SubscribeRateActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.list_evaluate_activity_subscribe_rate);
		// header + 2 template items + footer
		Backend.await(() -> list.getAdapter().getCount() == 4);

		((EditText) activity.findViewById(R.id.tv_rate_activity_subscribe_rate)).setText("绿植很漂亮");
		// Advancing the main looper by a second runs any posted work before the submit click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(R.id.btn_submit_activity_subscribe_rate).performClick();
		// The submission finishes asynchronously; isFinishing turns true only when the screen
		// closes itself after the server's answer.
		Backend.await(activity::isFinishing);
		// The screen reports result code 1 to its caller, not Activity.RESULT_OK.
		assertEquals(1, shadowOf(activity).getResultCode());

		// The subscription s3 is read back from the backend state to see what the submit changed,
		// here its proStatus and its appraisals array.
		JsonObject order = Backend.start().state.find("subscriptions", "id", "s3");
		assertEquals("4", State.str(order, "proStatus"));
		JsonObject appraisal = order.getAsJsonArray("appraisals").get(0).getAsJsonObject();
		assertEquals("绿植很漂亮", State.str(appraisal, "appraisalComment"));
		// The test never picks a rating, so the stored "5" is whatever value the screen submits by
		// default.
		assertTrue(State.str(appraisal, "appraisalVal").equals("5"));
	}
}
