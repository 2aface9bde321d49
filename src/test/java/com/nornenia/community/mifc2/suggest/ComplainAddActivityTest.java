/*
 * Files complaints through ComplainAddActivity and checks what Backend.start().state stores. The
 * type comes from a real ComplainTypeActivity run by pickType and fed back with receiveResult. The
 * address screen's answer is a VisitAddrInfo built in the test. After saving, a fresh
 * ComplainActivity must list the new complaint first, and the second test shows that saving
 * without a type is stopped with a toast and adds no row.
 */
package com.nornenia.community.mifc2.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetVisitAddr;
import com.nornenia.community.utils.CacheUtils;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class ComplainAddActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	/** A second passes before the next tap, with the main looper running (as between a user's taps). */
	private static void pause() {
		// idleFor moves the main looper's clock on and runs the tasks that fall due. Work posted
		// by the previous step therefore runs, and the next click comes a second after it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** 投诉类型页: 服务器的投诉类型, 点选第 position 个后交回的结果 */
	private static Intent pickType(Intent started, int position) throws Exception {
		// The type screen is built from the very intent ComplainAddActivity started, so it sees
		// whatever extras the add screen put on it.
		ComplainTypeActivity types = Robolectric.buildActivity(ComplainTypeActivity.class, started).setup().get();
		final RecyclerView list = (RecyclerView) types.findViewById(R.id.recyclerview);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Exactly three types are awaited, so position must be 0, 1 or 2.
				return list.getAdapter().getItemCount() == 3;
			}
		});
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// A row click must both finish the screen and set its result. The result intent returned
		// here is what receiveResult then hands to the add screen.
		list.getChildAt(position).performClick();
		assertTrue(types.isFinishing());
		return shadowOf(types).getResultIntent();
	}

	@Test
	public void filesAComplaintWithATypeAndAnAddress() throws Exception {
		final ComplainAddActivity activity = Robolectric.buildActivity(ComplainAddActivity.class).setup().get();
		activity.findViewById(R.id.id_complain_type).performClick();
		// getNextStartedActivityForResult also records the request code. Only the intent is kept,
		// because receiveResult looks up that request code by this intent.
		Intent typeIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ComplainTypeActivity.class.getName(), typeIntent.getComponent().getClassName());
		// Position 1 picks the second of the three types. The screen shows it as 服务态度, and the
		// stored row below carries it as CT002.
		shadowOf(activity).receiveResult(typeIntent, Activity.RESULT_OK, pickType(typeIntent, 1));
		assertEquals("服务态度", ((TextView) activity.findViewById(R.id.tv_complain_type)).getText().toString());

		pause();
		activity.findViewById(R.id.id_repair_addr).performClick();
		Intent addrIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Only the project, building, unit id and unit name are filled. The unit name is what
		// appears in tv_repair_addr and in the stored addr field.
		RetVisitAddr.VisitAddrInfo addr = new RetVisitAddr.VisitAddrInfo();
		addr.setProjectId("p1");
		addr.setBuildId("b1");
		addr.setUnitId("u-a101");
		addr.setUnitName("A座101");
		shadowOf(activity).receiveResult(addrIntent, Activity.RESULT_OK, new Intent().putExtra("ADDR", addr));
		assertEquals("A座101", ((TextView) activity.findViewById(R.id.tv_repair_addr)).getText().toString());

		((EditText) activity.findViewById(R.id.et_complain_desc)).setText("前台接待态度冷淡");
		pause();
		activity.findViewById(R.id.tv_save_action_bar_top).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return !Backend.start().state.rows("complaints", "content", "前台接待态度冷淡").isEmpty();
			}
		});
		JsonObject row = Backend.start().state.rows("complaints", "content", "前台接待态度冷淡").get(0);
		assertEquals("CT002", State.str(row, "complaintType"));
		assertEquals("A座101", State.str(row, "addr"));
		assertEquals("u1", State.str(row, "accountId"));
		// busStatus "0" is the state of a new complaint, and the list below shows it as 处理中.
		assertEquals("0", State.str(row, "busStatus"));

		// 投诉列表里能看到它
		ComplainActivity list = Robolectric.buildActivity(ComplainActivity.class).setup().get();
		// A fresh ComplainActivity loads the account's complaints. The new complaint is expected
		// at child 0, the top of the list.
		final RecyclerView recycler = (RecyclerView) ((com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView)
				list.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return recycler.getAdapter().getItemCount() > 0;
			}
		});
		recycler.measure(0, 0);
		recycler.layout(0, 0, 1080, 1920);
		assertEquals("前台接待态度冷淡", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
		assertEquals("处理中", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
	}

	@Test
	public void aComplaintWithoutATypeIsRefused() throws Exception {
		ComplainAddActivity activity = Robolectric.buildActivity(ComplainAddActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_complain_desc)).setText("没有选类型");
		// The count before the tap is compared with the count after it, rather than expecting
		// zero, so the check holds whatever rows other tests have stored.
		int before = Backend.start().state.table("complaints").size();
		activity.findViewById(R.id.tv_save_action_bar_top).performClick();
		// idle runs the tasks already queued on the main looper, so a toast posted by the click is
		// shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Backend.start().state.table("complaints").size());
	}
}
