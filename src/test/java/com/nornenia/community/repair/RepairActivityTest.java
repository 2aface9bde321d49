/*
 * Tests filing a repair. setUp logs in and keeps the backend's Repair incident config record; two
 * tests set its isDelivery to "0", and tearDown sets it back to "1", which the third test needs.
 * openForm waits until the list has rows and the list activity has read the expected isDelivery,
 * then taps the action-bar button to start the release form. chooseAddress goes through
 * ChooseAddrActivity and passes its result back to the form. The tests cover a complete repair
 * being stored and listed, a missing address being refused, and an empty title and a missing
 * service time being refused when isDelivery is "1".
 */
package com.nornenia.community.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.most.food.ChooseAddrActivity;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.State;

/**
 * Filing a repair from the repair list (repair/RepairActivity, as PropertyActivity starts it):
 * the form is refused while a required field is missing, and a complete repair is stored and
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairActivityTest {
	/**
	 * The config record is changed in place by the tests and restored in tearDown.
	 */
	private JsonObject config;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		config = Backend.start().state.find("incidentConfigs", "incidentType", "Repair");
	}

	@After
	public void tearDown() {
		// Resetting to "1" after each test keeps the third test, which never sets the value, on
		// its expected setting.
		config.addProperty("isDelivery", "1");
	}

	private static void tick() {
		// Advancing the main looper a second runs posted work and lets any repeat-click window
		// pass before the next tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Opens the list, waits for it and the project's settings, and opens the release form. */
	private ReleaseRepairOrComplainActivity openForm(final RepairActivity list, final String isDelivery) throws Exception {
		final RecyclerView recycler = ((PullToRefreshRecyclerView) list.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// The list's private isDelivery field is read by reflection; waiting until it matches
		// makes sure the form opens under the intended setting.
		Backend.await(() -> recycler.getAdapter().getItemCount() > 0
				&& isDelivery.equals(org.robolectric.util.ReflectionHelpers.getField(list, "isDelivery")));
		tick();
		// The same action-bar id opens the form on the list screen and submits it on the form
		// screen.
		list.findViewById(R.id.tv_save_action_bar_top).performClick();
		Intent form = shadowOf(list).getNextStartedActivity();
		assertEquals(ReleaseRepairOrComplainActivity.class.getName(), form.getComponent().getClassName());
		return Robolectric.buildActivity(ReleaseRepairOrComplainActivity.class, form).setup().get();
	}

	/** Picks the first address through ChooseAddrActivity and hands it back to the form. */
	private void chooseAddress(ReleaseRepairOrComplainActivity form) throws Exception {
		tick();
		form.findViewById(R.id.tv_addr_activity_release_repair_or_complain).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		assertEquals(ChooseAddrActivity.class.getName(), pick.getComponent().getClassName());
		final ChooseAddrActivity choose = Robolectric.buildActivity(ChooseAddrActivity.class, pick).setup().get();
		final ListView addrs = (ListView) choose.findViewById(R.id.list_choose_addr);
		Backend.await(() -> addrs.getAdapter().getCount() > 0);
		addrs.performItemClick(null, 0, 0);
		// Picking an address finishes the chooser at once, and its result intent carries the
		// address to the form.
		assertTrue(choose.isFinishing());
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
	}

	@Test
	public void filesARepairAndItIsListed() throws Exception {
		// With isDelivery at "0", the form does not ask for a service time.
		config.addProperty("isDelivery", "0");
		RepairActivity list = Robolectric.buildActivity(RepairActivity.class).setup().get();
		final ReleaseRepairOrComplainActivity form = openForm(list, "0");
		((EditText) form.findViewById(R.id.ed_title_repair_activity_release_repair_or_complain)).setText("窗户关不上");
		((EditText) form.findViewById(R.id.ed_description_activity_release_repair_or_complain)).setText("会议室窗户把手坏了");
		chooseAddress(form);
		tick();
		form.findViewById(R.id.tv_save_action_bar_top).performClick();
		// The form closes only after the server accepts the repair.
		Backend.await(form::isFinishing);

		List<JsonObject> stored = Backend.start().state.rows("incidents", "subject", "窗户关不上");
		assertEquals(1, stored.size());
		assertEquals("会议室窗户把手坏了", State.str(stored.get(0), "description"));
		// The stored address is the first one offered by the chooser, and the repair belongs to
		// account u1.
		assertEquals("金融中心A座1001", State.str(stored.get(0), "addr"));
		assertEquals("u1", State.str(stored.get(0), "accountId"));

		// The list reloads on the form's result and shows the new repair first.
		shadowOf(list).receiveResult(form.getIntent(), Activity.RESULT_OK,
				shadowOf(form).getResultIntent());
		final RecyclerView recycler = ((PullToRefreshRecyclerView) list.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// After the result, the list reloads; the test waits until the rows exist and the
		// container is shown.
		Backend.await(() -> recycler.getAdapter().getItemCount() > 0 && list.findViewById(R.id.layout_ui_container).isShown());
		recycler.measure(0, 0);
		recycler.layout(0, 0, 1080, 1920);
		// The newest repair is at the top of the list.
		assertEquals("会议室窗户把手坏了", ((android.widget.TextView) recycler.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
	}

	@Test
	public void aMissingAddressIsRefused() throws Exception {
		config.addProperty("isDelivery", "0");
		RepairActivity list = Robolectric.buildActivity(RepairActivity.class).setup().get();
		ReleaseRepairOrComplainActivity form = openForm(list, "0");
		// The incident count is taken before submitting, to show that the refused form stored
		// nothing.
		int before = Backend.start().state.table("incidents").size();
		((EditText) form.findViewById(R.id.ed_title_repair_activity_release_repair_or_complain)).setText("窗户关不上");
		((EditText) form.findViewById(R.id.ed_description_activity_release_repair_or_complain)).setText("把手坏了");
		tick();
		form.findViewById(R.id.tv_save_action_bar_top).performClick();
		tick();
		// Without an address the form shows the address toast, stays open, and the incident count
		// stays the same.
		assertEquals("请选择报修地址", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isFinishing());
		assertEquals(before, Backend.start().state.table("incidents").size());
	}

	@Test
	public void anEmptyTitleIsRefusedAndTheTimeIsRequiredWhenTheProjectAsksForIt() throws Exception {
		RepairActivity list = Robolectric.buildActivity(RepairActivity.class).setup().get();
		// This test relies on the restored default isDelivery of "1".
		ReleaseRepairOrComplainActivity form = openForm(list, "1");
		tick();
		form.findViewById(R.id.tv_save_action_bar_top).performClick();
		tick();
		// With every field empty, the title is the first field checked.
		assertEquals("请输入报修标题", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.ed_title_repair_activity_release_repair_or_complain)).setText("窗户关不上");
		((EditText) form.findViewById(R.id.ed_description_activity_release_repair_or_complain)).setText("把手坏了");
		chooseAddress(form);
		tick();
		form.findViewById(R.id.tv_save_action_bar_top).performClick();
		tick();
		// With a title, a description and an address but no service time, the form asks for the
		// expected service time and stays open.
		assertEquals("请选择期望服务时间", ShadowToast.getTextOfLatestToast());
		assertNotNull(form);
		assertTrue(!form.isFinishing());
	}
}
