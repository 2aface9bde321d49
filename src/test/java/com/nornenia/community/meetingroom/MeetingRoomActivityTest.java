/*
 * Tests booking and invitations for meeting rooms against the in-process server state. Rooms
 * booked by another account are seeded straight into the meetingOrders table, and the rows the
 * server writes are then checked. The room, time, contact and invite screens are chained by hand:
 * an Intent started for a result is taken from the shadow, the next screen is built from it, and a
 * result is returned with receiveResult. Every booking is for tomorrow, set in setUp. Clicks are
 * spaced by pause(), and direct writes to the shared State are wrapped in synchronized (state).
 */
package com.nornenia.community.meetingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class MeetingRoomActivityTest {

	/**
	 * Tomorrow as yyyy-MM-dd; the seeded rows and the time screen's date extra both use this form.
	 */
	private String tomorrow;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		// Uses the machine's default time zone and clock, so tomorrow is relative to the moment
		// the test runs.
		tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static void pause() {
		// Utils.isFastDoubleClick drops a second tap within 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Polls until the view with that id is visible; these tests use this as the sign that a
	 * screen's data has loaded.
	 */
	private static void awaitVisible(final Activity activity, final int id) throws Exception {
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.findViewById(id).getVisibility() == View.VISIBLE;
			}
		});
	}

	/** Another account already holds 09:00-11:00 tomorrow in 星光会议室 (mr1). */
	private void bookedByOthers(String room, int startHour, int duration) throws Exception {
		// The id joins "other", the hour and the room, so bookedByOthers("mr1", 9, 2) gives
		// other9mr1, and a repeat call with the same room and hour repeats the id. A duration of 2
		// from hour 9 holds 09:00 and 10:00.
		JsonObject order = new JsonObject();
		order.addProperty("id", "other" + startHour + room);
		order.addProperty("meetingId", room);
		order.addProperty("accountId", "u2");
		order.addProperty("date", tomorrow);
		order.addProperty("startHour", startHour);
		order.addProperty("duration", duration);
		order.addProperty("title", "周会");
		State state = Backend.start().state;
		synchronized (state) {
			state.table("meetingOrders").add(order);
		}
	}

	@Test
	public void booksAFreeHourAndGoesOnToInvite() throws Exception {
		bookedByOthers("mr1", 9, 2);
		// JumpUtils opens this screen with no extras (会务服务).
		final MeetingRoomActivity activity = Robolectric.buildActivity(MeetingRoomActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MeetingRoomActivity.class)).setup().get();
		awaitVisible(activity, R.id.layout_ui_container);

		pause();
		activity.findViewById(R.id.id_meeting_room).performClick();
		AlertDialog rooms = ShadowAlertDialog.getLatestAlertDialog();
		// The room list is an AlertDialog; item 0 is the room whose name is checked next.
		shadowOf(rooms).clickOnItem(0);
		assertEquals("星光会议室", ((TextView) activity.findViewById(R.id.tv_meeting_room)).getText().toString());

		pause();
		activity.findViewById(R.id.id_meeting_time).performClick();
		// The room screen starts the time screen for a result, so the Intent comes from the
		// for-result queue.
		Intent timeIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("mr1", timeIntent.getStringExtra("key_meeting_room_id"));
		// The user moves the date to tomorrow in the time screen; start it on that date.
		timeIntent.putExtra("key_meeting_room_date", tomorrow);
		final MeetingRoomTimeActivity time = Robolectric.buildActivity(MeetingRoomTimeActivity.class, timeIntent).setup().get();
		awaitVisible(time, R.id.layout_ui_container);
		// 09:00 and 10:00 are taken, so the first free hour offered is 08:00 and then 11:00.
		assertEquals("08:00", ((TextView) time.findViewById(R.id.tv_start)).getText().toString());
		pause();
		time.findViewById(R.id.id_start).performClick();
		AlertDialog starts = ShadowAlertDialog.getLatestAlertDialog();
		ListView startList = starts.getListView();
		// Item 1 being 11:00 right after 08:00 shows that the seeded 09:00 and 10:00 are skipped.
		assertEquals("11:00", startList.getAdapter().getItem(1).toString());
		shadowOf(starts).clickOnItem(1);
		pause();
		time.findViewById(R.id.btn_submit).performClick();
		// Start and duration come back as strings; no duration was picked, so it is "1" for one
		// hour.
		Intent timeResult = shadowOf(time).getResultIntent();
		assertEquals("11:00", timeResult.getStringExtra("key_meeting_room_start_time"));
		assertEquals("1", timeResult.getStringExtra("key_meeting_room_duration"));

		// RESULT_OK is passed explicitly instead of the time screen's own result code.
		shadowOf(activity).receiveResult(timeIntent, Activity.RESULT_OK, timeResult);
		((EditText) activity.findViewById(R.id.et_meet_theme)).setText("季度评审");
		// With a room, a time and a theme set, submit becomes enabled.
		assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
		pause();
		activity.findViewById(R.id.btn_submit).performClick();
		// A successful booking finishes the room screen and starts the invite screen.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		Intent invite = shadowOf(activity).getNextStartedActivity();
		assertEquals(InviteMeetPersonActivity.class.getName(), invite.getComponent().getClassName());
		// The invite Intent's meet_id is the id of the new order, which is how the row is found.
		JsonObject order = Backend.start().state.find("meetingOrders", "id", invite.getStringExtra("meet_id"));
		assertEquals("mr1", order.get("meetingId").getAsString());
		assertEquals(11, order.get("startHour").getAsInt());
		assertEquals("季度评审", order.get("title").getAsString());

		// The booked hour is no longer offered.
		Intent again = new Intent(RuntimeEnvironment.getApplication(), MeetingRoomTimeActivity.class);
		again.putExtra("key_meeting_room_id", "mr1");
		again.putExtra("key_meeting_room_date", tomorrow);
		final MeetingRoomTimeActivity time2 = Robolectric.buildActivity(MeetingRoomTimeActivity.class, again).setup().get();
		awaitVisible(time2, R.id.layout_ui_container);
		pause();
		time2.findViewById(R.id.id_start).performClick();
		ListView list2 = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Every offered start is checked, including 11:00, now held by this account's own booking.
		for (int i = 0; i < list2.getAdapter().getCount(); i++) {
			String start = list2.getAdapter().getItem(i).toString();
			assertFalse(start, start.equals("09:00") || start.equals("10:00") || start.equals("11:00"));
		}
	}

	@Test
	public void aTakenHourIsRefused() throws Exception {
		// Seeds 14:00 and 15:00 in the fourth room of the list.
		bookedByOthers("mr4", 14, 2);
		final MeetingRoomActivity activity = Robolectric.buildActivity(MeetingRoomActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MeetingRoomActivity.class)).setup().get();
		awaitVisible(activity, R.id.layout_ui_container);
		pause();
		activity.findViewById(R.id.id_meeting_room).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 晨曦洽谈室 (mr4)
		pause();
		activity.findViewById(R.id.id_meeting_time).performClick();
		Intent timeIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The time screen offered 13:00 before someone else took 14:00-16:00: ask for 2 hours.
		Intent result = new Intent();
		result.putExtra("key_meeting_room_date", tomorrow);
		result.putExtra("key_meeting_room_start_time", "13:00");
		result.putExtra("key_meeting_room_duration", "2");
		shadowOf(activity).receiveResult(timeIntent, Activity.RESULT_OK, result);
		((EditText) activity.findViewById(R.id.et_meet_theme)).setText("面试");
		pause();
		activity.findViewById(R.id.btn_submit).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		// The clash is reported by a toast and the screen stays open.
		assertEquals("该时段已被预订，请选择其他时间", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Only the seeded row exists for that room, so the refused booking wrote nothing.
		assertEquals(1, Backend.start().state.rows("meetingOrders", "meetingId", "mr4").size());
	}

	@Test
	public void invitesAttendeesAndListsTheirAnswers() throws Exception {
		// A booking owned by u1 with an empty title, so the theme typed later is what must end up
		// stored.
		JsonObject meeting = new JsonObject();
		meeting.addProperty("id", "meet-invite");
		meeting.addProperty("meetingId", "mr2");
		meeting.addProperty("accountId", "u1");
		meeting.addProperty("date", tomorrow);
		meeting.addProperty("startHour", 15);
		meeting.addProperty("duration", 1);
		meeting.addProperty("title", "");
		State state = Backend.start().state;
		synchronized (state) {
			state.table("meetingOrders").add(meeting);
		}
		// SubscribeDetailsNewActivity opens the invite screen with the meeting id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteMeetPersonActivity.class);
		intent.putExtra("meet_id", "meet-invite");
		final InviteMeetPersonActivity invite = Robolectric.buildActivity(InviteMeetPersonActivity.class, intent).setup().get();
		// The invite screen has loaded once its loading view is gone.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return invite.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE;
			}
		});

		pause();
		invite.findViewById(R.id.image_linkman_list).performClick();
		// The contact screen is opened for a result from the contact-list icon.
		Intent choose = shadowOf(invite).getNextStartedActivityForResult().intent;
		assertEquals(ChooseLinkmanActivity.class.getName(), choose.getComponent().getClassName());
		ChooseLinkmanActivity linkmen = Robolectric.buildActivity(ChooseLinkmanActivity.class, choose).setup().get();
		((EditText) linkmen.findViewById(R.id.et_name)).setText("王五");
		((EditText) linkmen.findViewById(R.id.et_tel)).setText("13900000003");
		// Adds the typed contact to the list; saving then finishes the screen.
		linkmen.findViewById(R.id.btn_add).performClick();
		pause();
		linkmen.findViewById(R.id.tv_save_action_bar_top).performClick();
		// No result is handed back with receiveResult here, so the attendee checked later reaches
		// the invite screen without onActivityResult.
		assertTrue(linkmen.isFinishing());

		((EditText) invite.findViewById(R.id.et_meet_theme)).setText("项目启动会");
		RecyclerView list = (RecyclerView) invite.findViewById(R.id.rcl_list_join_person);
		// The attendee list is laid out so its rows exist before committing.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		pause();
		invite.findViewById(R.id.commit_first).performClick();
		// Polls until the server has written at least one attendee for this meeting.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return !Backend.start().state.rows("meetingAttendees", "meetId", "meet-invite").isEmpty();
			}
		});
		List<JsonObject> attendees = Backend.start().state.rows("meetingAttendees", "meetId", "meet-invite");
		assertEquals("13900000003", attendees.get(0).get("tel").getAsString());
		assertEquals("项目启动会", Backend.start().state.find("meetingOrders", "id", "meet-invite").get("title").getAsString());

		// The invitee accepts and signs in at the meeting; the sign-in records list them.
		synchronized (state) {
			// Marks the invitee as accepted and signed in at 15:02, two minutes after the seeded
			// 15:00 start.
			attendees.get(0).addProperty("state", "1");
			attendees.get(0).addProperty("signIn", "1");
			attendees.get(0).addProperty("signTime", tomorrow + " 15:02");
		}
		Intent signIn = new Intent(RuntimeEnvironment.getApplication(), MeetSignInActivity.class);
		signIn.putExtra("meet_id", "meet-invite");
		final MeetSignInActivity records = Robolectric.buildActivity(MeetSignInActivity.class, signIn).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Fragments with no view yet are skipped. The wait ends when the fragment whose
				// key_type_meet_answer is "3" shows at least one row, and returns false until
				// then.
				for (android.support.v4.app.Fragment fragment : records.getSupportFragmentManager().getFragments()) {
					if (fragment.getView() != null && "3".equals(fragment.getArguments().getString("key_type_meet_answer"))) {
						RecyclerView rv = ((com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView)
								fragment.getView().findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
						return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
					}
				}
				return false;
			}
		});
	}

	@Test
	public void anEmptyThemeIsNotSent() throws Exception {
		// A booking with an empty title, so the invite screen opens with no theme.
		JsonObject meeting = new JsonObject();
		meeting.addProperty("id", "meet-empty");
		meeting.addProperty("meetingId", "mr3");
		meeting.addProperty("accountId", "u1");
		meeting.addProperty("date", tomorrow);
		meeting.addProperty("startHour", 8);
		meeting.addProperty("duration", 1);
		meeting.addProperty("title", "");
		State state = Backend.start().state;
		synchronized (state) {
			state.table("meetingOrders").add(meeting);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteMeetPersonActivity.class);
		intent.putExtra("meet_id", "meet-empty");
		final InviteMeetPersonActivity invite = Robolectric.buildActivity(InviteMeetPersonActivity.class, intent).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return invite.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE;
			}
		});
		java.util.List<com.nornenia.community.data.LinkmanBean> picked = new java.util.ArrayList<>();
		picked.add(new com.nornenia.community.data.LinkmanBean("赵六", "13900000004"));
		// The picked contact is posted as a MeetEvent on the default EventBus instead of going
		// through the contact screen.
		de.greenrobot.event.EventBus.getDefault().post(new MeetEvent(picked));
		RecyclerView list = (RecyclerView) invite.findViewById(R.id.rcl_list_join_person);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		pause();
		invite.findViewById(R.id.commit_first).performClick();
		// The toast is already there right after the click, so the empty theme is caught before
		// any request is sent.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_enter_theme), ShadowToast.getTextOfLatestToast());
		// A second of looper time passes before checking that no attendee rows were written for
		// this meeting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(Backend.start().state.rows("meetingAttendees", "meetId", "meet-empty").isEmpty());
	}
}
