/*
 * Checks the recommended-houses entry of the function menu (module code M0109). It starts
 * HouseListActivity, whose list shows a house of project p1, and a tap on that row opens
 * HomeDetailActivity. Intents are caught through Robolectric's shadow instead of starting the
 * activities. The list is laid out by hand so its rows exist as views.
 */
package com.nornenia.community.mifc.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.nornenia.community.home.HomeDetailActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.JumpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HouseListActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void theRecommendedHousesEntryListsTheProjectsHousesAndOpensOne() throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.jumpto(home, new Gson().fromJson("{\"code\":\"M0109\",\"name\":\"翰林推介\",\"showType\":\"1\"}", FunctionModuleInfo.class));
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(HouseListActivity.class.getName(), intent.getComponent().getClassName());

		final HouseListActivity activity = Robolectric.buildActivity(HouseListActivity.class, intent).setup().get();
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.listview_pull_to_refresh);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for the adapter to be set and to hold at least one house.
				return list.getAdapter() != null && list.getAdapter().getItemCount() >= 1;
			}
		});
		// Measuring and laying out the list is what makes its first row a child view that can be
		// read and clicked.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		View row = list.getChildAt(0);
		assertEquals("金融中心 A 座 12 层", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

		// Tapping the house opens its page.
		row.performClick();
		// The click starts no real activity; the shadow records the Intent, whose detail URL must
		// name the house id rh1.
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The URL itself is the failure message, so a mismatch shows what was sent.
		assertTrue(detail.getStringExtra("key_home_detail_url"), detail.getStringExtra("key_home_detail_url").contains("rh1"));
	}
}
