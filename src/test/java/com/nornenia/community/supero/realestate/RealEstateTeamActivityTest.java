/*
 * Opens RealEstateTeamActivity for project p1, after the login in setUp, and checks that the first
 * pager page lists that project's guards. The test waits for the pager adapter to report four
 * pages and takes the view of the first fragment in the support manager. It then reaches the
 * RecyclerView inside that page's PullToRefreshRecyclerView and waits for rows before reading
 * counts and texts.
 */
package com.nornenia.community.supero.realestate;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealEstateTeamActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	@Test
	public void showsTheSecurityTeamOfTheProject() throws Exception {
		CacheUtils.setProjectId("p1");
		final RealEstateTeamActivity activity = Robolectric.buildActivity(RealEstateTeamActivity.class).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
		final View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
		final RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(() -> list.getAdapter().getItemCount() > 0);
		// the two guards of p1 and the "all shown" footer
		assertEquals(3, list.getAdapter().getItemCount());
		// measure(0, 0) passes an unspecified spec; layout then gives the list a 1080×1920 area,
		// so getChildAt returns the first rows.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		assertEquals("王保安", ((TextView) list.getChildAt(0).findViewById(R.id.tv_personal_name)).getText().toString());
		assertEquals("0", ((TextView) list.getChildAt(1).findViewById(R.id.tv_red_num)).getText().toString());
	}
}
