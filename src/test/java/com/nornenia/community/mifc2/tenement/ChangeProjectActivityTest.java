/*
 * Checks that an account with two projects can switch projects from the home screen. The home
 * shows a switch button, and tapping it starts ChangeProjectActivity. Tapping the second project
 * finishes that screen with the new project id and updates the account on the server. Handing that
 * result back to the home reloads its menu for the new project. The project is pinned to p1 and
 * the FunctionModel singleton is reset before the home is built, because the menu checks read that
 * singleton.
 */
package com.nornenia.community.mifc2.tenement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class ChangeProjectActivityTest {

	@Test
	public void switchesToAnotherProjectOfTheAccount() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
		FunctionModel.getInstance().destroy();
		// the account has two projects: the home shows the switch
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View button = home.findViewById(R.id.btn_change_project);
				// the home's first load has ended with its news list, as a user waits for it
				View news = home.findViewById(R.id.refresh_view);
				// Waits until the button is shown, the menu has its M01 module, and the news list
				// has an adapter, and only then taps.
				return button != null && button.isShown() && FunctionModel.getFuncModule(FunctionModel.getInstance().getFuncNav(), "M01") != null
						&& ((RecyclerView) news.findViewById(R.id.listview_pull_to_refresh)).getAdapter() != null;
			}
		});
		home.findViewById(R.id.btn_change_project).performClick();
		// Robolectric records the intent instead of starting the activity, so the test builds the
		// chooser from that same intent.
		final Intent choose = shadowOf(home).getNextStartedActivity();
		final ChangeProjectActivity activity = Robolectric.buildActivity(ChangeProjectActivity.class, choose).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Two items, one for each project of the account.
				return list.getAdapter().getItemCount() == 2;
			}
		});
		list.measure(0, 0);
		// The list is laid out by hand so that getChildAt(1) is the second project's row.
		list.layout(0, 0, 1080, 1920);
		View second = list.getChildAt(1);
		assertEquals("科技园二期", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());

		SystemClock.sleep(5300); // a tap at a time of its own (Utils.isFastDoubleClick)
		second.performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The chooser finishing is the signal that it is done, and its result is read only
				// after that.
				return activity.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("p2", shadowOf(activity).getResultIntent().getStringExtra("key_project_id"));
		// The server records the switch too: account u1's currentProjectId now names p2.
		assertEquals("p2", State.str(Backend.start().state.find("accounts", "id", "u1"), "currentProjectId"));

		// back on the home, the menu is the new project's
		shadowOf(home).receiveResult(choose, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				FunctionModuleInfo menu = FunctionModel.getFuncModule(FunctionModel.getInstance().getFuncNav(), "M01");
				// The first M01 module must carry p2's id, which shows the menu was reloaded for
				// the new project.
				return menu != null && "p2-M040201h".equals(menu.getModules().get(0).getId());
			}
		});
		assertEquals("科技园二期", ((TextView) home.findViewById(R.id.btn_change_project)).getText().toString());
	}
}
