/*
 * Exercises OrderVisitActivity under Robolectric. One test books a visit and closes the form
 * through its success dialog. The other checks that a begin time already held by another group on
 * the same day is refused. fill() sets the date, begin time and head count. visit() finds this
 * account's ewVisits row by date and begin time, and serves both as the wait condition and as the
 * fetch.
 */
package com.nornenia.community.ework.ordervisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class OrderVisitActivityTest {
	/**
	 * Tomorrow is kept in two forms: as millis for onDateTimePick, and as the yyyy-MM-dd text used
	 * by the date row and the stored rows.
	 */
	private long tomorrowMillis;
	private String tomorrow;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		tomorrowMillis = c.getTimeInMillis();
		tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static void pause() {
		// Lets one second of main-looper time pass, running due work, so taps land a second apart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** EWorkActivity and JumpUtils open the form with no extras. */
	private static OrderVisitActivity open() {
		return Robolectric.buildActivity(OrderVisitActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderVisitActivity.class)).setup().get();
	}

	/** Tomorrow (picked in the date dialog), the begin time at this position of the list, and the number. */
	private void fill(OrderVisitActivity activity, int timeIndex, String number) {
		// Hands tomorrow straight to the activity's date callback with true, so no date dialog is
		// opened here.
		activity.onDateTimePick(true, tomorrowMillis);
		pause();
		activity.findViewById(R.id.id_order_begin_time).performClick();
		// timeIndex is a position in the begin-time list. In the tests below, 1 gives 10:00 and 4
		// gives 14:00.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(timeIndex);
		((EditText) activity.findViewById(R.id.et_order_number)).setText(number);
	}

	@Test
	public void booksAVisitForTheChosenSlot() throws Exception {
		final OrderVisitActivity activity = open();
		// The contact is the logged-in account; date and time are still missing.
		assertEquals("张三", ((TextView) activity.findViewById(R.id.et_contact_name)).getText().toString());
		assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());

		fill(activity, 1, "3");
		assertEquals(tomorrow, ((TextView) activity.findViewById(R.id.tv_order_date)).getText().toString());
		assertEquals("10:00", ((TextView) activity.findViewById(R.id.tv_order_begin_time)).getText().toString());
		assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
		pause();
		activity.findViewById(R.id.btn_submit).performClick();
		// The submit counts as done once this account has a row for tomorrow at 10:00.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return visit("10:00") != null;
			}
		});
		JsonObject visit = visit("10:00");
		assertEquals("u1", visit.get("accountId").getAsString());
		// The typed "3" is stored as a number.
		assertEquals(3, visit.get("number").getAsInt());
		assertEquals("13800000001", visit.get("tel").getAsString());

		// The success dialog's button closes the form with RESULT_OK.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The dialog must be showing and must hold the single confirm button, so an
				// earlier dialog is not mistaken for the success one.
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
						&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_single) != null;
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您已经预约成功，客服会尽快和您取得联系",
				((TextView) dialog.findViewById(R.id.tv_confirm_info)).getText().toString());
		dialog.findViewById(R.id.tv_confirm_single).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aSlotAnotherGroupHoldsIsRefused() throws Exception {
		// Another account's five-person visit, holding tomorrow at 14:00.
		JsonObject other = new JsonObject();
		other.addProperty("id", "visitOther");
		other.addProperty("projectId", "p1");
		other.addProperty("accountId", "u2");
		other.addProperty("number", 5);
		other.addProperty("date", tomorrow);
		other.addProperty("beginTime", "14:00");
		other.addProperty("contacts", "李四");
		other.addProperty("tel", "13800000002");
		State state = Backend.start().state;
		// Added while holding the state's lock, like other code that synchronizes on the same
		// object.
		synchronized (state) {
			state.table("ewVisits").add(other);
		}

		final OrderVisitActivity activity = open();
		// Index 4 picks the same 14:00 begin time.
		fill(activity, 4, "2");
		assertEquals("14:00", ((TextView) activity.findViewById(R.id.tv_order_begin_time)).getText().toString());
		pause();
		activity.findViewById(R.id.btn_submit).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "该时段已被预约，请选择其他时间".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The form stays open after the refusal.
		assertFalse(activity.isFinishing());
		// Exactly one 14:00 row exists for tomorrow, so the refused submit added none.
		assertEquals(1, Backend.start().state.rows("ewVisits", "date", tomorrow).stream()
				.filter(v -> "14:00".equals(v.get("beginTime").getAsString())).count());
	}

	private JsonObject visit(String beginTime) throws Exception {
		// Only this account's rows are scanned. The first row matching both date and begin time is
		// returned, or null if none matches.
		for (JsonObject row : Backend.start().state.rows("ewVisits", "accountId", "u1")) {
			if (tomorrow.equals(row.get("date").getAsString()) && beginTime.equals(row.get("beginTime").getAsString())) {
				return row;
			}
		}
		return null;
	}
}
