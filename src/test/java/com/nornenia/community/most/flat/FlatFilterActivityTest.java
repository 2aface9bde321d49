/*
 * Walks the flat filter the way a user does. The region label opens FlatRegionActivity for a
 * result. A tap on a district returns that district's id. The result is fed back to the filter,
 * two room-type taps follow, and the filter button returns the completed FlatFilterInfo. A second
 * test checks that the deposit explanation screen loads its text.
 */
package com.nornenia.community.most.flat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.FlatFilterInfo;
import com.nornenia.community.views.FlowListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FlatFilterActivityTest {

	@Before
	public void setUp() throws Exception {
		// Every test here needs a logged-in account.
		Backend.login("13800000001", "123456");
	}

	@Test
	public void picksARegionAndARoomTypeAndReturnsTheFilter() throws Exception {
		FlatFilterInfo info = new FlatFilterInfo();
		info.setCityName("深圳");
		// Only the city is set, so the region reads 不限 until a district is picked.
		Intent intent = new Intent().putExtra("key_flat_filter_info", info);
		FlatFilterActivity filter = Robolectric.buildActivity(FlatFilterActivity.class, intent).setup().get();
		assertEquals("不限", ((TextView) filter.findViewById(R.id.tv_region)).getText().toString());

		filter.findViewById(R.id.tv_region).performClick();
		// The region tap starts FlatRegionActivity for a result. The test builds that screen from
		// the recorded intent and feeds its answer back later.
		ShadowActivity.IntentForResult forRegion = shadowOf(filter).getNextStartedActivityForResult();
		assertEquals(FlatRegionActivity.class.getName(), forRegion.intent.getComponent().getClassName());

		// the region screen loads the cities, selects the first, and lists its districts
		final FlatRegionActivity region = Robolectric.buildActivity(FlatRegionActivity.class, forRegion.intent).setup().get();
		Backend.await(() -> region.findViewById(R.id.id_content).getVisibility() == View.VISIBLE);
		// For the first city, the screen shows two cities, two districts with 南山区 first, and two
		// stations on the first metro line.
		assertEquals(2, ((FlowListView) region.findViewById(R.id.list_city)).getChildCount());
		ListView towns = (ListView) region.findViewById(R.id.list_town_mtro);
		assertEquals(2, towns.getAdapter().getCount());
		assertEquals("南山区", towns.getAdapter().getItem(0));
		// the first metro line of 深圳 and its stations
		assertEquals(2, ((ListView) region.findViewById(R.id.list_metro_station)).getAdapter().getCount());
		// Tapping district 0 returns at once, with RESULT_OK and that district's id, ft1.
		towns.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(region).getResultCode());
		Intent picked = shadowOf(region).getResultIntent();
		assertEquals("ft1", picked.getStringExtra("key_flat_region_result_id"));

		// Delivering the result to the filter replaces 不限 with the district's name.
		shadowOf(filter).receiveResult(forRegion.intent, Activity.RESULT_OK, picked);
		assertEquals("南山区", ((TextView) filter.findViewById(R.id.tv_region)).getText().toString());
		filter.findViewById(R.id.tv_type_share).performClick();
		filter.findViewById(R.id.tv_type_suite).performClick();
		filter.findViewById(R.id.btn_filter).performClick();

		FlatFilterInfo result = (FlatFilterInfo) shadowOf(filter).getResultIntent().getSerializableExtra("key_flat_filter_info");
		assertEquals("ft1", result.getHouseRegion());
		// share then suite: only one room type stays chosen
		assertEquals("2", result.getRoomType());
		// The filter button both sets the result and finishes the screen.
		assertTrue(filter.isFinishing());
	}

	@Test
	public void showsWhyADepositIsPaid() throws Exception {
		final FlatWhyDepositActivity activity = Robolectric.buildActivity(FlatWhyDepositActivity.class).setup().get();
		// The loading layout goes GONE once the explanation has loaded.
		Backend.await(() -> activity.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
		assertTrue(((TextView) activity.findViewById(R.id.tv_info)).getText().toString().contains("定金抵扣首月房租"));
	}
}
