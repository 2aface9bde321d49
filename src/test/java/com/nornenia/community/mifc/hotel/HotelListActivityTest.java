/*
 * Checks that the hotel entry of the function menu (module code M0108) starts HotelListActivity,
 * and that the list shows project p1's hotels in the order received. The test captures the Intent
 * that jumpto starts from a bare Activity and builds HotelListActivity from it. It waits for at
 * least two rows, then lays the list out so its first rows exist as child views.
 */
package com.nornenia.community.mifc.hotel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.JumpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HotelListActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// Selects project p1, whose hotels the list is expected to show.
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void theHotelMenuEntryListsTheProjectsHotels() throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.jumpto(home, new Gson().fromJson("{\"code\":\"M0108\",\"name\":\"酒店信息\",\"showType\":\"1\"}", FunctionModuleInfo.class));
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(HotelListActivity.class.getName(), intent.getComponent().getClassName());

		final HotelListActivity activity = Robolectric.buildActivity(HotelListActivity.class, intent).setup().get();
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.listview_pull_to_refresh);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter may still be null right after setup, so it is checked before its
				// rows are counted.
				return list.getAdapter() != null && list.getAdapter().getItemCount() >= 2;
			}
		});
		// A RecyclerView creates child views only once it is measured and laid out; the 1080×1920
		// box gives room for the rows read below.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		assertEquals("金融中心酒店", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("商务出行首选", ((TextView) list.getChildAt(0).findViewById(R.id.tv_theme)).getText().toString());
		assertEquals("江景精品酒店", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
	}
}
