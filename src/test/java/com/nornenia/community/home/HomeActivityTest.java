/*
 * Exercises the tabbed home screen against Backend's server state after logging in and selecting
 * project p1. setUp also discards FunctionModel so the menu comes from this run's requests.
 * Because data arrives from requests, the tests pass conditions to Backend.await and then read
 * visible strings with Backend.texts. Two tests clear the account's projects to cover the path
 * where the home screen finds a project itself. One adds an area whose parent matches nothing, and
 * the other empties the area tree. Both restore the area table in finally and remove the listeners
 * they added to the application's RequestQueue.
 */
package com.nornenia.community.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetLogin;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.mifc2.home.HomeFragment;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.NetworkUtils;
import com.nornenia.community.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
		// Drops the cached function menu so getFuncNav below reflects what this run's home screen
		// fetched.
		FunctionModel.getInstance().destroy();
	}

	@Test
	public void showsThreeTabsAndTheHomeMenuNewsAndActivitiesOfTheProject() throws Exception {
		// MainActivity routes a logged-in user here with a plain intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_activity_home1);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The pager has no adapter until the activity has its data, so getCount cannot be
				// read before this holds.
				return pager.getAdapter() != null;
			}
		});
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("首页", pager.getAdapter().getPageTitle(0).toString());
		assertEquals("通行", pager.getAdapter().getPageTitle(1).toString());
		assertEquals("我的", pager.getAdapter().getPageTitle(2).toString());
		// The pass tab is shown first.
		assertEquals(1, pager.getCurrentItem());

		// The function menu the server sent for the project: M01 holds the home services.
		FunctionModuleInfo home = FunctionModel.getFuncModule(FunctionModel.getInstance().getFuncNav(), "M01");
		assertNotNull(home);
		assertEquals("物业公告", home.getModules().get(0).getName());

		// Single-element array so the anonymous Callable can hand back the fragment; the loop
		// keeps the last HomeFragment that has a view.
		final HomeFragment[] homeTab = new HomeFragment[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Backend.texts(activity.getWindow().getDecorView());
				for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
					if (fragment instanceof HomeFragment && fragment.getView() != null) {
						homeTab[0] = (HomeFragment) fragment;
					}
				}
				if (homeTab[0] == null) {
					return false;
				}
				RecyclerView list = (RecyclerView) homeTab[0].getView().findViewById(R.id.listview_pull_to_refresh);
				// Waits for at least three items in the home list before any text is read.
				return list.getAdapter() != null && list.getAdapter().getItemCount() >= 3;
			}
		});
		// The home tab as it sits in the screen (the pager above the tab bar).
		final View screen = activity.getWindow().getDecorView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The activity address is the last text to wait for, so the assertions below run
				// after the activities section is drawn.
				return Backend.texts(screen).contains("A座一层大堂");
			}
		});
		// One snapshot of every visible text; each failing assert prints the whole list.
		List<String> shown = Backend.texts(screen);
		assertTrue(shown.toString(), shown.contains("物业公告"));// 菜单
		assertTrue(shown.toString(), shown.contains("12.20 14:00 - 12.20 17:00"));// 活动: 时间与地点
		assertTrue(shown.toString(), shown.contains("A座一层大堂"));
		assertTrue(shown.toString(), shown.contains("园区停车场改造通知"));// 新闻 (第一条在大图上)
		assertTrue(shown.toString(), shown.contains("垃圾分类指引"));// 公告栏
	}

	@Test
	public void theMineTabListsMyEntriesFromTheServersMenu() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_activity_home1);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pager.getAdapter() != null;
			}
		});
		// Index 2 is the 我的 tab.
		pager.setCurrentItem(2);
		final com.nornenia.community.mifc2.home.MineFragment[] mineTab = new com.nornenia.community.mifc2.home.MineFragment[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
					if (fragment instanceof com.nornenia.community.mifc2.home.MineFragment && fragment.getView() != null) {
						mineTab[0] = (com.nornenia.community.mifc2.home.MineFragment) fragment;
					}
				}
				// 设置 serves as the readiness marker: the fragment must have a view and its menu
				// entries must be drawn.
				return mineTab[0] != null && Backend.texts(mineTab[0].getView()).contains("设置");
			}
		});
		// M05's entries as the server sends them for the project.
		List<String> shown = Backend.texts(mineTab[0].getView());
		assertTrue(shown.toString(), shown.contains("我的消息"));
		assertTrue(shown.toString(), shown.contains("通行区域"));
		assertTrue(shown.toString(), shown.contains("设置"));
	}

	@Test
	public void withoutAProjectTheFirstIsPickedBesideAnAreaOfNoKnownCity() throws Exception {
		// an account without projects: the home screen looks for one in the project list
		CacheUtils.getLoginInfo().setProject(new ArrayList<RetLogin.ProjectInfo>());
		// An empty project id is what makes the home screen look for a project; the test passes
		// once it has stored one.
		CacheUtils.setProjectId("");
		JsonArray areas = Backend.start().state.table("areaTree");
		JsonObject orphan = new JsonObject();
		orphan.addProperty("id", "nowhere1");
		orphan.addProperty("pid", "nowhere");
		orphan.addProperty("buildName", "无城市区");
		orphan.addProperty("buildCode", "NW");
		orphan.addProperty("type", "OBT004");
		// The added area's pid "nowhere" matches no entry, so the home screen must still pick the
		// first project beside an area whose city cannot be found.
		areas.add(orphan);
		try {
			Robolectric.buildActivity(HomeActivity.class).setup();
			// Passes once any non-empty project id is cached.
			Backend.await(() -> !CacheUtils.getProjectId().isEmpty());
		} finally {
			// Removes the added area even when the wait fails.
			areas.remove(orphan);
		}
	}

	@Test
	public void anEmptyProjectListClosesTheLoadingDialog() throws Exception {
		// an account without projects: the home screen looks for one in the project list
		CacheUtils.getLoginInfo().setProject(new ArrayList<RetLogin.ProjectInfo>());
		CacheUtils.setProjectId("");
		JsonArray areas = Backend.start().state.table("areaTree");
		// deepCopy keeps the entries so they can be put back after the table is emptied.
		JsonArray saved = areas.deepCopy();
		// Removing index 0 until the size is 0 leaves the server with an empty area list.
		while (areas.size() > 0) {
			areas.remove(0);
		}
		final boolean[] listed = new boolean[1];
		// Sets the flag when the getAllBuilding request finishes; the OR keeps it true for any
		// later event.
		RequestQueue.RequestEventListener listener = (request, event) ->
				listed[0] |= request.getUrl().endsWith("/building/getAllBuilding") && event == RequestQueue.RequestEvent.REQUEST_FINISHED;
		MyApplication.getInstance().getRequestQueue().addRequestEventListener(listener);
		try {
			final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
			// the project list was asked for under the loading dialog
			Backend.await(() -> listed[0]);
			// The fragment tagged "loading" must be gone even though the list came back empty.
			Backend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("loading") == null);
		} finally {
			MyApplication.getInstance().getRequestQueue().removeRequestEventListener(listener);
			// Puts the saved areas back in their original order.
			areas.addAll(saved);
		}
	}

	@Test
	public void anUpdateCheckAnsweredAfterTheHomeScreenClosesIsDropped() throws Exception {
		// The NetworkUtils singleton outlives each test's application: an earlier test's home screen
		// left it registered on that application, so this one's onDestroy could not unregister.
		Field registered = NetworkUtils.class.getDeclaredField("mRegistered");
		registered.setAccessible(true);
		registered.set(NetworkUtils.getInstance(), false);
		// a start that has not checked for updates yet
		PreferencesUtils.putCheckUpdateCompleted(RuntimeEnvironment.getApplication(), false);
		// Built but not set up yet, so the listener can hold the controller and destroy the
		// activity from inside a request event.
		final ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class);
		final boolean[] finished = new boolean[1];
		RequestQueue.RequestEventListener listener = new RequestQueue.RequestEventListener() {
			@Override
			public void onRequestEvent(Request<?> request, int event) {
				if (!request.getUrl().endsWith("/sys/checkVersion")) {
					return;
				}
				// Destroying on REQUEST_QUEUED means the check's answer can only arrive after the
				// screen has closed.
				if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
					// the home screen closes just as the update check is sent
					home.pause().stop().destroy();
				}
				// Other checkVersion events only update the flag, which stays true once set.
				finished[0] |= event == RequestQueue.RequestEvent.REQUEST_FINISHED;
			}
		};
		MyApplication.getInstance().getRequestQueue().addRequestEventListener(listener);
		try {
			// setup drives create through resume; the update check it queues triggers the destroy
			// from inside the listener.
			home.setup();
			Backend.await(() -> finished[0]);
			// the next start checks for updates again
			assertFalse(PreferencesUtils.getCheckUpdateCompleted(home.get()));
		} finally {
			// Runs even on failure so later requests do not reach this listener.
			MyApplication.getInstance().getRequestQueue().removeRequestEventListener(listener);
		}
	}
}
