/*
 * Checks the coupon screens against the local backend under two accounts. The first account has
 * coupons, listed with status labels. The second has none and sees the load-state view in place of
 * the content. A single coupon's detail is also loaded by its id. Each test logs in for itself
 * because the accounts differ, then waits on a view condition before asserting.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

	@Test
	public void listsMyCouponsUsableBeforeExpired() throws Exception {
		Backend.login("13800000001", "123456");
		// MineFragment opens it with a plain Intent.
		final MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// The adapter may still be unset right after setup, so it is null-checked before its count
		// is read.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
			}
		});
		// Laying out at 1080x1920 creates the first rows so getChildAt can reach them.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		assertEquals("园区食堂满减券", ((TextView) list.getChildAt(0).findViewById(R.id.tv_coupon_name)).getText().toString());
		// Rows are checked by position: the first must read 可使用 and the second 已过期.
		assertEquals("可使用", ((TextView) list.getChildAt(0).findViewById(R.id.tv_coupon_status)).getText().toString());
		assertEquals("已过期", ((TextView) list.getChildAt(1).findViewById(R.id.tv_coupon_status)).getText().toString());
	}

	@Test
	public void anAccountWithoutCouponsSeesTheEmptyState() throws Exception {
		Backend.login("13800000002", "654321");
		final MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
		final LoadStateView state = (LoadStateView) activity.findViewById(R.id.layout_loading_status);
		// Loading ends whether or not coupons came back, so the wait is on isLoading, and the
		// empty case is then told apart by visibility.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !state.isLoading();
			}
		});
		// With no coupons the state view stays visible and the content container is hidden.
		assertEquals(View.VISIBLE, state.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_ui_container).getVisibility());
	}

	@Test
	public void aCouponsDetailIsLoadedByItsId() throws Exception {
		Backend.login("13800000001", "123456");
		// The detail screen gets only the id uc1, under the push-id key; the code, limit and date
		// it shows come from loading by that id.
		Intent intent = new Intent().putExtra("key_coupon_detail_push_id", "uc1");
		intent.setClassName("com.mifc.o", CouponDetailActivity.class.getName());
		final CouponDetailActivity activity = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The container turns visible only once the detail has arrived.
				return activity.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("C0001", ((TextView) activity.findViewById(R.id.tv_card_code)).getText().toString());
		assertEquals("满30元可用", ((TextView) activity.findViewById(R.id.tv_use_limit)).getText().toString());
		// Only containment is checked for the date, since the field holds more text around it.
		assertTrue(((TextView) activity.findViewById(R.id.tv_effective_time)).getText().toString().contains("2099-12-31"));
	}
}
