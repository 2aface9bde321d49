/*
 * Checks that editing the home service menu saves the chosen services to the server state. The
 * test logs in, reads module M01 with its 25 recommended services and opens EditServiceActivity
 * with that module. It then enters edit mode, adds the 停车缴费 service and finishes. Finally it reads
 * account u1's moduleSelections record from Backend's state. It expects the parent code M01 and
 * the recommended ids in their order, with the added id appended last.
 */
package com.nornenia.community.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class EditServiceActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/**
	 * Scans only the RecyclerView's attached children, so the list must have been measured and
	 * laid out first. A row matches when either of its two label views shows the name; null means
	 * no attached row has it.
	 */
	private static View findService(RecyclerView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			for (int id : new int[]{R.id.tv_service_item, R.id.tv_service_item_bg}) {
				View text = row.findViewById(id);
				if (text instanceof TextView && name.equals(((TextView) text).getText().toString())) {
					return row;
				}
			}
		}
		return null;
	}

	@Test
	public void addingAServiceAndFinishingSavesMyServicesOnTheServer() throws Exception {
		FunctionModuleInfo home = Backend.menuModule("p1", "M01");
		assertNotNull(home);
		// The recommended services make up the menu until the account chooses its own.
		List<String> expected = new ArrayList<>();
		for (FunctionModuleInfo service : home.getModules()) {
			expected.add(service.getId());
		}
		assertEquals(25, expected.size());
		// The added id must not already be in the menu, or the expected list would hold it twice.
		assertTrue(expected.toString(), !expected.contains("p1-M020114h"));
		expected.add("p1-M020114h");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditServiceActivity.class);
		// The module passed as an extra is the menu the screen edits.
		intent.putExtra("edit_module", home);
		final EditServiceActivity activity = Robolectric.buildActivity(EditServiceActivity.class, intent).setup().get();
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcl_service_content);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (list.getAdapter() == null) {
					return false;
				}
				// Gives the list a fixed 1080x4000 size and lays it out so its row views exist;
				// the tall height lets the 停车缴费 row be among the attached children that
				// findService scans.
				list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
				list.layout(0, 0, 1080, 4000);
				return findService(list, "停车缴费") != null;
			}
		});

		// Taps are spaced one second apart so none falls within the fast-double-tap window that
		// Utils.isFastDoubleClick keeps.
		SystemClock.sleep(1000);
		activity.findViewById(R.id.tv_edit).performClick();
		SystemClock.sleep(1000);
		// The row is looked up again after edit mode is on; iv_add is that row's add control.
		findService(list, "停车缴费").findViewById(R.id.iv_add).performClick();
		SystemClock.sleep(1000);
		activity.findViewById(R.id.tv_service_finish).performClick();

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// True once a moduleSelections row exists for u1, meaning the save sent by the
				// finish tap reached the server state.
				return Backend.start().state.find("moduleSelections", "accountId", "u1") != null;
			}
		});
		JsonObject saved = Backend.start().state.find("moduleSelections", "accountId", "u1");
		assertEquals("M01", State.str(saved, "parentCode"));
		List<String> ids = new ArrayList<>();
		for (JsonElement id : saved.getAsJsonArray("ids")) {
			ids.add(id.getAsString());
		}
		// Order matters: the 25 recommended ids come first, then p1-M020114h.
		assertEquals(expected, ids);
	}
}
