/*
 * One test changes the city on the rental store screen. The screen first loads with its default
 * city and two stores. The test then opens RentChangeCityActivity for a result, narrows the cities
 * with a search and picks one, and feeds that result back. Once the store list shows the new
 * city's single store, it picks that store and checks the city id, park id and park name in the
 * screen's result.
 */
package com.nornenia.community.rentcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RentStoreActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	@Test
	public void changesTheCityAndPicksOneOfItsStores() throws Exception {
		final RentStoreActivity store = Robolectric.buildActivity(RentStoreActivity.class).setup().get();
		// The container becomes visible only after the stores have loaded.
		Backend.await(() -> store.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
		assertEquals("上海", ((TextView) store.findViewById(R.id.tv_city)).getText().toString());
		assertEquals(2, ((ListView) store.findViewById(R.id.list_store)).getAdapter().getCount());

		store.findViewById(R.id.tv_change_city).performClick();
		// The city screen is started for a result, so its intent is kept to deliver the pick back
		// later.
		ShadowActivity.IntentForResult forCity = shadowOf(store).getNextStartedActivityForResult();
		assertEquals(RentChangeCityActivity.class.getName(), forCity.intent.getComponent().getClassName());
		RentChangeCityActivity city = Robolectric.buildActivity(RentChangeCityActivity.class, forCity.intent).setup().get();
		ListView cities = (ListView) city.findViewById(R.id.list_city);
		// Two cities are listed unfiltered; the search filters synchronously, leaving one.
		assertEquals(2, cities.getAdapter().getCount());
		// searching keeps only the matching city
		((TextView) city.findViewById(R.id.et_search)).setText("深");
		assertEquals(1, cities.getAdapter().getCount());
		cities.performItemClick(null, 0, 0);
		Intent picked = shadowOf(city).getResultIntent();
		// The picked city returns its id rc2 under KEY_CITY_ID.
		assertEquals("rc2", picked.getStringExtra(ConstantData.KEY_CITY_ID));

		// The result is delivered by hand; the new city name and its one store are asserted
		// straight away, with no wait.
		shadowOf(store).receiveResult(forCity.intent, Activity.RESULT_OK, picked);
		assertEquals("深圳", ((TextView) store.findViewById(R.id.tv_city)).getText().toString());
		ListView stores = (ListView) store.findViewById(R.id.list_store);
		assertEquals(1, stores.getAdapter().getCount());
		stores.performItemClick(null, 0, 0);
		// Picking a store sets a result carrying KEY_CITY_ID, KEY_PARK_ID and KEY_PARK_NAME.
		Intent result = shadowOf(store).getResultIntent();
		assertEquals("rc2", result.getStringExtra(ConstantData.KEY_CITY_ID));
		assertEquals("rp3", result.getStringExtra(ConstantData.KEY_PARK_ID));
		assertEquals("南山门店", result.getStringExtra(ConstantData.KEY_PARK_NAME));
	}
}
