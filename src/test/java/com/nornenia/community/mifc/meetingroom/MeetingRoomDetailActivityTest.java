/*
 * Covers the meeting room detail and booking screens, built from the Intents the app uses, with u1
 * logged in. The first test reads room mr2's details and follows the book button to
 * MeetingRoomBookActivity. It then checks that sending the form adds a meetingRoomWatches row for
 * u1. The other tests cover the unpublished room mr5, whose details fail to load, and a blank
 * contact phone, which keeps submit disabled.
 */
package com.nornenia.community.mifc.meetingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.views.taggroup.TagGroup;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MeetingRoomDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/** The intent JumpUtils.jumpMeetingRoomDetail builds for a row of the meeting room list. */
	private static Intent detailIntent(String id) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MeetingRoomDetailActivity.class);
		// The room id is the only extra set here.
		intent.putExtra("key_meeting_room_id", id);
		return intent;
	}

	@Test
	public void showsTheRoomAndBooksAViewing() throws Exception {
		final MeetingRoomDetailActivity detail = Robolectric.buildActivity(MeetingRoomDetailActivity.class, detailIntent("mr2")).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The content container turns visible once the room has loaded, which marks the
				// end of the wait.
				return detail.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("银河会议室", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("16个座位", ((TextView) detail.findViewById(R.id.tv_seat)).getText().toString());
		assertEquals("60m²", ((TextView) detail.findViewById(R.id.tv_area)).getText().toString());
		TagGroup tags = (TagGroup) detail.findViewById(R.id.tag_group_desc);
		assertEquals(2, tags.getChildCount());
		assertEquals("视频会议", tags.getTagAt(1).getText().toString());
		assertEquals("021-60000002", ((Button) detail.findViewById(R.id.btn_tel)).getText().toString());

		// Moves the main looper's clock a second on before the tap on the book button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		detail.findViewById(R.id.btn_book).performClick();
		Intent book = shadowOf(detail).getNextStartedActivity();
		assertEquals(MeetingRoomBookActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("mr2", book.getStringExtra("key_meeting_room_id"));

		// Opens the booking screen from the exact Intent the detail screen started, which carries
		// mr2.
		final MeetingRoomBookActivity activity = Robolectric.buildActivity(MeetingRoomBookActivity.class, book).setup().get();
		// The contact is the logged-in account, so the form can be sent at once.
		assertEquals("张三", ((TextView) activity.findViewById(R.id.et_contact_name)).getText().toString());
		assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
		// The count is taken before sending, since rows from earlier tests may already exist for
		// mr2; the wait below needs it to grow.
		final int before = Backend.start().state.rows("meetingRoomWatches", "meetingId", "mr2").size();
		activity.findViewById(R.id.btn_submit).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return Backend.start().state.rows("meetingRoomWatches", "meetingId", "mr2").size() > before;
			}
		});
		List<JsonObject> watches = Backend.start().state.rows("meetingRoomWatches", "meetingId", "mr2");
		// The newest row for mr2 is taken as the one just sent, and it must belong to u1, the
		// logged-in account.
		assertEquals("u1", watches.get(watches.size() - 1).get("accountId").getAsString());
	}

	@Test
	public void anUnpublishedRoomShowsTheFailureState() throws Exception {
		final MeetingRoomDetailActivity detail = Robolectric.buildActivity(MeetingRoomDetailActivity.class, detailIntent("mr5")).setup().get();
		final com.nornenia.community.views.LoadStateView state = (com.nornenia.community.views.LoadStateView) detail.findViewById(R.id.layout_loading_status);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the load-state view stops loading; it must then stay shown, with the
				// content hidden.
				return !state.isLoading();
			}
		});
		assertEquals(View.VISIBLE, state.getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.layout_ui_container).getVisibility());
	}

	@Test
	public void anEmptyContactKeepsSubmitDisabled() throws Exception {
		Intent book = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MeetingRoomBookActivity.class);
		book.putExtra("key_meeting_room_id", "mr1");
		MeetingRoomBookActivity activity = Robolectric.buildActivity(MeetingRoomBookActivity.class, book).setup().get();
		((TextView) activity.findViewById(R.id.et_contact_phone)).setText("   ");
		// A phone number of only spaces counts as empty, so submit stays disabled.
		assertTrue(!activity.findViewById(R.id.btn_submit).isEnabled());
	}
}
