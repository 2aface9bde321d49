package com.nornenia.community.mifc2.tenement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nornenia.community.Backend;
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
		// 首页: new Intent(getActivity(), ChangeProjectActivity.class)
		final ChangeProjectActivity activity = Robolectric.buildActivity(ChangeProjectActivity.class).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getItemCount() == 2;
			}
		});
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		View second = list.getChildAt(1);
		assertEquals("科技园二期", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());

		SystemClock.sleep(5300); // a tap at a time of its own (Utils.isFastDoubleClick)
		second.performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("p2", shadowOf(activity).getResultIntent().getStringExtra("key_project_id"));
		assertEquals("p2", State.str(Backend.start().state.find("accounts", "id", "u1"), "currentProjectId"));
	}
}
