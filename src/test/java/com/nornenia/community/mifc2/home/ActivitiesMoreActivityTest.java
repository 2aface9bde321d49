/*
 * Checks the list reached from the home tab's activities "more" entry. After login and the choice
 * of project p1, ActivitiesMoreActivity is built from a plain intent, and its rows are awaited and
 * laid out. A tap on the first row's item view must then start HomeDetailActivity with a detail
 * URL that names the tapped activity.
 */
package com.nornenia.community.mifc2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.home.HomeDetailActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesMoreActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void listsTheProjectsActivitiesNewestFirstAndOpensOne() throws Exception {
		// The home tab's "more" on the activities opens this screen with a plain intent.
		Intent more = new Intent(RuntimeEnvironment.getApplication(), ActivitiesMoreActivity.class);
		final ActivitiesMoreActivity activity = Robolectric.buildActivity(ActivitiesMoreActivity.class, more).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter is tested for null before counting, because the condition can run
				// before the list has been given one.
				return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
			}
		});
		// Two activities and the footer that ends a short page.
		assertEquals(3, list.getAdapter().getItemCount());
		// Layout creates the row views. Before it, getChildAt(0) is null.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		View first = list.getChildAt(0);
		assertEquals("A座一层大堂", ((TextView) first.findViewById(R.id.tv_addr)).getText().toString());

		SystemClock.sleep(1000); // a tap, not a double tap
		// The click goes to the id_item view inside the row rather than to the row's root view.
		first.findViewById(R.id.id_item).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The & on both sides makes the check match the id=ha1 parameter alone, so a value such as
		// ha10 would not pass.
		assertTrue(detail.getStringExtra("key_home_detail_url").contains("&id=ha1&"));
	}
}
