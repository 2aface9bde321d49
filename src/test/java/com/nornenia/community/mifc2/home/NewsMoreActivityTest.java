/*
 * Checks the news screen reached from the home tab. NewsMoreActivity receives the project's news
 * labels and fills a ViewPager with a leading 全部 page and one NewsFragment per label, and each
 * fragment then loads its own list. listOf finds a fragment by the label code in its arguments and
 * waits for its rows, so a test can read each page without swiping. A tap on the first 全部 row must
 * open HomeDetailActivity for that news.
 */
package com.nornenia.community.mifc2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.home.HomeDetailActivity;
import com.nornenia.community.mifc2.home.fragment.NewsFragment;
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
public class NewsMoreActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	/** The fragment of the page whose label code is code ("" for 全部), once its list has arrived. */
	private static RecyclerView listOf(final NewsMoreActivity activity, final String code) throws Exception {
		// A one-element array lets the anonymous Callable hand back the list it found, since a
		// captured local variable cannot be reassigned.
		final RecyclerView[] list = new RecyclerView[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The fragments are scanned again on every check because the pager can add them
				// after the first check. A fragment whose view is not yet created is skipped.
				for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
					if (fragment instanceof NewsFragment && fragment.getView() != null
							&& code.equals(fragment.getArguments().getString("key_type_code"))) {
						list[0] = ((PullToRefreshRecyclerView) fragment.getView().findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
					}
				}
				// The found list must also hold rows, because a fragment's list exists before its
				// request returns.
				return list[0] != null && list[0].getAdapter().getItemCount() > 0;
			}
		});
		return list[0];
	}

	@Test
	public void tabsTheNewsByLabelAndATapOpensTheNews() throws Exception {
		// The home tab's "more" on the news opens this screen with a plain intent.
		Intent more = new Intent(RuntimeEnvironment.getApplication(), NewsMoreActivity.class);
		NewsMoreActivity activity = Robolectric.buildActivity(NewsMoreActivity.class, more).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// The pager adapter stays null until the labels arrive, so the page count is read only
		// after it is set.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pager.getAdapter() != null;
			}
		});
		// "全部" and the project's two news labels.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("全部", pager.getAdapter().getPageTitle(0).toString());
		assertEquals("园区动态", pager.getAdapter().getPageTitle(1).toString());

		// 全部: the project's three news, newest first, and the footer that ends a short page.
		RecyclerView all = listOf(activity, "");
		// Three news plus the footer give 4. NL01 is page 1, next to the shown page 0, so
		// ViewPager's default offscreen limit of one page has already built its fragment for
		// listOf to find.
		assertEquals(4, all.getAdapter().getItemCount());
		// 园区动态 (NL01): only its two news.
		assertEquals(3, listOf(activity, "NL01").getAdapter().getItemCount());

		all.measure(0, 0);
		all.layout(0, 0, 1080, 1920);
		View first = all.getChildAt(0);
		assertEquals("园区春季运动会报名开始", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
		SystemClock.sleep(1000); // a tap, not a double tap
		first.findViewById(R.id.id_item).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertNotNull(detail);
		assertEquals(HomeDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The & on both sides makes the check match the id=hn1 parameter alone, not a longer id
		// that begins with hn1.
		assertTrue(detail.getStringExtra("key_home_detail_url").contains("&id=hn1&"));
	}
}
