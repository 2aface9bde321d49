/*
 * Walks meeting room booking for project p1 through the filter, detail, order and payment screens,
 * building each from the Intent the previous one started and answering it with receiveResult.
 * setUp picks a day two days ahead, as millis and as yyyy-MM-dd text. search sets the date, picks
 * begin and end times by index, fills the head count and projector box, and submits. awaitLoaded
 * waits for either a list or the end of loading. The tests book and pay, book against another
 * account's overlapping order, and submit an end earlier than the begin.
 */
package com.nornenia.community.ework.ordermeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import org.junit.After;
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
import java.util.Calendar;
import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class OrderMeetingRoomFilterActivityTest {
	/**
	 * The chosen day in millis, as of when setUp ran; search adds whole days to it.
	 */
	private long dayMillis;
	/**
	 * The same day as text, matching the date prefix of the stored beginTime and endTime values.
	 */
	private String day;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
		// Each test books on its own day, so that they do not see each other's orders.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 2);
		dayMillis = c.getTimeInMillis();
		// SimpleDateFormat uses the default time zone here, the same one the Calendar used.
		day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	@After
	public void tearDown() {
		// Restores PayTask.answer after each test, because the first test changes it and the
		// static field outlives the test.
		PayTask.answer = "6001";
	}

	private static void pause() {
		// Advances the main looper by one second; it is called between picks and before each
		// click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** EWorkActivity and JumpUtils open the filter with no extras. */
	private OrderMeetingRoomFilterActivity search(int dayOffset, int beginIndex, int endIndex, String number, boolean projector) {
		final OrderMeetingRoomFilterActivity filter = Robolectric.buildActivity(OrderMeetingRoomFilterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderMeetingRoomFilterActivity.class)).setup().get();
		// The date is set by calling onDateTimePick directly with shifted millis; a dayOffset of 1
		// adds 86,400,000 ms, which is one day.
		filter.onDateTimePick(true, dayMillis + dayOffset * 24L * 3600 * 1000);
		pause();
		filter.findViewById(R.id.id_order_begin_time).performClick();
		// Picks by position in the latest alert dialog's list; going by the tests' own comments,
		// begin index i is (8+i):00, so index 1 gives 09:00.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(beginIndex);
		pause();
		filter.findViewById(R.id.id_order_end_time).performClick();
		// End index i is (9+i):00 by the same comments, so indexes 1 and 2 give 09:00-11:00.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(endIndex);
		((EditText) filter.findViewById(R.id.et_order_number)).setText(number);
		((CheckBox) filter.findViewById(R.id.cb_projector)).setChecked(projector);
		pause();
		// search does not wait for results; callers that need the list call awaitLoaded.
		filter.findViewById(R.id.btn_submit).performClick();
		return filter;
	}

	/** Until the rooms are listed, or the state view shows that none is free. */
	private static void awaitLoaded(final Activity activity) throws Exception {
		final LoadStateView state = (LoadStateView) activity.findViewById(R.id.layout_loading_status);
		final View list = activity.findViewById(R.id.recycler_meeting_room);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Either condition ends the wait: a visible list means rooms came back, and a
				// finished load with the list hidden means none is free.
				return list.getVisibility() == View.VISIBLE || !state.isLoading();
			}
		});
	}

	@Test
	public void findsAFreeRoomBooksItAndPays() throws Exception {
		// 09:00-11:00 for 6 people with a projector: only 星光会议室 (12 seats, projector) fits.
		final OrderMeetingRoomFilterActivity filter = search(0, 1, 2, "6", true);
		awaitLoaded(filter);
		RecyclerView list = (RecyclerView) filter.findViewById(R.id.recycler_meeting_room);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getItemCount());
		// Measuring and laying out the RecyclerView at 1080 by 1920 makes it create its child
		// views, which getChildAt needs.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		assertEquals("星光会议室", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		pause();
		list.getChildAt(0).performClick();
		// The filter starts the detail for a result, and the room id travels as the detail's
		// extra.
		Intent detailIntent = shadowOf(filter).getNextStartedActivityForResult().intent;
		assertEquals(OrderMeetingRoomDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());
		assertEquals("bm1", detailIntent.getStringExtra("key_id_meeting_room_detail"));

		final OrderMeetingRoomDetailsActivity detail = Robolectric.buildActivity(OrderMeetingRoomDetailsActivity.class,
				detailIntent).setup().get();
		final View buy = detail.findViewById(R.id.btn_buy);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The buy button's parent becomes visible once the detail has loaded, which ends
				// the wait.
				return ((View) buy.getParent()).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("¥100.00/小时", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
		assertEquals("(1)", ((TextView) detail.findViewById(R.id.tv_rating_num_meeting_room)).getText().toString());
		pause();
		buy.performClick();
		Intent bookIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		// The begin time picked on the filter reaches the order screen as the day followed by the
		// time.
		assertEquals(day + " 09:00", bookIntent.getStringExtra("key_order_meeting_begin_time"));

		final BookMeetingRoomOrderActivity book = Robolectric.buildActivity(BookMeetingRoomOrderActivity.class,
				bookIntent).setup().get();
		// Two hours at 100 an hour; the order needs the agreement ticked.
		assertEquals("¥200.00", ((TextView) book.findViewById(R.id.tv_order_cost)).getText().toString());
		// The submit button stays disabled until the agreement box is checked.
		assertFalse(book.findViewById(R.id.btn_submit).isEnabled());
		((CheckBox) book.findViewById(R.id.cb_agreement)).setChecked(true);
		assertTrue(book.findViewById(R.id.btn_submit).isEnabled());
		pause();
		book.findViewById(R.id.btn_submit).performClick();
		// Waits until the submit has started the payment screen; only then is the payId extra
		// available to look up the stored order.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(book).peekNextStartedActivityForResult() != null;
			}
		});
		Intent payIntent = shadowOf(book).getNextStartedActivityForResult().intent;
		assertEquals(SelectPaymentMethodActivity.class.getName(), payIntent.getComponent().getClassName());
		assertEquals("200.00", payIntent.getStringExtra(SelectPaymentMethodActivity.KEY_PRICE));
		JsonObject order = Backend.start().state.find("ewBoardroomOrders", "payId",
				payIntent.getStringExtra(SelectPaymentMethodActivity.KEY_PAY_ID));
		assertEquals("bm1", order.get("boardroomId").getAsString());
		// endTime has the same day-plus-time form, here 11:00 from end index 2.
		assertEquals(day + " 11:00", order.get("endTime").getAsString());
		assertEquals("u1", order.get("accountId").getAsString());
		assertEquals("unpaid", order.get("status").getAsString());

		// Alipay answers paid: the result goes back up and every booking screen closes.
		PayTask.answer = "9000";
		final SelectPaymentMethodActivity pay = Robolectric.buildActivity(SelectPaymentMethodActivity.class, payIntent).setup().get();
		((RadioButton) pay.findViewById(R.id.rb_pay_alipay)).setChecked(true);
		pause();
		pay.findViewById(R.id.btn_pay_confirm).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pay.isFinishing();
			}
		});
		// Each result is passed up by hand, from payment to order, order to detail and detail to
		// filter, and each screen finishes on a paid result.
		shadowOf(book).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
		assertTrue(book.isFinishing());
		Intent booked = shadowOf(book).getResultIntent();
		assertTrue(booked.getBooleanExtra("result_pay_complete", false));
		shadowOf(detail).receiveResult(bookIntent, Activity.RESULT_OK, booked);
		assertTrue(detail.isFinishing());
		shadowOf(filter).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		assertTrue(filter.isFinishing());

		// The booked hours are no longer offered: 10:00-12:00 finds no room with a projector.
		OrderMeetingRoomFilterActivity again = search(0, 2, 3, "6", true);
		awaitLoaded(again);
		assertEquals(View.GONE, again.findViewById(R.id.recycler_meeting_room).getVisibility());
	}

	@Test
	public void aTakenRangeIsRefusedWhenOrdering() throws Exception {
		// The list shows both rooms for 09:00-10:00; another account then books 星光会议室 10:00-11:00,
		// and this account orders it for 09:00-11:00.
		Calendar c = Calendar.getInstance();
		// nextDay is dayMillis plus one day, the same day that search's dayOffset of 1 selects
		// below.
		c.setTimeInMillis(dayMillis);
		c.add(Calendar.DATE, 1);
		String nextDay = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		final OrderMeetingRoomFilterActivity filter = search(1, 1, 1, "2", false);
		awaitLoaded(filter);
		// Both rooms are free for 09:00-10:00 with 2 people and no projector, so the list holds
		// two.
		assertEquals(2, ((RecyclerView) filter.findViewById(R.id.recycler_meeting_room)).getAdapter().getItemCount());
		JsonObject other = new JsonObject();
		other.addProperty("id", "bmOther");
		other.addProperty("payId", "PAYbmOther");
		other.addProperty("boardroomId", "bm1");
		other.addProperty("accountId", "u2");
		// 10:00-11:00 overlaps the 09:00-11:00 range ordered below in its second hour.
		other.addProperty("beginTime", nextDay + " 10:00");
		other.addProperty("endTime", nextDay + " 11:00");
		other.addProperty("status", "paid");
		State state = Backend.start().state;
		// The insert is made while holding the State's monitor, so it cannot interleave with other
		// code that locks the same object.
		synchronized (state) {
			state.table("ewBoardroomOrders").add(other);
		}

		Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), OrderMeetingRoomDetailsActivity.class);
		detailIntent.putExtra("key_id_meeting_room_detail", "bm1");
		final OrderMeetingRoomDetailsActivity detail = Robolectric.buildActivity(OrderMeetingRoomDetailsActivity.class,
				detailIntent).setup().get();
		final View buy = detail.findViewById(R.id.btn_buy);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((View) buy.getParent()).getVisibility() == View.VISIBLE;
			}
		});
		pause();
		buy.performClick();
		Intent bookIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		// The times are overwritten on the Intent the detail started, because the list search
		// covered only 09:00-10:00.
		bookIntent.putExtra("key_order_meeting_begin_time", nextDay + " 09:00");
		bookIntent.putExtra("key_order_meeting_end_time", nextDay + " 11:00");
		final BookMeetingRoomOrderActivity book = Robolectric.buildActivity(BookMeetingRoomOrderActivity.class,
				bookIntent).setup().get();
		((CheckBox) book.findViewById(R.id.cb_agreement)).setChecked(true);
		pause();
		book.findViewById(R.id.btn_submit).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits on the toast text rather than on finishing, because a refused order keeps
				// the screen open.
				return "该时段已被预订，请选择其他时间".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(book.isFinishing());
		// Only the other account's order for bm1 exists on nextDay, so the refused order added no
		// row.
		assertEquals(1, Backend.start().state.rows("ewBoardroomOrders", "boardroomId", "bm1").stream()
				.filter(o -> o.get("beginTime").getAsString().startsWith(nextDay)).count());
	}

	@Test
	public void anEndBeforeTheBeginIsNotSearched() throws Exception {
		// 11:00 to 09:00
		OrderMeetingRoomFilterActivity filter = search(0, 3, 0, "2", false);
		assertEquals("结束时间须晚于开始时间", ShadowToast.getTextOfLatestToast());
		// The loading status view stays GONE, which shows that no search was started.
		assertEquals(View.GONE, filter.findViewById(R.id.layout_loading_status).getVisibility());
	}
}
