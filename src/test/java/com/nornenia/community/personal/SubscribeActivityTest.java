package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** My orders (我的订单), opened from the mine tab's M0501 entry: the user's own orders. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void theAllTabListsTheUsersOwnOrders() throws Exception {
		// As the mine tab's "我的订单" (M0501) opens it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class);
		intent.putExtra("key_type_subscribe", "ALL");
		final SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		final View[] page = new View[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (pager.getAdapter() == null || pager.getCurrentItem() != 0) {
					return false;
				}
				for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
					if (fragment instanceof SubscribeFragment && fragment.getView() != null
							&& "ALL".equals(fragment.getArguments().getString("key_type_subscribe"))) {
						page[0] = fragment.getView();
					}
				}
				return page[0] != null && Backend.texts(page[0]).contains("搬家服务");
			}
		});
		List<String> shown = Backend.texts(page[0]);
		// Every state of the user's orders, and none of another account's (u2's order is also "地毯清洗").
		assertTrue(shown.toString(), shown.contains("桶装水配送"));
		assertTrue(shown.toString(), shown.contains("绿植租摆"));
		assertTrue(shown.toString(), shown.contains("待付款"));
		// the unpaid order's row shows the amount its detail asks for (s1: 120.00 due)
		assertTrue(shown.toString(), shown.contains("¥120.00"));
		assertEquals(shown.toString(), 1, Collections.frequency(shown, "地毯清洗"));
	}
}
