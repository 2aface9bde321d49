/*
 * Drives AuditActivity against the Backend server, where the owner of a unit passes or rejects a
 * pass request on it. addPendingRequest seeds a waiting request from account u2 for unit r1001.
 * open starts the screen for that unit, and row waits until the request's row shows in the 全部 tab.
 * After each tap and its confirm dialog, the tests poll the server's state until the change lands,
 * then check the labels and buttons. Each test logs in before it seeds a request or opens the
 * screen.
 */
package com.nornenia.community.mifc2.tenement;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nornenia.community.Backend;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class AuditActivityTest {

	/** A request of the other account (u2) for the unit u1 owns, waiting for audit. */
	private static String addPendingRequest(String name) throws Exception {
		// Rows added to this table are what the screen's request reads back, so a request must be
		// seeded before open.
		State state = Backend.start().state;
		String id = state.newId();
		// The name is spliced into cusReview.custName, which row later matches against tv_name, so
		// it must not contain a double quote. aStatus 2 is the state the first test sees listed as
		// 待审核.
		JsonObject auth = JsonParser.parseString("{\"accountId\":\"u2\",\"identity\":\"UIT006\",\"custIdentity\":\"UIT006\","
				+ "\"cid\":\"r1001\",\"cname\":\"金融中心A座1001\",\"projectName\":\"金融中心园区\",\"aStatus\":2,\"lleave\":1,"
				+ "\"lstatus\":1,\"loseTime\":\"\",\"reviewTime\":\"2099-01-01 08:00:00\",\"cusReview\":{\"custName\":\"" + name
				+ "\",\"custPhone\":\"13800000002\"}}").getAsJsonObject();
		// The id comes from the server's own counter and is the key that status() looks up later.
		auth.addProperty("id", id);
		state.table("passAuths").add(auth);
		return id;
	}

	/** 我的通行区域的审核按钮: new Intent(this, AuditActivity.class).putExtra("key_house_id", mIds) */
	private static AuditActivity open(String rooms) {
		Intent intent = new Intent().putExtra("key_house_id", rooms);
		return Robolectric.buildActivity(AuditActivity.class, intent).setup().get();
	}

	/** The view of the "全部" tab. */
	private static View allTab(AuditActivity activity) throws Exception {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// The 全部 tab is the fragment whose key_type_code argument is empty. Fragments with no
			// view yet are skipped. Every fragment must carry arguments, or getString is called on
			// null.
			if ("".equals(fragment.getArguments().getString("key_type_code")) && fragment.getView() != null) {
				return fragment.getView();
			}
		}
		throw new AssertionError("no 全部 tab");
	}

	private static View row(final AuditActivity activity, final String name) throws Exception {
		// A one-slot array lets the anonymous Callable hand the matched view back to the caller.
		final View[] found = new View[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				RecyclerView list = ((PullToRefreshRecyclerView) allTab(activity).findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
				// The list is measured and laid out by hand, 5000 pixels tall, so that its rows
				// are bound as children and can be searched.
				list.measure(0, 0);
				list.layout(0, 0, 1080, 5000);
				for (int i = 0; i < list.getChildCount(); i++) {
					TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
					// The first row whose tv_name equals the name wins. Returning false makes
					// await poll again while the list is still loading.
					if (tv != null && name.equals(tv.getText().toString())) {
						found[0] = list.getChildAt(i);
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	private static String status(String id) throws Exception {
		// aStatus is read as a string, so the tests compare it with "3" and "4" rather than with
		// numbers.
		return Backend.start().state.find("passAuths", "id", id).get("aStatus").getAsString();
	}

	private static String applicantState(String identity) throws Exception {
		// Looks in account u2's custList, the applicant's side of the request, and returns null if
		// no entry has that identity.
		for (JsonElement cust : Backend.start().state.find("accounts", "id", "u2").getAsJsonArray("custList")) {
			if (identity.equals(State.str(cust.getAsJsonObject(), "custIdentity"))) {
				return State.str(cust.getAsJsonObject(), "auditStatus");
			}
		}
		return null;
	}

	@Test
	public void theOwnerPassesAPendingRequestAndTheApplicantFollows() throws Exception {
		Backend.login("13800000001", "123456");
		final String id = addPendingRequest("王五");
		AuditActivity activity = open("r1001");
		View row = row(activity, "王五");
		assertEquals("待审核", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_pass).getVisibility());

		// Utils.isFastDoubleClick keeps the last tap's time across tests: tap at a time of its own
		SystemClock.sleep(7300);
		row.findViewById(R.id.btn_pass).performClick();
		// The pass tap only opens a confirm dialog, and only its OK button sends the audit.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Polls the server, not the screen: the request's aStatus moves from 2 to 3 once
				// the pass lands.
				return "3".equals(status(id));
			}
		});
		assertEquals("3", applicantState("UIT006"));
		// 列表刷新后显示审核通过, 只剩删除按钮
		final AuditActivity screen = activity;
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// row is looked up again on every poll because the refresh rebinds the list's
				// views. row itself also waits until a matching row appears.
				return "审核通过".equals(((TextView) row(screen, "王五").findViewById(R.id.tv_status)).getText().toString());
			}
		});
		// Fetched once more for the same reason before the buttons are checked.
		row = row(activity, "王五");
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_delete).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.btn_pass).getVisibility());
	}

	@Test
	public void theOwnerRejectsAPendingRequest() throws Exception {
		Backend.login("13800000001", "123456");
		final String id = addPendingRequest("赵六");
		AuditActivity activity = open("r1001");
		View row = row(activity, "赵六");
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_reject).getVisibility());
		SystemClock.sleep(9700); // a tap at a time of its own (see above)
		row.findViewById(R.id.btn_reject).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The toast marks that the rejection has returned, and only then are the two
				// statuses read.
				return "审核拒绝".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A rejection leaves 4 on the request and on the applicant's entry alike.
		assertEquals("4", status(id));
		assertEquals("4", applicantState("UIT006"));
	}

	@Test
	public void someoneWhoDoesNotOwnTheUnitCannotAudit() throws Exception {
		// Logs in with credentials other than the owner's, then opens the same unit.
		Backend.login("13800000002", "654321");
		final AuditActivity activity = open("r1001");
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The refusal shows as the load-state text of the 全部 tab, and the list container
				// stays hidden.
				TextView state = (TextView) allTab(activity).findViewById(R.id.tv_load_state);
				return "您没有该房屋的审核权限".equals(state.getText().toString());
			}
		});
		assertEquals(View.GONE, allTab(activity).findViewById(R.id.layout_ui_container).getVisibility());
	}
}
