/*
 * Drives OrderShowerRoomActivity under Robolectric against the logged-in Backend. It checks that a
 * shower slot can be booked and that the slots offered depend on the chosen sex. Each test opens
 * the screen through open(), picks tomorrow with pickTomorrow(), chooses a sex and then reads the
 * slot list through times(). indexOf() finds a slot's row in that list. The steps must follow this
 * order: date and sex come before the time list, and pause() lets a second of main-looper time
 * pass before most taps. Results are checked on screen and in the backend's ewShowerOrders table.
 */
package com.nornenia.community.ework.ordershower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;
import com.mifc.o.R;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class OrderShowerRoomActivityTest {
	/**
	 * Set in setUp to now plus one day. tomorrowText is the same day as yyyy-MM-dd text, which is
	 * what the date row and the success message show.
	 */
	private Date tomorrow;
	private String tomorrowText;

	@Before
	public void setUp() throws Exception {
		// Each test starts logged in on project p1. The stored rows checked below carry accountId
		// u1 for this login.
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
		Calendar c = Calendar.getInstance();
		// Adding to DATE rolls over month and year ends, so tomorrow is always the next calendar
		// day.
		c.add(Calendar.DATE, 1);
		tomorrow = c.getTime();
		tomorrowText = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow);
	}

	private static void pause() {
		// Advances the paused main looper by one second and runs whatever falls due, so posted
		// work finishes and taps land a second apart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** EWorkActivity starts it for a result, handing over its ad pictures. */
	private static OrderShowerRoomActivity open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderShowerRoomActivity.class);
		ArrayList<String> pictures = new ArrayList<String>();
		pictures.add("ework/ad_shower.jpg");
		// The pictures go in as a String ArrayList extra. One path is enough here.
		intent.putExtra("key_image_bath_room", pictures);
		final OrderShowerRoomActivity activity = Robolectric.buildActivity(OrderShowerRoomActivity.class, intent).setup().get();
		// setup() only runs the lifecycle. The wait holds until the UI container is visible, and
		// the tests take that as the screen being ready.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE;
			}
		});
		return activity;
	}

	/** Picks tomorrow in the calendar dialog. */
	private void pickTomorrow(OrderShowerRoomActivity activity) {
		pause();
		activity.findViewById(R.id.id_order_date).performClick();
		// Runs the pending fragment transaction, so the calendar DialogFragment is added and
		// findFragmentByTag can return it.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment calendar = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TimesSquareCalendarDialog");
		((CalendarPickerView) calendar.getDialog().findViewById(R.id.calendar_view)).selectDate(tomorrow);
		// The confirm click is what the date row is checked after.
		calendar.getDialog().findViewById(R.id.btn_confirm).performClick();
		assertEquals(tomorrowText, ((TextView) activity.findViewById(R.id.tv_order_date)).getText().toString());
	}

	/** Opens the time list and returns the dialog, once the free slots have come back. */
	private static AlertDialog times(OrderShowerRoomActivity activity) throws Exception {
		// Remembered first, so the wait below can tell the newly shown slot dialog from an older
		// one, such as the dialog dismissed in the second test.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		pause();
		activity.findViewById(R.id.id_order_time).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != before;
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static int indexOf(AlertDialog dialog, String slot) {
		ListView list = dialog.getListView();
		// Linear scan that compares each item's toString with the slot text. A result of -1 means
		// the slot is not offered, which the second test asserts directly.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (slot.equals(list.getAdapter().getItem(i).toString())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void booksAShowerSlot() throws Exception {
		final OrderShowerRoomActivity activity = open();
		assertEquals("¥10.00/次", ((TextView) activity.findViewById(R.id.tv_order_cost)).getText().toString());
		// Submit starts disabled, with no date, sex or slot picked.
		assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
		// The slots depend on the sex, so it comes first.
		pause();
		activity.findViewById(R.id.id_order_time).performClick();
		assertEquals("请先选择性别", ShadowToast.getTextOfLatestToast());

		pickTomorrow(activity);
		activity.findViewById(R.id.iv_select_man).performClick();
		AlertDialog slots = times(activity);
		// Clicks the row at its found position rather than a fixed index, because the offered
		// slots change with the date and with existing bookings.
		shadowOf(slots).clickOnItem(indexOf(slots, "12:00-12:30"));
		assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
		pause();
		activity.findViewById(R.id.btn_submit).performClick();
		// The booking counts as done once the activity is finishing, and the result code and
		// intent are read only after that.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("淋浴间预约成功：" + tomorrowText + " 12:00-12:30", result.getStringExtra("result_book_success_message"));
		// The result carries the new order's id, which is looked up in the backend table to check
		// what was stored. Sex "1" is what the man button gives.
		JsonObject order = Backend.start().state.find("ewShowerOrders", "id", result.getStringExtra("key_id_subscribe_detail"));
		assertEquals("u1", order.get("accountId").getAsString());
		assertEquals("1", order.get("sex").getAsString());
		assertEquals(tomorrowText, order.get("date").getAsString());
	}

	@Test
	public void aTakenSlotIsOfferedOnlyToTheOtherSex() throws Exception {
		// A booking by another account, u2, for tomorrow at 18:00-18:30 with sex "2".
		JsonObject other = new JsonObject();
		other.addProperty("id", "showerOther");
		other.addProperty("projectId", "p1");
		other.addProperty("accountId", "u2");
		other.addProperty("date", tomorrowText);
		other.addProperty("time", "18:00-18:30");
		other.addProperty("sex", "2");
		State state = Backend.start().state;
		// Added while holding the state's lock, like any other code that synchronizes on the same
		// object.
		synchronized (state) {
			state.table("ewShowerOrders").add(other);
		}
		OrderShowerRoomActivity activity = open();
		pickTomorrow(activity);
		activity.findViewById(R.id.iv_select_woman).performClick();
		AlertDialog slots = times(activity);
		// Picking woman hides the taken 18:00-18:30 slot while the next half hour stays offered,
		// so only the booked slot drops out.
		assertEquals(-1, indexOf(slots, "18:00-18:30"));
		assertTrue(indexOf(slots, "18:30-19:00") >= 0);
		// Dismissed so that the next times() call waits for a fresh dialog for the new sex.
		slots.dismiss();
		activity.findViewById(R.id.iv_select_man).performClick();
		// For man the same slot is offered again, because the sex "2" booking does not block it.
		assertTrue(indexOf(times(activity), "18:00-18:30") >= 0);
	}
}
