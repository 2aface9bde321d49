/*
 * Checks that the meeting room list shows only published rooms and that the capacity filter
 * narrows it. The test waits for rows and reads their names through names(). It then opens the
 * filter popup from the action bar, picks the second capacity option, and waits until the list
 * shows a single room.
 */
package com.nornenia.community.mifc.meetingroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MeetingRoomListActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/**
	 * Lays the list out so its rows become child views, then collects the tv_name text of each row
	 * that has one, in screen order. Rows without tv_name are skipped.
	 */
	private static List<String> names(RecyclerView list) {
		// Both specs are 0, meaning UNSPECIFIED with size 0; the layout call that follows sets the
		// 1080×1920 bounds.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	@Test
	public void listsPublishedRoomsAndFiltersThemByCapacity() throws Exception {
		// JumpUtils opens the list with a plain intent.
		final MeetingRoomListActivity activity = Robolectric.buildActivity(MeetingRoomListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MeetingRoomListActivity.class)).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && !names(list).isEmpty();
			}
		});
		// The room under renovation is not published.
		assertEquals("[星光会议室, 银河会议室, 宇宙报告厅, 晨曦洽谈室]", names(list).toString());

		activity.findViewById(R.id.img_filter_action_bar_top).performClick();
		// Runs pending main-thread work so the popup has been shown before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		final ListView capacities = (ListView) popup.getContentView().findViewById(R.id.list_capacity);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The option list must have its adapter set with three entries before one can be
				// picked.
				return capacities.getAdapter() != null && capacities.getAdapter().getCount() == 3;
			}
		});
		// 10-20人
		capacities.performItemClick(capacities.getAdapter().getView(1, null, capacities), 1, 1);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The wait needs both a visible content container and exactly one laid-out name.
				return activity.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE
						&& names(list).size() == 1;
			}
		});
		assertEquals("[银河会议室]", names(list).toString());
	}
}
