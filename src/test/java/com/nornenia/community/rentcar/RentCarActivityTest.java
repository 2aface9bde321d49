/*
 * Tests car rental through the store, models and booking screens. pickStore is shared by both
 * tests: it opens the store screen for a result, waits for it to load, picks the first store and
 * feeds the result back. The first test shows that submit stays disabled while the return time is
 * missing. The second supplies the return time and goes through a two-hour booking, then checks
 * the car's status and the new order in the backend state.
 */
package com.nornenia.community.rentcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RentCarActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/** Picks the first store of the first city through the store screen. */
	private static void pickStore(RentCarActivity rent) throws Exception {
		rent.findViewById(R.id.id_get_car_store).performClick();
		// The store screen is started for a result, so getNextStartedActivityForResult supplies
		// its intent for receiveResult later.
		ShadowActivity.IntentForResult forStore = shadowOf(rent).getNextStartedActivityForResult();
		assertEquals(RentStoreActivity.class.getName(), forStore.intent.getComponent().getClassName());
		final RentStoreActivity store = Robolectric.buildActivity(RentStoreActivity.class, forStore.intent).setup().get();
		// The store screen shows its container only after its data loads, so the test waits on its
		// visibility.
		Backend.await(() -> store.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
		assertEquals("上海", ((TextView) store.findViewById(R.id.tv_city)).getText().toString());
		ListView stores = (ListView) store.findViewById(R.id.list_store);
		assertEquals(2, stores.getAdapter().getCount());
		stores.performItemClick(null, 0, 0);
		// The picked store reaches the rental screen only through this manual receiveResult with
		// RESULT_OK.
		shadowOf(rent).receiveResult(forStore.intent, Activity.RESULT_OK, shadowOf(store).getResultIntent());
	}

	@Test
	public void aBookingWithoutAReturnTimeIsRefused() throws Exception {
		RentCarActivity rent = Robolectric.buildActivity(RentCarActivity.class).setup().get();
		pickStore(rent);
		assertEquals("金融中心园区门店", ((TextView) rent.findViewById(R.id.tv_get_car_store)).getText().toString());
		((CheckBox) rent.findViewById(R.id.cb_confirm)).setChecked(true);
		// store, pick-up time and agreement are there, but no return time
		assertFalse(rent.findViewById(R.id.btn_submit).isEnabled());
	}

	@Test
	public void booksACarOfTheChosenStore() throws Exception {
		RentCarActivity rent = Robolectric.buildActivity(RentCarActivity.class).setup().get();
		pickStore(rent);
		((CheckBox) rent.findViewById(R.id.cb_confirm)).setChecked(true);
		// dropCarTime and then onDateTimePick are called directly in place of a picker dialog;
		// once the pick is made, submit becomes enabled.
		rent.dropCarTime();
		rent.onDateTimePick(true, "2026-12-20 18:00");
		assertTrue(rent.findViewById(R.id.btn_submit).isEnabled());
		rent.findViewById(R.id.btn_submit).performClick();
		Intent models = shadowOf(rent).getNextStartedActivity();
		assertEquals(RentModelsActivity.class.getName(), models.getComponent().getClassName());
		// The models screen receives the park id rp1 of the first store.
		assertEquals("rp1", models.getStringExtra("key_park_id"));

		// the models screen for a two-hour rental
		models.putExtra("key_park_interval", 120);
		final RentModelsActivity modelsActivity = Robolectric.buildActivity(RentModelsActivity.class, models).setup().get();
		final RecyclerView cars = ((PullToRefreshRecyclerView) modelsActivity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(() -> cars.getAdapter().getItemCount() > 0);
		// the booked GL8 is not offered
		assertEquals(2, cars.getAdapter().getItemCount());
		cars.measure(0, 0);
		cars.layout(0, 0, 1080, 1920);
		assertEquals("大众朗逸", ((TextView) cars.getChildAt(0).findViewById(R.id.tv_car_models)).getText().toString());
		cars.getChildAt(0).findViewById(R.id.btn_book).performClick();
		Intent book = shadowOf(modelsActivity).getNextStartedActivity();
		assertEquals(RentBookActivity.class.getName(), book.getComponent().getClassName());

		final RentBookActivity bookActivity = Robolectric.buildActivity(RentBookActivity.class, book).setup().get();
		// 0.5 a minute for 120 minutes, and 20 of driver insurance for the day
		((CheckBox) bookActivity.findViewById(R.id.cb_carrisk)).setChecked(true);
		// 0.5 × 120 = 60, plus 20 of insurance, gives 80, shown with two decimals.
		assertEquals("预计费用：80.00元", ((TextView) bookActivity.findViewById(R.id.tv_cast)).getText().toString());
		bookActivity.findViewById(R.id.btn_submit).performClick();
		// The button text changing to 查看订单 marks that the booking request succeeded.
		Backend.await(() -> "查看订单".equals(((Button) bookActivity.findViewById(R.id.btn_submit)).getText().toString()));

		JsonObject car = Backend.start().state.find("rentCars", "id", "car1");
		// After booking, car1 has status "1", and an order referencing car1 exists for account u1.
		assertEquals("1", car.get("status").getAsString());
		JsonObject order = Backend.start().state.find("subscriptions", "carId", "car1");
		assertNotNull(order);
		assertEquals("u1", order.get("accountId").getAsString());
		// the order asks for the estimate the screen showed
		assertEquals("80.00", order.get("notPay").getAsString());
	}
}
