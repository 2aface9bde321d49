/*
 * Covers visitor invitations against Backend's state. fillForm opens the list, starts a new
 * invitation, fills in guest and phone, and takes the picker's time and the first address from
 * ChooseVisitAddrActivity. It checks that saving is enabled only once an address is chosen. One
 * test saves, checks the stored status 2 and unit r1001, and opens the detail. It then cancels the
 * invitation, waiting for status 3 and the 已取消 label. The other test sets the visit to 20:00 and
 * checks that the concierge switch is refused. Each screen is built from the start intent the
 * previous one recorded.
 */
package com.nornenia.community.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.nornenia.community.datepicker.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/**
	 * Depth-first search for a Button whose text equals the given text; other view types are
	 * ignored, and null means none was found.
	 */
	private static View findByText(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findByText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Reads the invitation row whose guest field matches, or null if there is none.
	 */
	private static JsonObject invitation(String guest) throws Exception {
		return Backend.start().state.find("invitations", "guest", guest);
	}

	/** Fills the form of a new invitation: guest, phone, the earliest visit time and an address. */
	private static NewInviteActivity fillForm(String guest) throws Exception {
		// 访客邀请列表的"新建"
		InviteActivity list = Robolectric.buildActivity(InviteActivity.class).setup().get();
		// Utils.isFastDoubleClick keeps the last tap's time across tests: tap at times of our own
		SystemClock.sleep(11300);
		list.findViewById(R.id.btn_menu).performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(NewInviteActivity.class.getName(), started.getComponent().getClassName());
		// Built from the recorded intent so it gets the extras the list put in.
		final NewInviteActivity form = Robolectric.buildActivity(NewInviteActivity.class, started).setup().get();
		((EditText) form.findViewById(R.id.et_guest_name)).setText(guest);
		((EditText) form.findViewById(R.id.et_guest_phone)).setText("13912345678");

		// Taps are spaced one second apart so they are not taken as a fast double tap.
		SystemClock.sleep(1000);
		form.findViewById(R.id.id_time).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// Confirming without turning a wheel accepts the picker's initial time, which must give
		// non-empty text.
		findByText(picker.getWindow().getDecorView(), "确定").performClick();
		assertFalse(((TextView) form.findViewById(R.id.tv_time)).getText().toString().isEmpty());
		// 还没选到访地址, 保存按钮不可用
		assertFalse(form.findViewById(R.id.btn_change_project).isEnabled());

		SystemClock.sleep(1000);
		form.findViewById(R.id.id_address).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		assertEquals(ChooseVisitAddrActivity.class.getName(), pick.getComponent().getClassName());
		final ChooseVisitAddrActivity addrs = Robolectric.buildActivity(ChooseVisitAddrActivity.class, pick).setup().get();
		final RecyclerView rows = ((PullToRefreshRecyclerView) addrs.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Rows come from a request; the count is checked until one is there.
				return rows.getAdapter().getItemCount() > 0;
			}
		});
		// Measure and layout so that row 0 exists to be clicked.
		rows.measure(0, 0);
		rows.layout(0, 0, 1080, 1920);
		// The click sets the chooser's result; the result is then read from its shadow and
		// delivered to the form by hand with receiveResult.
		rows.getChildAt(0).performClick();
		shadowOf(form).receiveResult(pick, shadowOf(addrs).getResultCode(), shadowOf(addrs).getResultIntent());
		// The first address row is 金融中心A座1001, and choosing it enables saving.
		assertEquals("金融中心A座1001", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
		assertTrue(form.findViewById(R.id.btn_change_project).isEnabled());
		return form;
	}

	@Test
	public void createsShowsAndCancelsAnInvitation() throws Exception {
		final NewInviteActivity form = fillForm("孙七");
		// btn_change_project is the save button on this form.
		form.findViewById(R.id.btn_change_project).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The form finishes once the save has gone through.
				return form.isFinishing();
			}
		});
		final JsonObject saved = invitation("孙七");
		assertNotNull(saved);
		// Stored status 2 is shown as 有效 on the detail screen below.
		assertEquals("2", State.str(saved, "status"));
		assertEquals("r1001", State.str(saved, "unitId"));

		// 保存后打开详情
		Intent detail = shadowOf(form).getNextStartedActivity();
		assertEquals(InviteDetailActivity.class.getName(), detail.getComponent().getClassName());
		final InviteDetailActivity details = Robolectric.buildActivity(InviteDetailActivity.class, detail).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "孙七".equals(((TextView) details.findViewById(R.id.tv_guest)).getText().toString());
			}
		});
		assertEquals("13912345678", ((TextView) details.findViewById(R.id.tv_phone)).getText().toString());
		assertEquals("有效", ((TextView) details.findViewById(R.id.tv_status)).getText().toString());

		details.findViewById(R.id.btn_cancel).performClick();
		// Confirms the dialog that the cancel tap opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Status 3 in the server state marks the invitation cancelled; the screen then
				// shows 已取消.
				return "3".equals(State.str(invitation("孙七"), "status"));
			}
		});
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "已取消".equals(((TextView) details.findViewById(R.id.tv_status)).getText().toString());
			}
		});
		// The cancel button is hidden once the invitation is cancelled.
		assertEquals(View.GONE, details.findViewById(R.id.btn_cancel).getVisibility());
	}

	@Test
	public void conciergeIsRefusedOutsideItsHours() throws Exception {
		// 礼宾服务只在 9:30～11:00、14:00～16:30 提供: 明年今日 20:00 的到访开不了
		NewInviteActivity form = fillForm("周八");
		// Starts from a filled, savable form so only the time and the concierge switch change.
		SystemClock.sleep(1000);
		form.findViewById(R.id.id_time).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		List<WheelView> wheels = new ArrayList<>();
		collectWheels(picker.getWindow().getDecorView(), wheels);
		// Wheel 0 moves one item forward, and wheels 3 and 4 are set to items 20 and 0; the
		// endsWith check confirms this reads as 20:00.
		wheels.get(0).setCurrentItem(wheels.get(0).getCurrentItem() + 1);
		wheels.get(3).setCurrentItem(20);
		wheels.get(4).setCurrentItem(0);
		findByText(picker.getWindow().getDecorView(), "确定").performClick();
		assertTrue(((TextView) form.findViewById(R.id.tv_time)).getText().toString().endsWith("20:00"));
		SystemClock.sleep(1000);
		// With a time outside the service hours the tap leaves the switch unchecked and the LED
		// screen option hidden.
		form.findViewById(R.id.cb_concierge_switch).performClick();
		assertFalse(((android.widget.CheckBox) form.findViewById(R.id.cb_concierge_switch)).isChecked());
		assertEquals(View.GONE, form.findViewById(R.id.id_led_sreen).getVisibility());
		// 提示可预约的服务时间
		assertTrue(ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Collects every WheelView depth first in tree order, so list indices follow the picker's
	 * layout order.
	 */
	private static void collectWheels(View view, List<WheelView> found) {
		if (view instanceof WheelView) {
			found.add((WheelView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectWheels(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}
}
