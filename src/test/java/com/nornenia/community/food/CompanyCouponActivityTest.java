/*
 * Checks that pulling up the coupon list of a shop loads the rest of the user's coupons, with none
 * missed or repeated. The test seeds 25 coupons for u2 in the shared server state before opening
 * the screen, and tearDown removes them again. couponIds lays the list out tall enough to hold
 * every row, then reads the coupon model from each row's tag.
 */
package com.nornenia.community.food;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.PayRequestCompanyModel;
import com.nornenia.community.data.PayRequestProductModel;
import com.nornenia.community.data.ProductCouponPersonalBaseModel;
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
public class CompanyCouponActivityTest {

	/** One server serves the whole run: the coupons given to u2 here go again with the test. */
	@After
	public void tearDown() throws Exception {
		// Removes only the seeded rows, whose ids start with uc-page-; u2's other coupons stay.
		for (JsonObject row : Backend.start().state.rows("userCoupons", "accountId", "u2")) {
			if (State.str(row, "id").startsWith("uc-page-")) {
				Backend.start().state.table("userCoupons").remove(row);
			}
		}
	}

	/** The coupon rows the list lays out when it has room for all of them. */
	private static List<String> couponIds(RecyclerView list) {
		// An exact 40000-pixel height gives every loaded row a child view; rows outside the
		// laid-out area would have none.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 40000);
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			Object model = list.getChildAt(i).getTag();
			// Rows without a coupon tag, such as the end-of-list row, are skipped.
			if (model instanceof ProductCouponPersonalBaseModel) {
				ids.add(((ProductCouponPersonalBaseModel) model).getId());
			}
		}
		return ids;
	}

	@Test
	public void pullingUpLoadsTheNextPageOfCoupons() throws Exception {
		Backend.login("13800000002", "654321");
		// The 25 coupons share card cc4 and status 1 and differ only in id and code.
		for (int i = 0; i < 25; i++) {
			JsonObject coupon = new JsonObject();
			coupon.addProperty("id", "uc-page-" + i);
			coupon.addProperty("accountId", "u2");
			coupon.addProperty("cardId", "cc4");// 轻食满30减6
			coupon.addProperty("courtesyCardCode", "C-PAGE-" + i);
			coupon.addProperty("status", "1");
			Backend.start().state.table("userCoupons").add(coupon);
		}
		// What FoodOrderActivity puts when the coupon row of a shop is tapped: two salads, 56.
		PayRequestCompanyModel company = new PayRequestCompanyModel("fc2");
		company.getSubProductFood().add(new PayRequestProductModel("fp2", "28", "2"));
		Intent intent = new Intent().putExtra("key_coupon_company_model", company);
		CompanyCouponActivity activity = Robolectric.buildActivity(CompanyCouponActivity.class, intent).setup().get();
		final PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh);
		final RecyclerView list = pull.getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// More than one row means at least one coupon besides the end-of-list row.
				return list.getAdapter().getItemCount() > 1;
			}
		});

		Backend.pullUp(pull);
		List<String> ids = couponIds(list);
		assertEquals(25, ids.size());
		// 25 distinct ids among 25 rows means the pull-up added each coupon exactly once.
		assertEquals(25, new HashSet<>(ids).size());
	}
}
