package com.nornenia.community.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.mifc2.home.HomeFragment;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
		FunctionModel.getInstance().destroy();
	}

	/** Lays the view out on a phone-sized screen and returns every shown text. */
	static List<String> texts(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// a view laid out with no room is not seen either
		if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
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

		final HomeFragment[] homeTab = new HomeFragment[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				texts(activity.getWindow().getDecorView());
				for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
					if (fragment instanceof HomeFragment && fragment.getView() != null) {
						homeTab[0] = (HomeFragment) fragment;
					}
				}
				if (homeTab[0] == null) {
					return false;
				}
				RecyclerView list = (RecyclerView) homeTab[0].getView().findViewById(R.id.listview_pull_to_refresh);
				return list.getAdapter() != null && list.getAdapter().getItemCount() >= 3;
			}
		});
		// The home tab as it sits in the screen (the pager above the tab bar).
		final View screen = activity.getWindow().getDecorView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(screen).contains("A座一层大堂");
			}
		});
		List<String> shown = texts(screen);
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
				return mineTab[0] != null && texts(mineTab[0].getView()).contains("设置");
			}
		});
		// M05's entries as the server sends them for the project.
		List<String> shown = texts(mineTab[0].getView());
		assertTrue(shown.toString(), shown.contains("我的消息"));
		assertTrue(shown.toString(), shown.contains("通行区域"));
		assertTrue(shown.toString(), shown.contains("设置"));
	}
}
