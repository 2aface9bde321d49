package com.nornenia.community.adapter;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.supero.PersonalServiceFragment;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The supero variant's tabs: its first page, the personal services, filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentPagerAdapterTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
		FunctionModel.getInstance().destroy();
	}

	@Test
	public void thePersonalServiceTabShowsTheProjectsNoticesActivitiesAndRecommendations() throws Exception {
		final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		pager.setId(View.generateViewId());
		activity.setContentView(pager);
		pager.setAdapter(new HomeFragmentPagerAdapter(activity.getSupportFragmentManager(), new String[]{"服务", "通行", "福利", "我的"}));

		final View[] page = new View[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
					if (fragment instanceof PersonalServiceFragment && fragment.getView() != null) {
						page[0] = fragment.getView();
					}
				}
				return page[0] != null && Backend.texts(page[0]).contains("商务简餐");
			}
		});
		List<String> shown = Backend.texts(page[0]);
		assertTrue(shown.toString(), shown.contains("垃圾分类指引"));// 消息: the project's notices
		assertTrue(shown.toString(), shown.contains("周末亲子手工活动"));// 精彩活动
		assertTrue(shown.toString(), shown.contains("企业篮球友谊赛"));
		assertTrue(shown.toString(), shown.contains("下午茶套餐"));// 商品推荐
	}
}
