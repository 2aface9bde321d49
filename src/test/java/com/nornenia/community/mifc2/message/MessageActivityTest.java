/*
 * Exercises the message centre as the second test account. setUp marks message msg1 unread in
 * Backend.start().state, builds MessageActivity from an empty intent, waits for rows and lays the
 * list out once. One test taps the unread first row and follows the read through the activity
 * result, the stored isRead flag and the row's unread mark. The other test uses the action-bar
 * button to mark every message of the account read, and then checks the store and the reloaded
 * rows.
 */
package com.nornenia.community.mifc2.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.mifc2.suggest.SuggestDetailActivity;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.State;

/**
 * The message centre, started as HomeFragment starts it: the account's messages, a tapped unread
 * message is read on the server and opens what it points to, "标记已读" reads them all.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	/**
	 * A new activity is built in setUp for each test. list is the RecyclerView held inside the
	 * pull-to-refresh wrapper.
	 */
	private MessageActivity activity;
	private RecyclerView list;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000002", "654321");
		// isRead is set to "0" before the activity is built, so the first load shows msg1 as
		// unread whatever an earlier test left in the shared state.
		Backend.start().state.find("smsNotices", "id", "msg1").addProperty("isRead", "0");
		activity = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
		list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getItemCount() > 0;
			}
		});
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
	}

	@Test
	public void tappingAnUnreadMessageReadsItAndOpensIt() throws Exception {
		assertEquals(10, list.getAdapter().getItemCount());
		View first = list.getChildAt(0);
		assertEquals("您关注的建议有了新的回复", ((TextView) first.findViewById(R.id.tv_desc)).getText().toString());
		// tv_sign is the unread mark. It is VISIBLE here because of the isRead "0" set in setUp.
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_sign).getVisibility());

		first.findViewById(R.id.id_item).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		// This message points to a suggestion, so the tap opens SuggestDetailActivity with the
		// suggestion id sg2 in the key_incidentinfo_repair extra.
		assertEquals(SuggestDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("sg2", opened.getStringExtra("key_incidentinfo_repair"));
		// the read comes back: the caller is told, the server holds it read, the mark goes
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(activity).getResultCode() == Activity.RESULT_OK;
			}
		});
		assertEquals("1", State.str(Backend.start().state.find("smsNotices", "id", "msg1"), "isRead"));
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// The list is laid out again so that the rebound row is read. INVISIBLE, not GONE, means
		// the mark still keeps its space in the row.
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.tv_sign).getVisibility());
	}

	@Test
	public void markAllReadReadsEveryMessage() throws Exception {
		// On this screen tv_save_action_bar_top is the action-bar button that marks all messages
		// read.
		activity.findViewById(R.id.tv_save_action_bar_top).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "标记已读成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Every stored message of account u2, the one logged in by setUp, must be read, not only
		// the rows on screen.
		for (JsonObject message : Backend.start().state.rows("smsNotices", "accountId", "u2")) {
			assertEquals("1", State.str(message, "isRead"));
		}
		// The list is asked again, and no row shows the unread mark any more.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The container becoming VISIBLE is the point taken as the end of the reload that
				// follows the mark-all request.
				return activity.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE;
			}
		});
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// Only the children laid out in the 1920-pixel frame are checked.
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals(View.INVISIBLE, list.getChildAt(i).findViewById(R.id.tv_sign).getVisibility());
		}
	}
}
