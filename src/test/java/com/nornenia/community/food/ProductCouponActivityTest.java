/*
 * Drives ProductCouponActivity through Robolectric for product fp2, logged in as the second user,
 * and reads its coupon rows after the adapter reports items. The server tables persist between
 * tests, so the @After hook takes out what each test adds. One test adds 24 cards for company fc2
 * and checks that pulling up appends the next page without repeats. The other taps a coupon's
 * status label, then checks both the relabelled row and a new userCoupons row linking u2 to card
 * cc4.
 */
package com.nornenia.community.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class ProductCouponActivityTest {

	/** One server serves the whole run: the coupon u2 took and the cards added here go again with the test. */
	@After
	public void tearDown() throws Exception {
		// Removes every cc4 row of u2, not just the first, so the coupon starts untaken for the
		// next test.
		for (JsonObject row : Backend.start().state.rows("userCoupons", "accountId", "u2")) {
			if ("cc4".equals(State.str(row, "cardId"))) {
				Backend.start().state.table("userCoupons").remove(row);
			}
		}
		for (JsonObject row : Backend.start().state.rows("courtesyCards", "companyId", "fc2")) {
			// Only the cc-page- cards added by the paging test go; the seeded cards of fc2 stay.
			if (State.str(row, "id").startsWith("cc-page-")) {
				Backend.start().state.table("courtesyCards").remove(row);
			}
		}
	}

	@Test
	public void pullingUpLoadsTheNextPageOfCoupons() throws Exception {
		Backend.login("13800000002", "654321");
		// Ids and titles differ per card, so the HashSet check at the end can tell a repeated page
		// from a new one.
		for (int i = 0; i < 24; i++) {
			JsonObject card = new JsonObject();
			card.addProperty("id", "cc-page-" + i);
			card.addProperty("companyId", "fc2");
			card.addProperty("title", "轻食券" + i);
			card.addProperty("courtesyType", "1");
			card.addProperty("deductibleAmount", "1");
			card.addProperty("purchaseAmount", "10");
			card.addProperty("ineffectiveTime", "2099-12-31");
			Backend.start().state.table("courtesyCards").add(card);
		}
		Intent intent = new Intent().putExtra("key_product_id_to_coupon", "fp2");
		ProductCouponActivity activity = Robolectric.buildActivity(ProductCouponActivity.class, intent).setup().get();
		final PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh);
		final RecyclerView list = pull.getRefreshableView();
		// The first page must have arrived before pullUp, so the pull asks for the page after it.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getItemCount() > 0;
			}
		});
		Backend.pullUp(pull);
		// An exact 40000-pixel height lets the RecyclerView lay out all 25 rows at once, so
		// getChildCount counts every coupon and not only those fitting on a 1920 screen.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 40000);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_coupon_name);
			// Children without a tv_coupon_name view are skipped and not counted.
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		// 轻食满30减6 and the 24 added: a page of 20, then 5.
		assertEquals(25, names.size());
		// Equal sizes mean no title came twice, so page two did not repeat page one.
		assertEquals(25, new HashSet<>(names).size());
	}

	@Test
	public void aProductsCouponIsTakenOnce() throws Exception {
		Backend.login("13800000002", "654321");
		// The product's coupons, as FoodDetailsActivity passes the product id to its coupon sheet.
		Intent intent = new Intent().putExtra("key_product_id_to_coupon", "fp2");
		final ProductCouponActivity activity = Robolectric.buildActivity(ProductCouponActivity.class, intent).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getItemCount() > 0;
			}
		});
		// Measuring and laying the list out at 1080x1920 creates child 0, which has no view before
		// layout.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		assertEquals("轻食满30减6", ((TextView) list.getChildAt(0).findViewById(R.id.tv_coupon_name)).getText().toString());
		final TextView take = (TextView) list.getChildAt(0).findViewById(R.id.tv_coupon_status);
		assertEquals("领取", take.getText().toString());
		// The one-second pause keeps the click from being taken as a second, too-quick tap.
		SystemClock.sleep(1000);
		take.performClick();
		// Each poll lays the list out again, since the status text is read from the row as it is
		// last bound.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				list.measure(0, 0);
				list.layout(0, 0, 1080, 1920);
				return "已领取".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_coupon_status)).getText().toString());
			}
		});
		JsonObject taken = null;
		// Finds the row the take wrote; tearDown removes it again.
		for (JsonObject row : Backend.start().state.rows("userCoupons", "accountId", "u2")) {
			if ("cc4".equals(State.str(row, "cardId"))) {
				taken = row;
			}
		}
		assertNotNull(taken);
	}
}
