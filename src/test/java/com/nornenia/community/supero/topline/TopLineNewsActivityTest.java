/*
 * Opens TopLineNewsActivity for project p1, logged in by setUp, and checks that it lists that
 * project's news newest first. It also checks that tapping a row opens HomeDetailActivity for that
 * item. Rows are awaited through the adapter, and the list is laid out so getChildAt has views.
 * The tap's Intent is read from the activity's shadow, so nothing is launched.
 */
package com.nornenia.community.supero.topline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.home.HomeDetailActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 园区头条: 列出服务器上本项目的新闻 (最新在前), 点一条打开它的详情页。 */
@RunWith(RobolectricTestRunner.class)
public class TopLineNewsActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void listsTheProjectsNewsAndOpensOne() throws Exception {
		// 首页头条的 "更多": new Intent(getContext(), TopLineNewsActivity.class)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopLineNewsActivity.class);
		TopLineNewsActivity activity = Robolectric.buildActivity(TopLineNewsActivity.class, intent).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(() -> list.getAdapter().getItemCount() > 0);
		// p1's three news and the end-of-list row (p2's news is not there)
		assertEquals(4, list.getAdapter().getItemCount());
		// Without measure and layout the RecyclerView has no child views, and getChildAt(0) would
		// be null.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		View first = list.getChildAt(0);
		assertEquals("园区春季运动会报名开始", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("园区停车场改造通知", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

		first.performClick();
		// getNextStartedActivity returns the Intent the click recorded, or null if none was
		// started.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeDetailActivity.class.getName(), opened.getComponent().getClassName());
		String url = opened.getStringExtra("key_home_detail_url");
		// The ampersands on both sides make id=hn1 match only as a whole parameter inside the
		// query, not as the start of, say, id=hn10; the url doubles as the failure message.
		assertTrue(url, url.contains("&id=hn1&"));
	}
}
