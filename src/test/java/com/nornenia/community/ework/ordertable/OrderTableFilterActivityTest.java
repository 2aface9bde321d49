/*
 * Walks the desk-booking flow of the ordertable screens under Robolectric: the filter, its chooser
 * screens, the desk list and the booking form, with the backend's ewOfficeOrders table checked
 * along the way. The filter starts each chooser and the list for a result. The test reads those
 * intents with getNextStartedActivityForResult, builds each started activity itself, and feeds the
 * chooser's result back through receiveResult. choose() handles the chooser part for one value.
 * After booking, the same list and booking intents are reused to check that the desk is gone and
 * that a second booking is refused.
 */
package com.nornenia.community.ework.ordertable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OrderTableFilterActivityTest {

	@Before
	public void setUp() throws Exception {
		// Logged in on project p1. The assertions expect p1's desks and this account's phone
		// number.
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	private static void pause() {
		// Advances the paused main looper by a second and runs what falls due, before the repeated
		// submit tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Opens the chooser the filter starts, waits for its list and picks the row with this text. */
	private static Intent choose(Intent chooseIntent, String value) throws Exception {
		// Built from the intent the filter started, as the system would start it.
		final OrderChooseActivity choose = Robolectric.buildActivity(OrderChooseActivity.class, chooseIntent).setup().get();
		final ListView list = (ListView) choose.findViewById(R.id.list_choose);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for a visible list with at least one row, so the scan below never runs
				// over an empty adapter.
				return list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0;
			}
		});
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with no recycled view inflates a fresh row only to read its name. That row
			// is then passed to performItemClick as the clicked view.
			View row = list.getAdapter().getView(i, null, list);
			if (value.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
				list.performItemClick(row, i, i);
				return shadowOf(choose).getResultIntent();
			}
		}
		// Reached only when no row's name matches, and the error names the missing value.
		throw new AssertionError("no choice " + value);
	}

	@Test
	public void filtersListsAndBooksADesk() throws Exception {
		// JumpUtils and EWorkActivity open the filter with no extras.
		final OrderTableFilterActivity filter = Robolectric.buildActivity(OrderTableFilterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderTableFilterActivity.class)).setup().get();
		// Submit stays off until both area and tenancy are chosen.
		assertFalse(filter.findViewById(R.id.btn_submit).isEnabled());

		filter.findViewById(R.id.id_order_area).performClick();
		// Returns and removes the next started-for-result request, which here is the one the area
		// tap just made.
		Intent areaRequest = shadowOf(filter).getNextStartedActivityForResult().intent;
		shadowOf(filter).receiveResult(areaRequest, Activity.RESULT_OK, choose(areaRequest, "B座"));
		filter.findViewById(R.id.id_order_stay_time).performClick();
		Intent tenancyRequest = shadowOf(filter).getNextStartedActivityForResult().intent;
		shadowOf(filter).receiveResult(tenancyRequest, Activity.RESULT_OK, choose(tenancyRequest, "1年"));
		assertEquals("B座", ((TextView) filter.findViewById(R.id.tv_order_area)).getText().toString());
		assertTrue(filter.findViewById(R.id.btn_submit).isEnabled());

		filter.findViewById(R.id.btn_submit).performClick();
		// Submit starts the desk list for a result. Its intent is kept so the list can be reopened
		// after the booking.
		Intent listIntent = shadowOf(filter).getNextStartedActivityForResult().intent;
		final OrderTableActivity tables = Robolectric.buildActivity(OrderTableActivity.class, listIntent).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) tables.findViewById(R.id.listview_table)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tables.findViewById(R.id.id_container).getVisibility() == View.VISIBLE;
			}
		});
		// B座 has one free desk, then the list's end row.
		assertEquals(2, list.getAdapter().getItemCount());
		// Measure and layout give the RecyclerView child views. Without them getChildAt(0) would
		// return null.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		assertEquals("B座开放工位01", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		list.getChildAt(0).performClick();
		Intent details = shadowOf(tables).getNextStartedActivityForResult().intent;
		assertEquals(OrderTableDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The desk id reaches the details screen as an extra. of3 is the desk shown first.
		assertEquals("of3", details.getStringExtra("key_order_table_id"));

		// The details screen passes the same extras on to the booking form.
		Intent bookIntent = new Intent(RuntimeEnvironment.getApplication(), OrderTableBookActivity.class);
		// Copies every extra of the details intent, including the desk id, into the booking
		// intent.
		bookIntent.putExtras(details);
		final OrderTableBookActivity book = Robolectric.buildActivity(OrderTableBookActivity.class, bookIntent).setup().get();
		assertTrue(book.findViewById(R.id.btn_submit).isEnabled());
		book.findViewById(R.id.btn_submit).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The booking counts as done once an order for of3 appears in the backend state.
				return Backend.start().state.find("ewOfficeOrders", "officeId", "of3") != null;
			}
		});
		JsonObject order = Backend.start().state.find("ewOfficeOrders", "officeId", "of3");
		// The stored order carries the filter's two choices and the logged-in phone number.
		assertEquals("B座", order.get("area").getAsString());
		assertEquals("1年", order.get("tenancy").getAsString());
		assertEquals("13800000001", order.get("tel").getAsString());

		// The booked desk is no longer listed, and booking it again is refused.
		final OrderTableActivity after = Robolectric.buildActivity(OrderTableActivity.class, listIntent).setup().get();
		// The fully qualified name is needed because LoadStateView is not imported.
		final com.nornenia.community.views.LoadStateView state = (com.nornenia.community.views.LoadStateView) after.findViewById(R.id.layout_loading_status);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for loading to end rather than for the container, because with no desks
				// left the container stays hidden.
				return !state.isLoading();
			}
		});
		assertEquals(View.GONE, after.findViewById(R.id.id_container).getVisibility());

		// A second form built from the same intent books the same desk again.
		final OrderTableBookActivity again = Robolectric.buildActivity(OrderTableBookActivity.class, bookIntent).setup().get();
		pause();
		again.findViewById(R.id.btn_submit).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "该工位已被预约".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A refused booking keeps the form open.
		assertFalse(again.isFinishing());
	}
}
