package com.nornenia.community.mifc.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.mifc.home.PassageFragment;
import com.nornenia.community.mifc2.home.HomeFragment;
import com.nornenia.community.mifc2.home.MineFragment;
import com.nornenia.community.models.FunctionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentPagerAdapterTest {

	private static FunctionModuleInfo module(String code, String name) {
		FunctionModuleInfo info = new FunctionModuleInfo();
		info.setCode(code);
		info.setName(name);
		return info;
	}

	@Test
	public void servesHomePassAndMineWhateverTheServerSent() {
		List<FunctionModuleInfo> nav = new ArrayList<>();
		nav.add(module("M01", "首页"));
		nav.add(module("M01", "首页(重复)"));
		nav.add(module("", "无编码"));
		nav.add(null);
		FunctionModel.getInstance().destroy();
		FunctionModel.getInstance().setFuncNav(nav);
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		HomeFragmentPagerAdapter adapter = new HomeFragmentPagerAdapter(activity.getSupportFragmentManager(), new String[]{"首页", "通行", "我的"});

		assertEquals(3, adapter.getCount());
		assertTrue(adapter.getItem(0) instanceof HomeFragment);
		assertTrue(adapter.getItem(1) instanceof PassageFragment);
		assertTrue(adapter.getItem(2) instanceof MineFragment);
		assertNull(adapter.getItem(3));
		assertEquals("通行", adapter.getPageTitle(1).toString());
		assertEquals(0, adapter.getIconResId(3));

		// The missing tabs are added (M02 first, M04 second, M05 last); blanks and duplicates go.
		List<FunctionModuleInfo> list = FunctionModel.getInstance().getFuncNav();
		List<String> codes = new ArrayList<>();
		for (FunctionModuleInfo info : list) {
			codes.add(info.getCode());
		}
		assertEquals("[M02, M04, M01, M05]", codes.toString());
		assertEquals("首页", list.get(2).getName());
	}
}
