/*
 * Exercises the food detail screen against the server state. A spec chosen in the sheet is stored
 * with the cart item, and a product without specs adds exactly one per confirm. A detail with an
 * empty spec list still opens its sheet, and an unknown product hides the buy bar. productIntent
 * builds the extras a product tap puts in the intent. The cart checks read u2's cartItems rows
 * directly from the server state.
 */
package com.nornenia.community.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.CompanyProductModel;
import com.nornenia.community.data.FoodCompanyModel;
import com.nornenia.community.data.ProductDetailModel;
import com.nornenia.community.data.ProductModel;
import com.nornenia.community.data.ProductSpecificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class FoodDetailsActivityTest {

	/** The extras CompanyListFragment puts when a product of the staggered list is tapped. */
	private static Intent productIntent(String productId, String companyId, String companyName) {
		CompanyProductModel product = new CompanyProductModel(0);
		product.setId(productId);
		FoodCompanyModel company = new FoodCompanyModel();
		company.setCompanyId(companyId);
		company.setCompanyName(companyName);
		return new Intent().putExtra("key_food_detail", product).putExtra("key_food_company_info", company);
	}

	@Test
	public void theChosenSpecGoesIntoTheCart() throws Exception {
		Backend.login("13800000002", "654321");
		final FoodDetailsActivity activity = Robolectric.buildActivity(FoodDetailsActivity.class,
				productIntent("fp4", "fc2", "轻食沙拉坊")).setup().get();
		// The name shows only after the detail loads, so it serves as the ready signal.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "鲜榨橙汁".equals(((TextView) activity.findViewById(R.id.tv_food_name)).getText().toString());
			}
		});
		assertEquals("¥15.0", ((TextView) activity.findViewById(R.id.tv_food_price)).getText().toString());

		activity.findViewById(R.id.btn_add_to_shopping_trolley).performClick();
		// Running queued looper work lets the spec sheet appear before its confirm button is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// The spec sheet opens on the first spec (中杯); confirming it adds one to the cart.
		assertNotNull(activity.findViewById(R.id.btn_confirm));
		activity.findViewById(R.id.btn_confirm).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "加入购物车成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		JsonObject item = null;
		// Keeps the last cart row of u2 for fp4.
		for (JsonObject row : Backend.start().state.rows("cartItems", "accountId", "u2")) {
			if ("fp4".equals(State.str(row, "productId"))) {
				item = row;
			}
		}
		assertNotNull(item);
		// sp1 is the first spec, which the sheet selects when it opens.
		assertEquals("sp1", State.str(item, "specId"));
	}

	@Test
	public void aProductWithAnEmptySpecListOpensItsSheet() throws Exception {
		Backend.login("13800000002", "654321");
		// What FoodDetailsActivity passes to its web detail, for a detail whose spec list came back empty.
		ProductModel product = new ProductModel();
		product.setId("fp2");
		product.setProductName("鸡胸肉沙拉");
		product.setPrice(28f);
		ProductDetailModel detail = new ProductDetailModel();
		detail.setProduct(product);
		// An empty spec list exercises the sheet with no spec to select; the name and price shown
		// come from the product.
		detail.setSpec(new ArrayList<ProductSpecificationModel>());
		FoodCompanyModel company = new FoodCompanyModel();
		company.setCompanyId("fc2");
		Intent intent = new Intent().putExtra("key_food_company_info", company).putExtra("key_food_detail_info", product)
				.putExtra("key_food_detail", detail).putExtra("key_food_detail_select_spec_position", 0)
				.putExtra("key_food_buy_number", "1");
		FoodDetailWebActivity activity = Robolectric.buildActivity(FoodDetailWebActivity.class, intent).setup().get();
		activity.findViewById(R.id.btn_add_to_shopping_trolley).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("鸡胸肉沙拉", ((TextView) activity.findViewById(R.id.tv_food_name)).getText().toString());
		assertEquals("¥28.0", ((TextView) activity.findViewById(R.id.tv_food_price)).getText().toString());
	}

	private static int cartNumber(String productId) throws Exception {
		// Sums productNum over every cart row of u2 for the product, in case the product sits in
		// more than one row.
		int number = 0;
		for (JsonObject row : Backend.start().state.rows("cartItems", "accountId", "u2")) {
			if (productId.equals(State.str(row, "productId"))) {
				number += row.get("productNum").getAsInt();
			}
		}
		return number;
	}

	@Test
	public void aProductWithoutSpecsGoesIntoTheCartOncePerConfirm() throws Exception {
		Backend.login("13800000002", "654321");
		final FoodDetailsActivity activity = Robolectric.buildActivity(FoodDetailsActivity.class,
				productIntent("fp1", "fc1", "园区食堂")).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "红烧牛肉饭".equals(((TextView) activity.findViewById(R.id.tv_food_name)).getText().toString());
			}
		});
		// Counted first because the shared server may already hold fp1 in the cart.
		final int before = cartNumber("fp1");
		for (int add = 1; add <= 2; add++) {
			// Without the reset, the first pass's toast would satisfy the second pass's wait at
			// once.
			ShadowToast.reset();
			activity.findViewById(R.id.btn_add_to_shopping_trolley).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			activity.findViewById(R.id.btn_confirm).performClick();
			Backend.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		// Gives any late request time to land before counting, so an extra add would show in the
		// total.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 2, cartNumber("fp1"));
	}

	@Test
	public void anUnknownProductShowsTheFailedState() throws Exception {
		Backend.login("13800000002", "654321");
		final FoodDetailsActivity activity = Robolectric.buildActivity(FoodDetailsActivity.class,
				productIntent("nope", "fc2", "轻食沙拉坊")).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "商品不存在".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The buy button's parent bar is hidden when the product fails to load.
		assertEquals(android.view.View.GONE, ((android.view.View) activity.findViewById(R.id.btn_buy).getParent()).getVisibility());
	}
}
