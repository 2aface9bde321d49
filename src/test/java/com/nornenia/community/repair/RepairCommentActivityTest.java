/*
 * Drives the rating screen for repair i3 through Robolectric against the in-process test server
 * that Backend logs into. It checks that an empty comment is refused with a toast. A typed comment
 * is then submitted, and the test reads the server state to confirm it was stored. Finally it
 * opens the same repair's detail and checks that the new rating step appears there.
 */
package com.nornenia.community.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.State;

/**
 * Rating a finished repair (RepairCommentActivity, started with the extras RepairDetailNewActivity
 * puts): the template's items are shown, an empty comment is refused, and a comment is stored
 * and closes the repair.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairCommentActivityTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts logged in as the same account, because the server looks up repairs and
		// appraisals for that account.
		Backend.login("13800000001", "123456");
	}

	/**
	 * Builds the extras the rating screen needs: the repair flag, business id "repair" and sub id
	 * "i3". The work-order and step ids are left empty.
	 */
	private Intent commentIntent() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairCommentActivity.class);
		intent.putExtra("key_is_repair_comment", true);
		intent.putExtra("BUSID", "repair");
		intent.putExtra("SUBID", "i3");
		intent.putExtra("WOID", "");
		intent.putExtra("BUSSTEPID", "");
		return intent;
	}

	@Test
	public void ratesAFinishedRepair() throws Exception {
		final RepairCommentActivity activity = Robolectric.buildActivity(RepairCommentActivity.class, commentIntent()).setup().get();
		final ListView items = (ListView) activity.findViewById(R.id.list_evaluate_repair_comment);
		// The evaluation items arrive asynchronously, so the test waits for the adapter to fill
		// before it counts the two template items.
		Backend.await(() -> items.getAdapter().getCount() > 0);
		assertEquals(2, items.getAdapter().getCount());

		// Runs the work posted to the paused main looper and lets a second of clock time pass
		// before the first click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(R.id.btn_submit_repair_comment).performClick();
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.et_comment_repair_comment)).setText("师傅很专业");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(R.id.btn_submit_repair_comment).performClick();
		// A successful submit finishes the screen, so isFinishing marks the point where the server
		// round trip is done.
		Backend.await(activity::isFinishing);
		assertEquals(1, shadowOf(activity).getResultCode());
		// Incident state "4" and the last appraisal row for i3 are how the server records the
		// rating. The last row is checked because earlier runs may have left older appraisals.
		JsonObject incident = Backend.start().state.find("incidents", "subId", "i3");
		assertEquals("4", State.str(incident, "incidentState"));
		List<JsonObject> appraisals = Backend.start().state.rows("incidentAppraisals", "incidentId", "i3");
		assertEquals("师傅很专业", State.str(appraisals.get(appraisals.size() - 1), "appraisalComment"));
		assertTrue(activity.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);

		// the repair's detail then shows the rating as a step with its name and time
		Intent opened = new Intent(RuntimeEnvironment.getApplication(), RepairDetailNewActivity.class).putExtra("key_incidentinfo_repair", "i3");
		RepairDetailNewActivity detail = Robolectric.buildActivity(RepairDetailNewActivity.class, opened).setup().get();
		final RecyclerView steps = ((PullToRefreshRecyclerView) detail.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// Four items are expected: the header plus three steps, the last of which is the new
		// rating.
		Backend.await(() -> steps.getAdapter().getItemCount() == 4);
		// A RecyclerView creates no child views until it is measured and laid out. The large
		// height makes index 3 exist as a child.
		steps.measure(0, 0);
		steps.layout(0, 0, 1080, 5000);
		String rated = ((TextView) steps.getChildAt(3).findViewById(R.id.tv_step_name)).getText().toString();
		// The step name must start with the rating label and must not contain "null", so a missing
		// name or time would fail the check.
		assertTrue(rated, rated.startsWith("用户评价") && !rated.contains("null"));
	}
}
