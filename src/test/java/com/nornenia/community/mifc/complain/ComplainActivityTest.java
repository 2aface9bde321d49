package com.nornenia.community.mifc.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.mifc.repair.NewRepairComplainActivity;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Iterator;

import server.State;

/**
 * The complaint list (mifc/complain/ComplainActivity, as JumpUtils starts it for the complaint
 * menu): complaints the user may see with their first comments, a praise counted once a day,
 * and a tap on the comment count opens the comments.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplainActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// a fresh day for u1's votes on the complaint ic1
		Iterator<JsonElement> votes = Backend.start().state.table("incidentVotes").iterator();
		while (votes.hasNext()) {
			JsonObject vote = votes.next().getAsJsonObject();
			if ("ic1".equals(State.str(vote, "objectId"))) {
				votes.remove();
			}
		}
	}

	/** The row of the list whose view textId shows text (all rows laid out), or null. */
	public static View row(RecyclerView list, int textId, String text) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 20000);
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(textId);
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private ComplainActivity open(RecyclerView[] list) throws Exception {
		ComplainActivity activity = Robolectric.buildActivity(ComplainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ComplainActivity.class)).setup().get();
		final RecyclerView recycler = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(() -> recycler.getAdapter().getItemCount() > 0);
		list[0] = recycler;
		return activity;
	}

	@Test
	public void listsComplaintsAndPraisesOnceADay() throws Exception {
		RecyclerView[] holder = new RecyclerView[1];
		open(holder);
		final RecyclerView list = holder[0];

		// Another tenant's published complaint in one of u1's projects, with its comment.
		View other = row(list, R.id.tv_desc, "楼上装修噪音太大, 影响办公");
		assertNotNull(other);
		assertEquals("lisi", text(other, R.id.tv_name));
		assertEquals("张三：同感, 中午也在施工", text(other, R.id.tv_comment));
		assertEquals("1", text(other, R.id.tv_comment_count));
		assertEquals("0", text(other, R.id.tv_praise));
		// u1's own complaint, not published, is listed too.
		assertNotNull(row(list, R.id.tv_desc, "电梯厅垃圾无人清理"));

		other.findViewById(R.id.tv_praise).performClick();
		Backend.await(() -> "+1\n点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", text(row(list, R.id.tv_desc, "楼上装修噪音太大, 影响办公"), R.id.tv_praise));
		assertEquals(1, Backend.start().state.rows("incidentVotes", "objectId", "ic1").size());

		// A second praise the same day is refused and not counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		row(list, R.id.tv_desc, "楼上装修噪音太大, 影响办公").findViewById(R.id.tv_praise).performClick();
		Backend.await(() -> "您今天已经点评过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", text(row(list, R.id.tv_desc, "楼上装修噪音太大, 影响办公"), R.id.tv_praise));
		assertEquals(1, Backend.start().state.rows("incidentVotes", "objectId", "ic1").size());
	}

	@Test
	public void theCommentCountOpensTheComments() throws Exception {
		RecyclerView[] holder = new RecyclerView[1];
		ComplainActivity activity = open(holder);
		row(holder[0], R.id.tv_desc, "楼上装修噪音太大, 影响办公").findViewById(R.id.tv_comment_count).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ComplainCommentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("ic1", opened.getStringExtra("key_incidentinfo_repair"));
	}

	@Test
	public void aNewComplaintTakesTheServersSettings() throws Exception {
		ComplainActivity activity = open(new RecyclerView[1]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(R.id.tv_save_action_bar_top).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewRepairComplainActivity.class.getName(), opened.getComponent().getClassName());
		// the server's complaint settings: published, with no service time to choose
		assertFalse(opened.getBooleanExtra("key_is_choose_time", true));
	}
}
