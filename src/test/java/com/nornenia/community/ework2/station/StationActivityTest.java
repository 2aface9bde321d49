/*
 * Follows a work station from today's list to its detail, its order confirmation, payment and the
 * order list. It also checks that a station priced 0.00 is booked without payment, and that a
 * number above what remains is clamped on the detail and refused on the order screen. Several
 * tests build the detail or order intent directly with station(), skipping the earlier screens.
 * order() reads the booking the server stored, so assertions can check server state as well as
 * screen text. A second of looper time before each tap lets each tap count as a fresh one.
 */
package com.nornenia.community.ework2.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.ework2.data.StationBean;
import com.nornenia.community.ework2.order.OrderActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StationActivityTest {

	/**
	 * Formatted once per test instance with the default locale, in the same form the list puts
	 * into the detail intent.
	 */
	private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

	@Before
	public void setUp() throws Exception {
		// The guard means only the first setUp in the process initializes Fresco.
		if (!Fresco.hasBeenInitialized()) {
			Fresco.initialize(RuntimeEnvironment.getApplication());
		}
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void booksTodaysStationAndTheOrderIsListed() throws Exception {
		final StationActivity activity = Robolectric.buildActivity(StationActivity.class).setup().get();
		// todayList is null until the fragment's view exists, so the null check is part of the
		// wait.
		Backend.await(() -> todayList(activity) != null && todayList(activity).getAdapter().getItemCount() > 0);
		RecyclerView list = todayList(activity);
		// The project's three stations and the end-of-list row.
		assertEquals(4, list.getAdapter().getItemCount());
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.getChildAt(0).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		// The first tab is today's list, so the opened detail carries today's date.
		assertEquals(today, opened.getStringExtra("key_station_detail_date"));

		final StationDetailActivity detail = Robolectric.buildActivity(StationDetailActivity.class, opened).setup().get();
		// The loading view turns GONE once the detail has loaded.
		Backend.await(() -> detail.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
		assertEquals("A座3层开放工位", ((TextView) detail.findViewById(R.id.tv_station_name)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One tap on the plus raises the number to 2.
		detail.findViewById(R.id.tv_add_station).performClick();
		assertEquals("2", ((EditText) detail.findViewById(R.id.et_station_book_number)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		detail.findViewById(R.id.tv_book_now).performClick();
		Intent order = shadowOf(detail).getNextStartedActivity();
		// The chosen number reaches the order screen as an int extra.
		assertEquals(2, order.getIntExtra("key_station_book_number", 0));

		final StationOrderActivity confirm = Robolectric.buildActivity(StationOrderActivity.class, order).setup().get();
		Backend.await(() -> confirm.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
		// 2 x 50.00, as the server prices it; name and phone come from the login.
		assertEquals("100.00", ((TextView) confirm.findViewById(R.id.tv_total_price)).getText().toString());
		assertTrue(confirm.findViewById(R.id.tv_book_now).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		confirm.findViewById(R.id.tv_book_now).performClick();
		// Waits for the booked notice after the tap.
		Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// Reads the booking the server stored for st1.
		JsonObject stored = order("st1");
		assertEquals(2, stored.get("amount").getAsInt());
		assertEquals("待支付", stored.get("statusDesc").getAsString());

		// 我知道了 opens the payment; the billing stand-in leaves it unpaid, so the order's detail opens
		Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_single) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_single).performClick();
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		// Returns RESULT_CANCELED from the payment screen, as an unpaid payment would; the confirm
		// screen then starts the order's detail.
		shadowOf(confirm).receiveResult(pay, Activity.RESULT_CANCELED, null);
		Intent unpaid = shadowOf(confirm).getNextStartedActivity();
		assertEquals(stored.get("id").getAsString(), unpaid.getStringExtra("key_id_subscribe_detail"));
		final SubscribeDetailsNewActivity detailOfOrder = Robolectric.buildActivity(SubscribeDetailsNewActivity.class, unpaid).setup().get();
		// Waits until the order detail's views show the station name.
		Backend.await(() -> Backend.texts(detailOfOrder.getWindow().getDecorView()).contains("A座3层开放工位"));
		assertTrue(Backend.texts(detailOfOrder.getWindow().getDecorView()).contains("去支付"));

		final OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		final RecyclerView rows = ((PullToRefreshRecyclerView) orders.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// The order list loads on its own, so its rows are polled; its first row is the booking
		// just made.
		Backend.await(() -> rows.getAdapter().getItemCount() > 0);
		rows.measure(0, 0);
		rows.layout(0, 0, 1080, 1920);
		View first = rows.getChildAt(0);
		assertEquals("A座3层开放工位", ((TextView) first.findViewById(R.id.tv_ework2_house_name)).getText().toString());
		assertEquals("待支付", ((TextView) first.findViewById(R.id.tv_ework2_order_status)).getText().toString());
	}

	@Test
	public void aFreeStationIsBookedWithoutPayment() throws Exception {
		// Builds the order intent directly for a station priced 0.00, one place, today.
		Intent order = new Intent().putExtra("key_station_book", station("st3", "C座1层共享工位", "0.00"))
				.putExtra("key_station_book_number", 1).putExtra("key_station_detail_date", today);
		final StationOrderActivity confirm = Robolectric.buildActivity(StationOrderActivity.class, order).setup().get();
		Backend.await(() -> confirm.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		confirm.findViewById(R.id.tv_book_now).performClick();
		// the loading dialog shows first; wait for the booked notice
		Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_single) != null);
		Dialog notice = ShadowDialog.getLatestDialog();
		notice.findViewById(R.id.tv_confirm_single).performClick();

		// Closing the notice finishes the screen with result_pay_complete true, and the server
		// stores the order as already booked.
		assertTrue(confirm.isFinishing());
		assertTrue(shadowOf(confirm).getResultIntent().getBooleanExtra("result_pay_complete", false));
		assertEquals("已预订", order("st3").get("statusDesc").getAsString());
	}

	@Test
	public void moreThanWhatRemainsIsRefused() throws Exception {
		Intent detailIntent = new Intent().putExtra("key_station_detail", station("st2", "B座5层独立工位", "80.00"))
				.putExtra("key_station_detail_date", today);
		final StationDetailActivity detail = Robolectric.buildActivity(StationDetailActivity.class, detailIntent).setup().get();
		Backend.await(() -> detail.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
		// Two places remain: a typed 9 is brought back to 2.
		EditText number = (EditText) detail.findViewById(R.id.et_station_book_number);
		number.setText("9");
		// The number is clamped as soon as it is set, so the check can follow at once.
		assertEquals("2", number.getText().toString());

		// The server refuses to price 3 of them.
		Intent order = new Intent().putExtra("key_station_book", station("st2", "B座5层独立工位", "80.00"))
				.putExtra("key_station_book_number", 3).putExtra("key_station_detail_date", today);
		final StationOrderActivity confirm = Robolectric.buildActivity(StationOrderActivity.class, order).setup().get();
		final LoadStateView state = (LoadStateView) confirm.findViewById(R.id.layout_loading_status);
		// Waits until the load ends, whether it succeeded or failed.
		Backend.await(() -> !state.isLoading());
		assertEquals("剩余工位不足", ShadowToast.getTextOfLatestToast());
		// On refusal the container never turns visible.
		assertFalse(confirm.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
	}

	/**
	 * Finds the list of the StationListFragment at position 0 whose view has been created. It
	 * returns null when there is none yet, and callers treat null as not ready.
	 */
	private static RecyclerView todayList(StationActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof StationListFragment && fragment.getView() != null
					&& fragment.getArguments().getInt("_position") == 0) {
				return ((PullToRefreshRecyclerView) fragment.getView().findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
			}
		}
		return null;
	}

	private static StationBean station(String id, String name, String price) {
		// Only id, name and price vary; the image is empty, the amount is 1, the unit is per day
		// and isSupportBill is "0".
		return new Gson().fromJson("{\"id\":\"" + id + "\",\"houseName\":\"" + name + "\",\"houseImage\":\"\",\"amount\":1,"
				+ "\"commonHouseBean\":{\"price\":\"" + price + "\",\"unit\":\"元/天\",\"isSupportBill\":\"0\"}}", StationBean.class);
	}

	private static JsonObject order(String houseId) throws Exception {
		JsonObject found = null;
		// Scans every stationOrders row and keeps the last one for the house, so a later booking
		// wins; it returns null when none matches.
		for (JsonElement row : Backend.start().state.table("stationOrders")) {
			if (houseId.equals(row.getAsJsonObject().get("houseId").getAsString())) {
				found = row.getAsJsonObject();
			}
		}
		return found;
	}
}
