/*
 * Tests ShoppingTrolleyActivity on a cart rebuilt before each test. setUp logs in, removes every
 * cartItems row of account u1 and adds one row of product fp2 with quantity 2. awaitList waits for
 * the adapter's two items, a shop header and then the dish, and lays the list out so its children
 * can be read. The tests select all and check the total, add one, pay with nothing selected, and
 * delete the selection, reading the views or the server tables.
 */
package com.nornenia.community.food;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTrolleyActivityTest {
	/**
	 * The same object put into the cartItems table; the quantity test expects the server to raise
	 * productNum on this very object.
	 */
	private JsonObject item;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// Two 鸡胸肉沙拉 (28.0 each) already in 张三's cart.
		for (JsonObject row : Backend.start().state.rows("cartItems", "accountId", "u1")) {
			Backend.start().state.table("cartItems").remove(row);
		}
		item = new JsonObject();
		item.addProperty("id", "cart-t1");
		item.addProperty("accountId", "u1");
		item.addProperty("companyId", "fc2");
		item.addProperty("productId", "fp2");
		item.addProperty("specId", "");
		item.addProperty("productNum", 2);
		Backend.start().state.table("cartItems").add(item);
	}

	private RecyclerView awaitList(final ShoppingTrolleyActivity activity) throws Exception {
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Exactly two: the shop header at position 0 and the single dish at 1, as the
				// asserts read them.
				return list.getAdapter().getItemCount() == 2;
			}
		});
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		return list;
	}

	@Test
	public void theCartShowsItsGoodsAndChangesTheQuantity() throws Exception {
		final ShoppingTrolleyActivity activity = Robolectric.buildActivity(ShoppingTrolleyActivity.class).setup().get();
		RecyclerView list = awaitList(activity);
		assertEquals("轻食沙拉坊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_shop_name)).getText().toString());
		assertEquals("鸡胸肉沙拉", ((TextView) list.getChildAt(1).findViewById(R.id.tv_food_name)).getText().toString());
		assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_food_num)).getText().toString());

		((CheckBox) activity.findViewById(R.id.cb_select_all)).performClick();
		// After select all, 2 × 28.00 = 56.00.
		assertEquals("¥56.00", ((TextView) activity.findViewById(R.id.tv_totle_money)).getText().toString());

		// One add gives 3 × 28.00 = 84.00; waiting on the total also waits for the server round
		// trip.
		list.getChildAt(1).findViewById(R.id.btn_add_product).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "¥84.00".equals(((TextView) activity.findViewById(R.id.tv_totle_money)).getText().toString());
			}
		});
		// productNum 3 on the stored row shows the server changed the quantity, not only the view.
		assertEquals(3, item.get("productNum").getAsInt());
	}

	@Test
	public void payingWithNothingSelectedIsRefused() throws Exception {
		final ShoppingTrolleyActivity activity = Robolectric.buildActivity(ShoppingTrolleyActivity.class).setup().get();
		awaitList(activity);
		// Nothing is selected at start, so the total is 0.00 and pay must only show a toast.
		assertEquals("¥0.00", ((TextView) activity.findViewById(R.id.tv_totle_money)).getText().toString());
		activity.findViewById(R.id.btn_pay).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		// No activity was started, so the refusal comes before any order screen.
		assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void deletingTheSelectedGoodsEmptiesTheCart() throws Exception {
		final ShoppingTrolleyActivity activity = Robolectric.buildActivity(ShoppingTrolleyActivity.class).setup().get();
		awaitList(activity);
		((CheckBox) activity.findViewById(R.id.cb_select_all)).performClick();
		// Delete acts on the selection made by select all just before.
		activity.findViewById(R.id.img_delete_action_bar_top).performClick();
		final server.StubServer stub = Backend.start();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for both the emptied table and the hidden content container before
				// checking the status layout.
				return stub.state.rows("cartItems", "accountId", "u1").isEmpty()
						&& activity.findViewById(R.id.layout_ui_container).getVisibility() == android.view.View.GONE;
			}
		});
		// With the cart empty, the status layout shows in place of the content.
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.layout_loading_status).getVisibility());
	}
}
