/*
 * Opens the property team screen for project p1, waits until its first fragment has a view and
 * that fragment's list has rows, then taps the hammer control on the second row. It checks that
 * ThrowHammerActivity is started and that the web page it loads ends with that member's user id.
 */
package com.nornenia.community.redflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.supero.realestate.RealEstateTeamActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 扔锤子: 物业团队里点一位成员的 "扔锤子", 打开的网页是给这位成员的。 */
@RunWith(RobolectricTestRunner.class)
public class ThrowHammerActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// The project id p1 picks which team the screen loads.
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void opensThePageForTheTappedMember() throws Exception {
		RealEstateTeamActivity team = Robolectric.buildActivity(RealEstateTeamActivity.class).setup().get();
		// The fragment is added asynchronously; both the fragment and its view have to exist
		// before the list can be found inside it.
		Backend.await(() -> !team.getSupportFragmentManager().getFragments().isEmpty()
				&& team.getSupportFragmentManager().getFragments().get(0).getView() != null);
		final RecyclerView list = ((PullToRefreshRecyclerView) team.getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(() -> list.getAdapter().getItemCount() > 0);
		list.measure(0, 0);
		// The list is measured and laid out by hand so that its rows have views for getChildAt.
		list.layout(0, 0, 1080, 1920);
		// 第二位: 李巡逻 (es2)
		assertEquals("李巡逻", ((TextView) list.getChildAt(1).findViewById(R.id.tv_personal_name)).getText().toString());
		// The hammer control inside the row starts the page, not a click on the row as a whole.
		list.getChildAt(1).findViewById(R.id.ll_hammer).performClick();

		Intent opened = shadowOf(team).getNextStartedActivity();
		assertEquals(ThrowHammerActivity.class.getName(), opened.getComponent().getClassName());
		ThrowHammerActivity hammer = Robolectric.buildActivity(ThrowHammerActivity.class, opened).setup().get();
		// getLastLoadedUrl gives the last URL passed to loadUrl; only its suffix is checked, so
		// the base address and any other parameters are left open.
		String url = shadowOf((WebView) hammer.findViewById(R.id.web_view)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("&userId=es2"));
	}
}
