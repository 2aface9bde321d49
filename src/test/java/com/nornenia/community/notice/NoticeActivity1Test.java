/*
 * Exercises the MVP notice list and its details screen, with project p1 chosen and an account
 * logged in. The list must fill with a full first page, newest first. A tap opens
 * NoticeDetailsActivity carrying the tapped notice's id. One test opens the details for n1 and
 * expects the importance label. Another recreates the activity and expects the list to load again.
 */
package com.nornenia.community.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * The MVP variant of the notice list: NoticeActivity1 builds the Dagger component, its
 * NoticeListFragment asks the presenter, whose use case runs on the executor threads and answers
 * on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivity1Test {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// The notices listed belong to project p1.
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void listsTheProjectsNoticesAndOpensOne() throws Exception {
		final NoticeActivity1 activity = Robolectric.buildActivity(NoticeActivity1.class).setup().get();
		assertEquals("物业公告", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter is set only once the presenter's answer reaches the main thread, so
				// the test waits for it before counting.
				return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
			}
		});
		// A full first page of the project's notices, the newest first.
		assertEquals(10, list.getAdapter().getItemCount());
		list.measure(0, 0);
		// Laid out by hand so that getChildAt(0) is the first, newest notice.
		list.layout(0, 0, 1080, 1920);
		View first = list.getChildAt(0);
		assertEquals("【物业公告】垃圾分类指引", ((TextView) first.findViewById(R.id.tv_notice_title)).getText().toString());

		first.performClick();
		// The tap starts the details screen. Its id extra is checked against the server's notices
		// table, where the title has no 【物业公告】 prefix.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(NoticeDetailsActivity.class.getName(), opened.getComponent().getClassName());
		String id = opened.getStringExtra("key_id_notice_detail");
		assertEquals("垃圾分类指引", Backend.start().state.find("notices", "id", id).get("title").getAsString());
	}

	@Test
	public void anImportantNoticeSaysSoOnItsDetail() throws Exception {
		// the Intent the list builds for the notice n1, which the server marks important
		Intent intent = new Intent().putExtra("key_id_notice_detail", "n1");
		final NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get();
		final TextView title = (TextView) details.findViewById(R.id.tv_notice_title);
		// The title fills in once the details have loaded, and the degree label is checked only
		// after that.
		Backend.await(() -> title.getText().length() > 0);
		TextView degree = (TextView) details.findViewById(R.id.tv_notice_degree);
		assertEquals(View.VISIBLE, degree.getVisibility());
		assertEquals("重要", degree.getText().toString());
	}

	@Test
	public void aTurnedScreenListsTheNoticesAgain() throws Exception {
		ActivityController<NoticeActivity1> controller = Robolectric.buildActivity(NoticeActivity1.class).setup();
		// recreate destroys the activity and builds a new one, as a screen rotation does. The new
		// instance must load its list on its own.
		controller.recreate();
		final RecyclerView list = ((PullToRefreshRecyclerView) controller.get().findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
	}
}
