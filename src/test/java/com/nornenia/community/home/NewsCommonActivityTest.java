/*
 * Opens NewsCommonActivity with a module that has only its code, M040102, set. It checks the 企业活动
 * title and the list of project p1's activities loaded from Backend. It also checks that tapping
 * the first row starts HomeDetailActivity with a URL carrying that activity's id.
 */
package com.nornenia.community.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NewsCommonActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void theActivitiesModuleListsTheProjectsActivitiesAndATapOpensOne() throws Exception {
		// The home tab's activities "more" (HomeFragment.jumpActivityMore): module M040102.
		RetFunctionModuleNavigate.FunctionModuleInfo module = new RetFunctionModuleNavigate.FunctionModuleInfo();
		// The code alone selects both the activities list and its title.
		module.setCode("M040102");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommonActivity.class);
		intent.putExtra("module_info_state", module);
		NewsCommonActivity activity = Robolectric.buildActivity(NewsCommonActivity.class, intent).setup().get();

		assertEquals("企业活动", ((TextView) activity.findViewById(R.id.tv_title_action_bar_top)).getText().toString());
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.listview_pull_to_refresh);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the first page has arrived; the exact count is checked once it is
				// non-zero.
				return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
			}
		});
		// The two ACT001 activities, newest first, and the footer that ends a short page.
		assertEquals(3, list.getAdapter().getItemCount());
		// A measure spec of 0 is UNSPECIFIED with size 0; the layout at 1080x1920 then creates the
		// row views that getChildAt reads.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		View first = list.getChildAt(0);
		// Child 0 is the newest of the two activities.
		assertEquals("周末亲子手工活动", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("A座一层大堂", ((TextView) first.findViewById(R.id.tv_addr)).getText().toString());
		assertEquals("企业篮球友谊赛", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

		SystemClock.sleep(1000); // a tap, not a double tap
		first.performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertNotNull(detail);
		assertEquals(HomeDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The id sits between other query parameters, hence the & on both sides of id=ha1.
		assertTrue(detail.getStringExtra("key_home_detail_url").contains("&id=ha1&"));
	}
}
