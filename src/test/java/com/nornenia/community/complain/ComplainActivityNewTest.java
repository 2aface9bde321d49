/*
 * Drives the complaint list, the release form and the complaint type picker through Robolectric
 * against the test backend, logging in before each test. openList builds the list activity and
 * waits for its first rows. openForm taps the list's save action, checks that the started Intent
 * opens the release form in complaint mode, and builds the form from that Intent. The activities
 * are built separately, so each started Intent is read from the shadow and answered by hand with
 * receiveResult. The saved incident is then read back from the backend's state to check the fields
 * the form sent.
 */
package com.nornenia.community.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.repair.ReleaseRepairOrComplainActivity;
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

import static com.nornenia.community.mifc.complain.ComplainActivityTest.row;

/**
 * The complaint list of the property page (complain/ComplainActivityNew, as PropetyFragment starts
 * it): a complaint is filed with its type through the release form, stored and listed; the
 * form refuses a complaint without a type; a complaint opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplainActivityNewTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/**
	 * Advances the main looper's clock by one second, running whatever was posted up to then; the
	 * tests call it before each click, so every click comes a second after the steps before it.
	 */
	private static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static ComplainActivityNew openList() throws Exception {
		final ComplainActivityNew list = Robolectric.buildActivity(ComplainActivityNew.class,
				new Intent(RuntimeEnvironment.getApplication(), ComplainActivityNew.class)).setup().get();
		final RecyclerView recycler = listOf(list);
		// Waits until the first load has filled the adapter, so every test starts from a populated
		// list rather than from the loading state.
		Backend.await(() -> recycler.getAdapter().getItemCount() > 0);
		return list;
	}

	private static RecyclerView listOf(Activity activity) {
		// The pull-to-refresh wrapper holds the RecyclerView whose adapter and rows the tests
		// read.
		return ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
	}

	private static ReleaseRepairOrComplainActivity openForm(ComplainActivityNew list) {
		tick();
		list.findViewById(R.id.tv_save_action_bar_top).performClick();
		Intent form = shadowOf(list).getNextStartedActivity();
		assertEquals(ReleaseRepairOrComplainActivity.class.getName(), form.getComponent().getClassName());
		// The extra defaults to true here, so this fails both when the form opens in repair mode
		// and when the extra is missing.
		assertFalse(form.getBooleanExtra("key_is_release_repair", true));
		// The form is built from the exact Intent the list started, so it sees the same extras the
		// app would pass.
		return Robolectric.buildActivity(ReleaseRepairOrComplainActivity.class, form).setup().get();
	}

	@Test
	public void filesAComplaintWithItsTypeAndListsIt() throws Exception {
		final ComplainActivityNew list = openList();
		final ReleaseRepairOrComplainActivity form = openForm(list);

		// The type comes from the type list.
		tick();
		form.findViewById(R.id.tv_title_complain_activity_release_repair_or_complain).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		assertEquals(SelectComplainTypeActivity.class.getName(), pick.getComponent().getClassName());
		final SelectComplainTypeActivity types = Robolectric.buildActivity(SelectComplainTypeActivity.class, pick).setup().get();
		final RecyclerView typeList = (RecyclerView) types.findViewById(R.id.recyclerview);
		// The adapter can still be null before the types arrive, so it is checked before its count
		// is read.
		Backend.await(() -> typeList.getAdapter() != null && typeList.getAdapter().getItemCount() > 0);
		View serviceAttitude = row(typeList, R.id.tv_name, "服务态度");
		assertNotNull(serviceAttitude);
		serviceAttitude.performClick();
		// The picker's result Intent is handed to the form by hand, as onActivityResult would
		// deliver it.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(types).getResultIntent());

		((EditText) form.findViewById(R.id.ed_description_activity_release_complain)).setText("前台接待态度冷淡");
		tick();
		form.findViewById(R.id.tv_save_action_bar_top).performClick();
		Backend.await(form::isFinishing);
		// rows filters the stored incidents by description; exactly one match shows the form saved
		// the complaint once.
		List<JsonObject> stored = Backend.start().state.rows("incidents", "description", "前台接待态度冷淡");
		assertEquals(1, stored.size());
		assertEquals("Cmplain", State.str(stored.get(0), "incidentType"));
		assertEquals("服务态度", State.str(stored.get(0), "businessName"));

		// The list reloads on the form's result and shows the new complaint.
		shadowOf(list).receiveResult(form.getIntent(), Activity.RESULT_OK, shadowOf(form).getResultIntent());
		final RecyclerView recycler = listOf(list);
		Backend.await(() -> row(recycler, R.id.tv_desc, "前台接待态度冷淡") != null);

		// Its comment count opens its detail.
		tick();
		// The click goes to the comment-count view inside the row, not to the row itself.
		row(recycler, R.id.tv_desc, "前台接待态度冷淡").findViewById(R.id.tv_comment_count).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ComplainDetailActivityNew.class.getName(), detail.getComponent().getClassName());
		// The detail is keyed by the stored incident's subId, passed under the same extra the
		// detail tests open with.
		assertEquals(State.str(stored.get(0), "subId"), detail.getStringExtra("key_incidentinfo_repair"));
	}

	@Test
	public void aComplaintWithoutATypeIsRefused() throws Exception {
		ComplainActivityNew list = openList();
		ReleaseRepairOrComplainActivity form = openForm(list);
		// Counting incidents before the save lets the last assertion show that nothing was stored,
		// whatever rows other tests added.
		int before = Backend.start().state.table("incidents").size();
		((EditText) form.findViewById(R.id.ed_description_activity_release_complain)).setText("前台接待态度冷淡");
		tick();
		form.findViewById(R.id.tv_save_action_bar_top).performClick();
		// Running the queued tasks lets the toast be posted before its text is read.
		tick();
		assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(before, Backend.start().state.table("incidents").size());
	}
}
