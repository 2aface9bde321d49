/*
 * Tests the company search screen. The industry list sits on pager page 0 and company results on
 * page 1. Setup clears the stored recent search so that each test starts with no history. The
 * first test taps an industry and checks the results, then goes back and checks that the search
 * was saved to preferences and shown as a tag. The second test checks that a two-character key
 * only raises a toast, leaves nothing saved and keeps the result container hidden.
 */
package com.nornenia.community.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.nornenia.community.views.taggroup.TagGroup;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.nornenia.community.mifc.complain.ComplainActivityTest.row;

/**
 * The company search (search/CompanySearchActivity, as the home screen starts it): the industry
 * page lists the industries; one tapped is searched, its companies listed and the search
 * remembered; a key that is too short is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanySearchActivityTest {
	/**
	 * The controller is kept so tearDown can pause, stop and destroy the same activity the test
	 * used.
	 */
	private ActivityController<CompanySearchActivity> controller;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
		// Empty recent search means no history, which is why the recent-search block starts
		// hidden.
		PreferencesUtils.putRecentSearch(RuntimeEnvironment.getApplication(), "");
		controller = Robolectric.buildActivity(CompanySearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CompanySearchActivity.class)).setup();
	}

	@After
	public void tearDown() {
		// Taking the activity through its full lifecycle after each test keeps its fragments and
		// pending work from reaching the next test.
		controller.pause().stop().destroy();
	}

	/**
	 * Pages are fragments held by FragmentPagerItemAdapter. A page's view is its fragment's root
	 * view.
	 */
	private View page(int position) {
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewpager);
		return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView();
	}

	/**
	 * Each page wraps its list in a pull-to-refresh view, and the inner RecyclerView holds the
	 * rows.
	 */
	private static RecyclerView listIn(View page) {
		return ((PullToRefreshRecyclerView) page.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
	}

	@Test
	public void searchesAnIndustryAndRemembersIt() throws Exception {
		final View industries = page(0);
		final RecyclerView industryList = listIn(industries);
		// The server holds three industries for project p1, so a count of 3 shows they have all
		// loaded.
		Backend.await(() -> industryList.getAdapter().getItemCount() == 3);
		assertEquals(View.GONE, industries.findViewById(R.id.id_recent_search).getVisibility());

		// The row helper finds the list row whose given TextView shows the text. A null return
		// means no such row, as the later assertNull relies on.
		row(industryList, R.id.tv_title, "信息技术").performClick();
		CompanySearchActivity activity = controller.get();
		assertEquals("信息技术", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
		// Tapping an industry fills the search box with its name and switches the pager to the
		// results page.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
		final RecyclerView companies = listIn(page(1));
		Backend.await(() -> row(companies, R.id.tv_company_name, "华信科技有限公司") != null);
		// Only companies in the tapped industry are listed, so a company from another industry
		// must be absent.
		assertNull(row(companies, R.id.tv_company_name, "华信咨询有限公司"));

		// Back to the industry page: the search is remembered.
		activity.findViewById(R.id.btn_back).performClick();
		// The back button returns the pager to the industry page instead of closing the screen,
		// and it stores the search.
		assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals("信息技术", PreferencesUtils.getRecentSearch(activity));
		assertEquals(View.VISIBLE, industries.findViewById(R.id.id_recent_search).getVisibility());
		TagGroup tags = (TagGroup) industries.findViewById(R.id.tag_group_recent_search);
		assertEquals("信息技术", tags.getTagAt(0).getText().toString());
	}

	@Test
	public void aTooShortKeyIsRefusedAndNotRemembered() throws Exception {
		EditText search = (EditText) controller.get().findViewById(R.id.et_search);
		search.setText("华信");
		// The IME search action triggers the search just as the keyboard's search key would.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// "华信" is two Chinese characters, which is below the three-character minimum named in the
		// toast, so the search is refused before any request.
		assertEquals("请至少输入3个汉字或5个字母", ShadowToast.getTextOfLatestToast());
		assertEquals("", PreferencesUtils.getRecentSearch(controller.get()));
		assertNotNull(page(1));
		// The results page exists but its container stays hidden because no search ran.
		assertEquals(View.GONE, page(1).findViewById(R.id.layout_ui_container).getVisibility());
	}
}
