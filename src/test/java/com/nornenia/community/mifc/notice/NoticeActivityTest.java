/*
 * Drives the notice screens through Robolectric against the test Backend. Each test logs in, picks
 * a project with CacheUtils.setProjectId before NoticeActivity is built, waits through
 * Backend.await for either rows or the empty state, and then reads views. The first test follows a
 * tapped row into NoticeDetailsActivity by building that activity by hand from the intent the list
 * started.
 */
package com.nornenia.community.mifc.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	@Test
	public void listsPagesAndOpensANotice() throws Exception {
		CacheUtils.setProjectId("p1");
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// returned activity is on screen as a user would see it.
		final NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// The rows arrive asynchronously, so the adapter count is read only after the condition
		// handed to Backend.await has found at least one row.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getItemCount() > 0;
			}
		});
		// The newest of the project's 12 notices comes first, 10 to a page.
		assertEquals(10, list.getAdapter().getItemCount());
		// A RecyclerView creates its child views only during layout, and without measure and
		// layout here getChildAt(0) would return null. measure(0, 0) passes an UNSPECIFIED spec of
		// size zero, and the 1080 by 1920 frame leaves room for the first rows.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		View first = list.getChildAt(0);
		assertEquals("垃圾分类指引", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

		SystemClock.sleep(1000); // a tap, not a double tap
		first.performClick();
		// Under Robolectric the tap launches nothing. getNextStartedActivity takes the intent from
		// the record of started activities, and the details screen is then built from that intent.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(NoticeDetailsActivity.class.getName(), opened.getComponent().getClassName());
		final NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, opened).setup().get();
		// The details screen counts as loaded once its scroll view id_sview_activity_notice_detail
		// turns VISIBLE. Reading the title before that could find it empty.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return details.findViewById(R.id.id_sview_activity_notice_detail).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("垃圾分类指引", ((TextView) details.findViewById(R.id.tv_notice_title)).getText().toString());
		assertTrue(((TextView) details.findViewById(R.id.tv_notice_content)).getText().toString().contains("详情请咨询物业服务中心"));
	}

	@Test
	public void anEmptyProjectShowsTheEmptyState() throws Exception {
		// Project p2 has no notices, so the load ends with the content container hidden rather
		// than with rows.
		CacheUtils.setProjectId("p2");
		final NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		final View container = activity.findViewById(R.id.layout_ui_container);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return container.getVisibility() == View.GONE;
			}
		});
		// A state view that is visible but not loading is showing its empty result, not a spinner.
		LoadStateView state = (LoadStateView) activity.findViewById(R.id.layout_loading_status);
		assertEquals(View.VISIBLE, state.getVisibility());
		assertTrue(!state.isLoading());
	}
}
