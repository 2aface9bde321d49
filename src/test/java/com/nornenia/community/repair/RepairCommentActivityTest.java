package com.nornenia.community.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;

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

/**
 * Rating a finished repair (RepairCommentActivity, started with the extras RepairDetailNewActivity
 * puts): the template's items are shown, an empty comment is refused, and a comment is stored
 * and closes the repair.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairCommentActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	private Intent commentIntent() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairCommentActivity.class);
		intent.putExtra("key_is_repair_comment", true);
		intent.putExtra("BUSID", "repair");
		intent.putExtra("SUBID", "i3");
		intent.putExtra("WOID", "");
		intent.putExtra("BUSSTEPID", "");
		return intent;
	}

	@Test
	public void ratesAFinishedRepair() throws Exception {
		final RepairCommentActivity activity = Robolectric.buildActivity(RepairCommentActivity.class, commentIntent()).setup().get();
		final ListView items = (ListView) activity.findViewById(R.id.list_evaluate_repair_comment);
		Backend.await(() -> items.getAdapter().getCount() > 0);
		assertEquals(2, items.getAdapter().getCount());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(R.id.btn_submit_repair_comment).performClick();
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.et_comment_repair_comment)).setText("师傅很专业");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(R.id.btn_submit_repair_comment).performClick();
		Backend.await(activity::isFinishing);
		assertEquals(1, shadowOf(activity).getResultCode());
		JsonObject incident = Backend.start().state.find("incidents", "subId", "i3");
		assertEquals("4", State.str(incident, "incidentState"));
		List<JsonObject> appraisals = Backend.start().state.rows("incidentAppraisals", "incidentId", "i3");
		assertEquals("师傅很专业", State.str(appraisals.get(appraisals.size() - 1), "appraisalComment"));
		assertTrue(activity.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
	}
}
