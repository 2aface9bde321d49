/*
 * Follows the food path from a home-menu module to a dish. The module of project p1 with code
 * M020101 opens WelfareFoodActivity listing shops, a tap on the shop starts
 * FoodShopDetailsActivity, and a tap on its dish starts FoodDetailsActivity carrying the product.
 * Robolectric does not launch started activities, so each intent is taken from the shadow and
 * built into the next activity by hand.
 */
package com.nornenia.community.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.CompanyProductModel;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WelfareFoodActivityTest {

	@Test
	public void theMenusFoodModuleListsItsShopsAndAShopItsDishes() throws Exception {
		Backend.login("13800000001", "123456");
		// JumpUtils.jumpProduct: the home menu's 外卖订餐 module, with the business code of the shop.
		RetFunctionModuleNavigate.FunctionModuleInfo module = Backend.menuModule("p1", "M020101");
		Intent intent = new Intent().putExtra("key_service_jump_info", module);
		final WelfareFoodActivity activity = Robolectric.buildActivity(WelfareFoodActivity.class, intent).setup().get();
		// The poll null-checks the view and its adapter, so it keeps waiting instead of failing
		// until both exist.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				PullToRefreshRecyclerView ptr = (PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh);
				return ptr != null && ptr.getRefreshableView().getAdapter() != null
						&& ptr.getRefreshableView().getAdapter().getItemCount() > 0;
			}
		});
		assertEquals("外卖订餐", ((TextView) activity.findViewById(R.id.tv_title_action_bar_top)).getText().toString());
		RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// 热销套餐 (cl1) of project p1: only 轻食沙拉坊 sells there, then the end-of-list row.
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("轻食沙拉坊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_shop_name)).getText().toString());

		// as a user: the shop, then its dish, each tapped where it shows
		SystemClock.sleep(1000); // a tap, not a double tap
		// tap's boolean result is asserted, so a text that cannot be tapped fails here rather than
		// at the missing intent.
		assertTrue("the shop has room on the screen", Backend.tap(activity, "轻食沙拉坊"));
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(FoodShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
		final FoodShopDetailsActivity details = Robolectric.buildActivity(FoodShopDetailsActivity.class, shop).setup().get();
		// Waits until the shop's content container is shown before looking for the dish.
		Backend.await(() -> details.findViewById(R.id.layout_ui_container).isShown());
		SystemClock.sleep(1000);
		assertTrue("the dish has room on the screen", Backend.tap(details, "鸡胸肉沙拉"));
		Intent dish = shadowOf(details).getNextStartedActivity();
		assertEquals(FoodDetailsActivity.class.getName(), dish.getComponent().getClassName());
		// The dish intent carries the product model itself, checked by its name.
		assertEquals("鸡胸肉沙拉", ((CompanyProductModel) dish.getSerializableExtra("key_food_detail")).getProductName());
	}
}
