/*
 * Opens the repair list, finds the row tagged with repair i2 and clicks it, then builds the detail
 * screen from the intent the list started. On the detail, it waits for the header and two steps.
 * It then presses the first action button, which reads "确认完工" for a repair waiting for
 * confirmation. Finally it checks that the server moved i2 to state "3", that a toast was shown,
 * and that the result asks the list to refresh.
 */
package com.nornenia.community.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetRepairList;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.State;

/**
 * Repair list to detail: an item opens its detail with the processing steps; a repair waiting
 * for confirmation offers "确认完工", and confirming moves it on to "completed, to be rated".
 */
@RunWith(RobolectricTestRunner.class)
public class RepairDetailNewActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	@Test
	public void opensADetailWithItsStepsAndConfirmsTheWork() throws Exception {
		RepairActivity list = Robolectric.buildActivity(RepairActivity.class).setup().get();
		final RecyclerView recycler = ((PullToRefreshRecyclerView) list.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// List rows load asynchronously from the server, so the test waits for at least one before
		// laying out.
		Backend.await(() -> recycler.getAdapter().getItemCount() > 0);
		// Laying out to 1080×5000 creates child views for every row that fits, so the tag loop can
		// see the i2 row.
		recycler.measure(0, 0);
		recycler.layout(0, 0, 1080, 5000);
		// Rows carry their IncidentInfo as the view tag. Matching on sub id "i2" picks the repair
		// that is waiting for confirmation, and the last matching child wins.
		View item = null;
		for (int i = 0; i < recycler.getChildCount(); i++) {
			Object tag = recycler.getChildAt(i).getTag();
			if (tag instanceof RetRepairList.IncidentInfo && "i2".equals(((RetRepairList.IncidentInfo) tag).getSubId())) {
				item = recycler.getChildAt(i);
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		item.performClick();
		// Robolectric does not launch the started activity. The intent is taken from the shadow
		// and used to build the detail screen by hand.
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(RepairDetailNewActivity.class.getName(), opened.getComponent().getClassName());

		final RepairDetailNewActivity detail = Robolectric.buildActivity(RepairDetailNewActivity.class, opened).setup().get();
		final View container = detail.findViewById(R.id.layout_ui_container);
		RecyclerView steps = ((PullToRefreshRecyclerView) detail.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// header + the two steps the server holds (the steps come with their own answer)
		Backend.await(() -> container.getVisibility() == View.VISIBLE && steps.getAdapter().getItemCount() == 3);

		Button first = (Button) detail.findViewById(R.id.btn_cancel_order);
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals("确认完工", first.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		first.performClick();
		// Confirming is a server call, so the test polls the stored incident until its state reads
		// "3". It then waits for the toast that follows the answer.
		Backend.await(() -> "3".equals(State.str(Backend.start().state.find("incidents", "subId", "i2"), "incidentState")));
		Backend.await(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
		// The result extra tells the list screen to reload, so the confirmed repair shows its new
		// state there.
		assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("result_refresh_repair_list", false));
	}
}
