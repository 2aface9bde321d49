/*
 * Drives the comment screen of a complaint under Robolectric, with u1 logged in before each test.
 * Each test builds the activity from the Intent the app would use and waits through Backend.await
 * for the list or the load-state view to settle. It then checks the screen and the
 * incidentComments rows in the backend state. Counts are read before acting, so the checks hold
 * whatever comments earlier tests left on ic1; only ic2 must have none.
 */
package com.nornenia.community.mifc.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * The comments of a complaint (mifc/complain/ComplainCommentActivity, started as
 * JumpUtils.jumpComplainComment starts it): the comments with their count, a new comment is
 * stored and shown first, a blank one is refused by the server, no comments show the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplainCommentActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/** The Intent JumpUtils.jumpComplainComment builds. */
	private static Intent comments(String incidentNum) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainCommentActivity.class);
		intent.putExtra("key_incidentinfo_repair", incidentNum);
		return intent;
	}

	/**
	 * Counts the rows of the backend's incidentComments table whose incidentId equals subId, that
	 * is, the comments stored for that complaint.
	 */
	private static int stored(String subId) throws Exception {
		return Backend.start().state.rows("incidentComments", "incidentId", subId).size();
	}

	private static RecyclerView listOf(ComplainCommentActivity activity) {
		// The layout holds a pull-to-refresh wrapper, and the RecyclerView inside it is the one
		// whose adapter the tests read.
		return ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
	}

	@Test
	public void listsTheCommentsAndAddsOne() throws Exception {
		final int before = stored("ic1");
		final ComplainCommentActivity activity = Robolectric.buildActivity(ComplainCommentActivity.class, comments("ic1")).setup().get();
		final RecyclerView list = listOf(activity);
		Backend.await(() -> list.getAdapter().getItemCount() > 0);
		// The header row shows the stored count as 评论（n）; for example, before = 3 must show 评论（3）.
		assertNotNull(ComplainActivityTest.row(list, R.id.tv_comment_count, "评论（" + before + "）"));
		View seeded = ComplainActivityTest.row(list, R.id.tv_complain_item_complain_detail_adapter, "同感, 中午也在施工");
		assertNotNull(seeded);
		assertEquals("张三", ((TextView) seeded.findViewById(R.id.tv_comment_name)).getText().toString());

		((EditText) activity.findViewById(R.id.ed_input_comment_activity_complain_detail)).setText("物业已经在协调了吗");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(R.id.tv_comment_activity_complain_detail).performClick();
		// Waits for both effects of the send: one more stored comment, and the header showing
		// before + 1. A stored row alone would not prove that the list was reloaded.
		Backend.await(() -> stored("ic1") == before + 1
				&& ComplainActivityTest.row(list, R.id.tv_comment_count, "评论（" + (before + 1) + "）") != null);
		assertNotNull(ComplainActivityTest.row(list, R.id.tv_complain_item_complain_detail_adapter, "物业已经在协调了吗"));
		// After a successful send, the input box is emptied.
		assertEquals("", ((EditText) activity.findViewById(R.id.ed_input_comment_activity_complain_detail)).getText().toString());
	}

	@Test
	public void aBlankCommentIsRefused() throws Exception {
		final int before = stored("ic1");
		ComplainCommentActivity activity = Robolectric.buildActivity(ComplainCommentActivity.class, comments("ic1")).setup().get();
		final RecyclerView list = listOf(activity);
		Backend.await(() -> list.getAdapter().getItemCount() > 0);
		((EditText) activity.findViewById(R.id.ed_input_comment_activity_complain_detail)).setText("   ");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(R.id.tv_comment_activity_complain_detail).performClick();
		// The whitespace-only text is sent, the server answers with the failure toast, and the
		// stored count must stay at before.
		Backend.await(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, stored("ic1"));
	}

	@Test
	public void aComplaintWithoutCommentsShowsTheEmptyState() throws Exception {
		// Precondition: ic2 has no stored comments, so the empty state is the only outcome.
		assertEquals(0, stored("ic2"));
		ComplainCommentActivity activity = Robolectric.buildActivity(ComplainCommentActivity.class, comments("ic2")).setup().get();
		final View state = activity.findViewById(R.id.layout_loading_status);
		final TextView message = (TextView) state.findViewById(R.id.tv_load_state);
		// The load-state message, not the list, signals that loading has ended; the list must then
		// hold no rows.
		Backend.await(() -> "暂无评论".equals(message.getText().toString()));
		assertEquals(View.VISIBLE, state.getVisibility());
		assertEquals(0, listOf(activity).getAdapter().getItemCount());
	}
}
