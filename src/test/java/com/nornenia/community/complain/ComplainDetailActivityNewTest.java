/*
 * Opens the complaint detail with the extra that JumpUtils.jumpComplainDetail puts and waits until
 * the loading status view is gone before reading rows. One test marks a stored incident handled
 * and follows its evaluation button into the rating form and back. It checks that the server moved
 * the incident to state 4 and that the detail asked its caller to refresh. Another test opens the
 * comment tab and posts a comment, comparing stored counts before and after. The last test adds
 * vendor contact fields to a stored incident and removes them in a finally block.
 */
package com.nornenia.community.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.repair.RepairCommentActivity;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.State;

import static com.nornenia.community.mifc.complain.ComplainActivityTest.row;

/**
 * The complaint detail (complain/ComplainDetailActivityNew, started as JumpUtils.jumpComplainDetail
 * starts it): a handled complaint offers its evaluation, which closes it on the server; the
 * comment tab lists the comments and posts a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplainDetailActivityNewTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/** The Intent JumpUtils.jumpComplainDetail builds. */
	private static ComplainDetailActivityNew open(String incidentNum) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainDetailActivityNew.class);
		intent.putExtra("key_incidentinfo_repair", incidentNum);
		final ComplainDetailActivityNew activity = Robolectric.buildActivity(ComplainDetailActivityNew.class, intent).setup().get();
		// The loading status view turning GONE marks the end of the first load; head rows are read
		// only after that.
		Backend.await(() -> activity.findViewById(R.id.layout_loading_status).getVisibility() == View.GONE);
		return activity;
	}

	private static RecyclerView listOf(Activity activity) {
		// The rows live in the RecyclerView inside the pull-to-refresh view, the same lookup the
		// list test uses.
		return ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
	}

	@Test
	public void evaluatesAHandledComplaint() throws Exception {
		// The stored incident object is edited in place before the detail loads, so the detail
		// sees it as handled.
		Backend.start().state.find("incidents", "subId", "ic2").addProperty("incidentState", "3");
		ComplainDetailActivityNew activity = open("ic2");
		assertNotNull(row(listOf(activity), R.id.tv_short_description_acticity_repair_detail, "环境卫生"));
		assertNotNull(row(listOf(activity), R.id.tv_detail_description_acticity_repair_detail, "电梯厅垃圾无人清理"));

		// The server offers one button for a handled complaint of one's own: the evaluation.
		View operations = activity.findViewById(R.id.ll_operation);
		assertEquals(View.VISIBLE, operations.getVisibility());
		// The evaluation is offered on the view with the cancel-order id; the text check confirms
		// which action that view carries.
		Button evaluate = (Button) operations.findViewById(R.id.btn_cancel_order);
		assertEquals("去评价", evaluate.getText().toString());
		// The pay button stays hidden, so the evaluation is the only operation shown.
		assertEquals(View.GONE, operations.findViewById(R.id.btn_go_to_pay).getVisibility());
		evaluate.performClick();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(RepairCommentActivity.class.getName(), rate.getComponent().getClassName());
		// The rating form receives the complaint's subId under the SUBID extra.
		assertEquals("ic2", rate.getStringExtra("SUBID"));

		final RepairCommentActivity form = Robolectric.buildActivity(RepairCommentActivity.class, rate).setup().get();
		final ListView items = (ListView) form.findViewById(R.id.list_evaluate_repair_comment);
		// Waits for the evaluation items to load before filling in the comment and submitting.
		Backend.await(() -> items.getAdapter().getCount() > 0);
		((EditText) form.findViewById(R.id.et_comment_repair_comment)).setText("处理及时");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		form.findViewById(R.id.btn_submit_repair_comment).performClick();
		Backend.await(form::isFinishing);
		// The stored state goes from the 3 set above to 4 once the evaluation is submitted.
		assertEquals("4", State.str(Backend.start().state.find("incidents", "subId", "ic2"), "incidentState"));

		// Back on the detail, the evaluation's result closes it and asks the list to refresh.
		shadowOf(activity).receiveResult(rate, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertTrue(activity.isFinishing());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("result_refresh_repair_list", false));
	}

	@Test
	public void theCommentTabListsAndPostsComments() throws Exception {
		// Counting ic1's stored comments first keeps the final check independent of comments that
		// other tests have posted.
		final int before = Backend.start().state.rows("incidentComments", "incidentId", "ic1").size();
		final ComplainDetailActivityNew activity = open("ic1");
		final RecyclerView list = listOf(activity);
		View head = row(list, R.id.tv_short_description_acticity_repair_detail, "噪音扰民");
		assertNotNull(head);
		// Clicking the comment area in the head row switches to the comment tab, whose container
		// then becomes visible.
		head.findViewById(R.id.rl_comment).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_com_comment).getVisibility());
		assertNotNull(row(list, R.id.tv_complain_item_complain_detail_adapter, "同感, 中午也在施工"));

		((EditText) activity.findViewById(R.id.ed_input_comment_activity_complain_detail)).setText("周末能施工吗");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(R.id.tv_comment_activity_complain_detail).performClick();
		// Waits until the posted comment shows as a row; the stored count must then have risen by
		// exactly one.
		Backend.await(() -> row(list, R.id.tv_complain_item_complain_detail_adapter, "周末能施工吗") != null);
		assertEquals(before + 1, Backend.start().state.rows("incidentComments", "incidentId", "ic1").size());
	}

	@Test
	public void theVendorsPhoneDialsTheNumberItShows() throws Exception {
		JsonObject complaint = Backend.start().state.find("incidents", "subId", "ic1");
		complaint.addProperty("vendor", "物业客服");
		// contactVal holds a different number from the vendor's phone, so the dial check shows
		// which number the tapped view uses.
		complaint.addProperty("vendorContactTel", "02161110000");
		complaint.addProperty("contactVal", "13900000009");
		try {
			ComplainDetailActivityNew activity = open("ic1");
			View head = row(listOf(activity), R.id.tv_customer_phone_acticity_repair_detail, "02161110000");
			head.findViewById(R.id.tv_customer_phone_acticity_repair_detail).performClick();
			Intent dial = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:02161110000", dial.getDataString());
		} finally {
			complaint.remove("vendor");
			complaint.remove("vendorContactTel");
			complaint.remove("contactVal");
		}
	}
}
