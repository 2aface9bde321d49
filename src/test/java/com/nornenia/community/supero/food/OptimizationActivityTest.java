/*
 * Starts OptimizationActivity with a food module for project p1 and checks that tapping one
 * category, then another, leaves exactly one CompanyListFragment in the fragment tree. shopLists
 * counts by walking the activity's fragment manager and, recursively, the child manager of each
 * added fragment, so a list nested inside a host fragment counts too. The category rows only exist
 * once the RecyclerView is measured and laid out. Each tap's posted work is drained before the
 * next step.
 */
package com.nornenia.community.supero.food;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.food.CompanyListFragment;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The food business of a recommendation's 更多 (OptimizationActivity, started as
 * JumpUtils.jumpProductMore starts it): each category tapped shows its own shop list in place of
 * the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimizationActivityTest {

	private static int shopLists(FragmentManager manager) {
		int lists = 0;
		for (Fragment fragment : manager.getFragments()) {
			if (fragment instanceof CompanyListFragment) {
				lists++;
			}
			// Null entries are skipped, and only added fragments are walked into; a host holding
			// one list child adds 1 to the count.
			if (fragment != null && fragment.isAdded()) {
				lists += shopLists(fragment.getChildFragmentManager());
			}
		}
		return lists;
	}

	@Test
	public void aTappedCategoryReplacesTheShopList() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
		FunctionModuleInfo module = new FunctionModuleInfo();
		module.setName("园区美食");
		module.setBusCode("BSC0125");
		Intent intent = new Intent().putExtra("key_service_jump_info", module);
		final OptimizationActivity activity = Robolectric.buildActivity(OptimizationActivity.class, intent).setup().get();
		Backend.await(() -> shopLists(activity.getSupportFragmentManager()) > 0);
		RecyclerView categories = (RecyclerView) activity.findViewById(R.id.rv_sort);
		categories.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		categories.layout(0, 0, 400, 800);
		categories.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		categories.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// If each tap added a list instead of replacing it, the count here would be 3: the first
		// list plus one per tap.
		assertEquals(1, shopLists(activity.getSupportFragmentManager()));
	}
}
