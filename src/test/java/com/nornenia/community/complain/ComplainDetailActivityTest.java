/*
 * Starts the older complaint detail directly with the key_incidentinfo_repair extra and waits
 * until its UI container becomes visible. The ic1 head row is found by its title and read for the
 * description and the comment count. A comment is then posted, and the test waits until both the
 * stored comments and the shown count have risen by one. It finally checks that the input field
 * was cleared.
 */
package com.nornenia.community.complain;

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

import java.time.Duration;

import static com.nornenia.community.mifc.complain.ComplainActivityTest.row;

/**
 * The earlier complaint detail (complain/ComplainDetailActivity; nothing in the app starts it, so
 * it is started with the extra its siblings take): the complaint with its counts, and a comment
 * posted from it is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplainDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/** The comment count the complaint's head row shows ("" while the list is reloading). */
	private static String commentCount(RecyclerView list) {
		View head = row(list, R.id.tv_title_complain_detail_head, "噪音扰民");
		return head == null ? "" : ((TextView) head.findViewById(R.id.tv_comment_complain_detail_head)).getText().toString();
	}

	@Test
	public void showsTheComplaintAndPostsAComment() throws Exception {
		// The stored count is taken before the activity loads, so the count the head shows can be
		// compared with it.
		final int before = Backend.start().state.rows("incidentComments", "incidentId", "ic1").size();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainDetailActivity.class);
		intent.putExtra("key_incidentinfo_repair", "ic1");
		final ComplainDetailActivity activity = Robolectric.buildActivity(ComplainDetailActivity.class, intent).setup().get();
		Backend.await(() -> activity.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
		RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		View head = row(list, R.id.tv_title_complain_detail_head, "噪音扰民");
		assertNotNull(head);
		assertEquals("楼上装修噪音太大, 影响办公", ((TextView) head.findViewById(R.id.tv_description_complain_detail_head)).getText().toString());
		// The head shows the stored count as plain text; for example, two stored comments show as
		// "2".
		assertEquals(String.valueOf(before), commentCount(list));

		((EditText) activity.findViewById(R.id.ed_input_comment_activity_complain_detail)).setText("已向物业反映");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(R.id.tv_comment_activity_complain_detail).performClick();
		// Both conditions are polled together: the store can change before the list reloads, so
		// waiting on either one alone could read a stale count.
		Backend.await(() -> Backend.start().state.rows("incidentComments", "incidentId", "ic1").size() == before + 1
				&& String.valueOf(before + 1).equals(commentCount(list)));
		assertEquals("", ((EditText) activity.findViewById(R.id.ed_input_comment_activity_complain_detail)).getText().toString());
	}
}
