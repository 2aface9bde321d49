/*
 * Opens the EWork hub for project p1, waits for its UI container, and checks p1's readings text
 * and the change-project button. Tapping the shower booking must start OrderShowerRoomActivity for
 * a result, carrying the ADP004 picture list in order. The test then registers itself on the
 * default EventBus and feeds the hub a booking result. It checks that the hub finished and posted
 * exactly one HomeRefreshEvent carrying the booking id.
 */
package com.nornenia.community.ework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.ework.ordershower.OrderShowerRoomActivity;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.CacheUtils;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EWorkActivityTest {
	/**
	 * Collects the events the default EventBus delivers to onEvent while this test is registered.
	 */
	private final List<HomeRefreshEvent> events = new ArrayList<HomeRefreshEvent>();

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// The hub loads its data for the project id cached here.
		CacheUtils.setProjectId("p1");
	}

	/**
	 * EventBus finds this public onEvent method by its name and parameter type once the test
	 * registers.
	 */
	public void onEvent(HomeRefreshEvent event) {
		events.add(event);
	}

	@Test
	public void showsTheProjectAndHandsOnAShowerBooking() throws Exception {
		final EWorkActivity hub = Robolectric.buildActivity(EWorkActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EWorkActivity.class)).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return hub.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE;
			}
		});
		// p1's readings and service phone.
		assertEquals("室外PM2.5：56 室内PM2.5：12", ((TextView) hub.findViewById(R.id.tv_pm)).getText().toString());
		assertEquals(View.VISIBLE, hub.findViewById(R.id.btn_change_project).getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		hub.findViewById(R.id.id_order_shower_room).performClick();
		// The hub starts the shower screen for a result, so it is read from the started-for-result
		// queue.
		Intent shower = shadowOf(hub).getNextStartedActivityForResult().intent;
		assertEquals(OrderShowerRoomActivity.class.getName(), shower.getComponent().getClassName());
		// The ADP004 pictures go along, in their order.
		ArrayList<?> pictures = (ArrayList<?>) shower.getSerializableExtra("key_image_bath_room");
		assertEquals("ework/ad_meeting.jpg", pictures.get(0));
		assertEquals(2, pictures.size());

		// A booking's message is handed on to the home screen and the hub closes.
		EventBus.getDefault().register(this);
		// Unregistering in finally keeps this test object off the shared default bus even if the
		// result handling throws.
		try {
			Intent booked = new Intent();
			booked.putExtra("key_id_subscribe_detail", "s1");
			booked.putExtra("result_book_success_message", "淋浴间预约成功");
			// receiveResult runs the hub's result handling at once, so the event has been
			// delivered before the bus is unregistered.
			shadowOf(hub).receiveResult(shower, Activity.RESULT_OK, booked);
		} finally {
			EventBus.getDefault().unregister(this);
		}
		assertTrue(hub.isFinishing());
		assertEquals(1, events.size());
		assertEquals("type_book_bath_room_success", events.get(0).getEventType());
		assertEquals("s1", events.get(0).getEventData());
	}
}
