/*
 * Opens the product comments screen for fp2 and checks that its two ratings are listed with the
 * newer one first.
 */
package com.nornenia.community.food;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FoodCommentActivityTest {

	@Test
	public void allRatingsOfAProductNewestFirst() throws Exception {
		Backend.login("13800000001", "123456");
		// FoodDetailsActivity's "more comments" button passes the product id.
		Intent intent = new Intent().putExtra("PRODUCTID", "fp2");
		final FoodCommentActivity activity = Robolectric.buildActivity(FoodCommentActivity.class, intent).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// Polls until the list has rows, since it fills after the load.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getItemCount() > 0;
			}
		});
		// Without measure and layout the list would have no child rows to read.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// two ratings and the end-of-list row
		assertEquals(3, list.getAdapter().getItemCount());
		// Child 0 holds the newer rating, child 1 the older.
		assertEquals("分量足，很新鲜", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_rate_desc)).getText().toString());
		assertEquals("酱汁有点少", ((TextView) list.getChildAt(1).findViewById(R.id.tv_user_rate_desc)).getText().toString());
	}
}
