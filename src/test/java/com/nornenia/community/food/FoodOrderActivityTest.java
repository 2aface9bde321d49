/*
 * Tests the food order screen against the shared server state. With a default address, an order is
 * created and sent to payment. A paid result opens the pay success screen. Without an address, no
 * order is created. A chosen coupon lowers the price and is used up. buyNow builds the extras for
 * buying fp2 at 28 each, and open waits for the screen to load and then a second. orders counts an
 * account's stored orders, so each check compares before and after.
 */
package com.nornenia.community.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.FoodCompanyModel;
import com.nornenia.community.data.ProductCouponPersonalBaseModel;
import com.nornenia.community.data.ProductModel;
import com.nornenia.community.pay.SelectPaymentMethodActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class FoodOrderActivityTest {

	/** One server serves the whole run: the coupon a test gave u1 goes again with the test. */
	@After
	public void tearDown() throws Exception {
		// Removes the coupon only if a test added it; tests that add none leave the table as it
		// was.
		JsonObject given = Backend.start().state.find("userCoupons", "id", "uc-order-t1");
		if (given != null) {
			Backend.start().state.table("userCoupons").remove(given);
		}
	}

	/** What FoodDetailsActivity.buyProduct puts: the shop, the product and the number. */
	private static Intent buyNow(int number) {
		FoodCompanyModel company = new FoodCompanyModel();
		company.setCompanyId("fc2");
		company.setCompanyName("轻食沙拉坊");
		ProductModel product = new ProductModel();
		product.setId("fp2");
		product.setProductName("鸡胸肉沙拉");
		product.setPrice(28f);
		return new Intent().putExtra("key_food_company_info", company)
				.putExtra("key_product_detail_list_food_order", product)
				.putExtra("key_product_detail_number_food_order", number);
	}

	private static FoodOrderActivity open(Intent intent) throws Exception {
		final FoodOrderActivity activity = Robolectric.buildActivity(FoodOrderActivity.class, intent).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The container turns visible once the order data has loaded.
				return activity.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE;
			}
		});
		SystemClock.sleep(1000); // a tap, not a double tap
		return activity;
	}

	private static int orders(String accountId) throws Exception {
		// Counts are compared against a count taken before, since the shared server keeps orders
		// from other tests.
		return Backend.start().state.rows("foodOrders", "accountId", accountId).size();
	}

	@Test
	public void anOrderWithTheDefaultAddressGoesToPayment() throws Exception {
		Backend.login("13800000001", "123456");
		FoodOrderActivity activity = open(buyNow(2));
		// Two salads at 28 make 56.00.
		assertEquals("¥56.00", ((TextView) activity.findViewById(R.id.tv_totle_money)).getText().toString());
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		assertEquals("金融中心园区A座10层1001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_address_detail)).getText().toString());

		int before = orders("u1");
		assertTrue("提交订单 has room on the screen", Backend.tap(activity, "提交订单"));
		final ShadowActivity shadow = shadowOf(activity);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// peek does not consume the intent, so it is still there for
				// getNextStartedActivityForResult afterwards.
				return shadow.peekNextStartedActivityForResult() != null;
			}
		});
		Intent pay = shadow.getNextStartedActivityForResult().intent;
		assertEquals(SelectPaymentMethodActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("56.00", pay.getStringExtra(SelectPaymentMethodActivity.KEY_PRICE));
		List<JsonObject> rows = Backend.start().state.rows("foodOrders", "accountId", "u1");
		assertEquals(before + 1, rows.size());
		// The new order is the last row.
		JsonObject order = rows.get(rows.size() - 1);
		assertEquals("sa1", State.str(order, "addressId"));
		assertEquals("0", State.str(order, "payStatus"));
		// The payment screen gets the payId of the stored order.
		assertEquals(State.str(order, "payId"), pay.getStringExtra(SelectPaymentMethodActivity.KEY_PAY_ID));
	}

	@Test
	public void aPaidOrderOpensThePaySuccessScreen() throws Exception {
		Backend.login("13800000001", "123456");
		FoodOrderActivity activity = open(buyNow(1));
		activity.findViewById(R.id.btn_confirm).performClick();
		final ShadowActivity shadow = shadowOf(activity);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadow.peekNextStartedActivityForResult() != null;
			}
		});
		Intent pay = shadow.getNextStartedActivityForResult().intent;
		// Returns RESULT_OK with the pay-complete flag, as a finished payment would.
		shadow.receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra(SelectPaymentMethodActivity.RESULT_PAY_COMPLETE, true));
		Intent success = shadow.getNextStartedActivity();
		// Skips any other screens started before the success screen.
		while (success != null && !success.getComponent().getClassName().endsWith("PaySuccessActivity")) {
			success = shadow.getNextStartedActivity();
		}
		assertEquals("com.nornenia.community.most.food.PaySuccessActivity", success.getComponent().getClassName());
		// One salad costs 28.00.
		assertEquals("28.00", success.getStringExtra("PRODUCTPRICE"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anOrderWithoutAnAddressIsRefused() throws Exception {
		// 李四 has no shipping address.
		Backend.login("13800000002", "654321");
		FoodOrderActivity activity = open(buyNow(1));
		int before = orders("u2");
		activity.findViewById(R.id.btn_confirm).performClick();
		// The refusal toast shows at once, and no payment screen starts and no order is stored.
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(before, orders("u2"));
	}

	@Test
	public void aCouponTakesItsAmountOffAndIsUsedUp() throws Exception {
		Backend.login("13800000001", "123456");
		JsonObject coupon = new JsonObject();
		coupon.addProperty("id", "uc-order-t1");
		coupon.addProperty("accountId", "u1");
		coupon.addProperty("cardId", "cc4");// 轻食满30减6
		coupon.addProperty("courtesyCardCode", "C-ORDER-T1");
		coupon.addProperty("status", "1");
		Backend.start().state.table("userCoupons").add(coupon);

		final FoodOrderActivity activity = open(buyNow(2));
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// address, shop, product, coupon rows: the coupon row opens the company's coupons.
		list.getChildAt(3).performClick();
		ShadowActivity shadow = shadowOf(activity);
		Intent choose = shadow.getNextStartedActivityForResult().intent;
		assertEquals(CompanyCouponActivity.class.getName(), choose.getComponent().getClassName());
		// Only the id and code are set on the returned coupon.
		ProductCouponPersonalBaseModel chosen = new Gson().fromJson(
				"{\"id\":\"uc-order-t1\",\"courtesyCardCode\":\"C-ORDER-T1\"}", ProductCouponPersonalBaseModel.class);
		shadow.receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("result_selected_coupon", chosen));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The cc4 coupon takes 6 off: 56 becomes 50.
				return "¥50.00".equals(((TextView) activity.findViewById(R.id.tv_totle_money)).getText().toString());
			}
		});
		SystemClock.sleep(1000);
		activity.findViewById(R.id.btn_confirm).performClick();
		final ShadowActivity s = shadow;
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return s.peekNextStartedActivityForResult() != null;
			}
		});
		assertEquals("50.00", shadow.getNextStartedActivityForResult().intent.getStringExtra(SelectPaymentMethodActivity.KEY_PRICE));
		// After the order, the coupon's status goes from "1" to "2".
		assertEquals("2", State.str(coupon, "status"));
	}
}
