/*
 * Drives a whole invitation form under Robolectric, from guest fields to the saved server row. It
 * picks a visit time in a wheel-picker dialog and an address on a second screen, turns concierge
 * on, and writes the welcome text on the LED screen. Screens are linked by hand: each started
 * Intent is taken from the form's shadow, the next activity is built from it, and its result is
 * handed back with receiveResult. The saved invitation is read from the server state and removed
 * from its table before the field checks.
 */
package com.nornenia.community.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.datepicker.wheelview.WheelView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.State;

/**
 * 礼宾服务的电子大屏幕欢迎语: 在 LEDScreenActivity 里填写, 邀请页收下后才能保存, 服务器随邀请存下欢迎语.
 */
@RunWith(RobolectricTestRunner.class)
public class LEDScreenActivityTest {

	/**
	 * Runs before the test so every screen below calls the backend as a logged-in account.
	 */
	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	private static void tap(View view) {
		// Idling for a second also runs any work already posted to the main looper before the
		// click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Utils.isFastDoubleClick
		view.performClick();
	}

	/**
	 * Pre-order walk that adds the root and every descendant that is an instance of type, so list
	 * indexes follow the layout's nesting order.
	 */
	private static void collect(View view, Class<?> type, List<View> found) {
		if (type.isInstance(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	@Test
	public void theWelcomeTextGoesWithTheConciergeInvitation() throws Exception {
		// InviteActivity's "新建" opens the form with a plain intent.
		NewInviteActivity form = Robolectric.buildActivity(NewInviteActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewInviteActivity.class)).setup().get();
		((EditText) form.findViewById(R.id.et_guest_name)).setText("吴九");
		((EditText) form.findViewById(R.id.et_guest_phone)).setText("13912345679");

		// 到访时间: 明年今日 10:00 (礼宾服务时段内)
		tap(form.findViewById(R.id.id_time));
		// The picker is a plain Dialog with no id to find it by, so the shadow's latest dialog is
		// used.
		Dialog picker = ShadowDialog.getLatestDialog();
		List<View> wheels = new ArrayList<>();
		// Wheels are addressed by position: per the comment above, wheel 0 is stepped one forward
		// for next year, wheel 3 is set to hour 10 and wheel 4 to minute 0.
		collect(picker.getWindow().getDecorView(), WheelView.class, wheels);
		((WheelView) wheels.get(0)).setCurrentItem(((WheelView) wheels.get(0)).getCurrentItem() + 1);
		((WheelView) wheels.get(3)).setCurrentItem(10);
		((WheelView) wheels.get(4)).setCurrentItem(0);
		List<View> buttons = new ArrayList<>();
		collect(picker.getWindow().getDecorView(), Button.class, buttons);
		// Every button labelled 确定 is clicked; the loop does not stop at the first match.
		for (View button : buttons) {
			if ("确定".equals(((Button) button).getText().toString())) {
				button.performClick();
			}
		}

		tap(form.findViewById(R.id.id_address));
		Intent pick = shadowOf(form).getNextStartedActivity();
		ChooseVisitAddrActivity addrs = Robolectric.buildActivity(ChooseVisitAddrActivity.class, pick).setup().get();
		final RecyclerView rows = ((PullToRefreshRecyclerView) addrs.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// Rows load in the background; the wait ends once the adapter holds at least one item.
		Backend.await(() -> rows.getAdapter().getItemCount() > 0);
		// A RecyclerView creates no child views until it is measured and laid out, so without this
		// getChildAt(0) would return null.
		rows.measure(0, 0);
		rows.layout(0, 0, 1080, 1920);
		rows.getChildAt(0).performClick();
		// Passes the address screen's result code and Intent to the form as its onActivityResult
		// would get them.
		shadowOf(form).receiveResult(pick, shadowOf(addrs).getResultCode(), shadowOf(addrs).getResultIntent());

		// 开通礼宾服务: 还没有欢迎语, 不能保存
		tap(form.findViewById(R.id.cb_concierge_switch));
		final View led = form.findViewById(R.id.id_led_sreen);
		// The LED row appears only after the switch is handled, so the test waits for it.
		Backend.await(() -> led.getVisibility() == View.VISIBLE);
		assertFalse(form.findViewById(R.id.btn_change_project).isEnabled());

		tap(led);
		Intent toLed = shadowOf(form).getNextStartedActivity();
		assertEquals(LEDScreenActivity.class.getName(), toLed.getComponent().getClassName());
		// Built from the exact Intent the form started, so any extras the form put in reach the
		// LED screen.
		LEDScreenActivity screen = Robolectric.buildActivity(LEDScreenActivity.class, toLed).setup().get();
		((EditText) screen.findViewById(R.id.et_input)).setText("热烈欢迎王总莅临指导");
		// Confirming the text finishes the screen, and its result carries the text back to the
		// form.
		screen.findViewById(R.id.btn_menu).performClick();
		assertTrue(screen.isFinishing());
		shadowOf(form).receiveResult(toLed, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// Once the text arrives the hint is gone and saving is allowed.
		assertEquals(View.GONE, form.findViewById(R.id.tv_led_sreen_hint).getVisibility());
		assertTrue(form.findViewById(R.id.btn_change_project).isEnabled());

		form.findViewById(R.id.btn_change_project).performClick();
		State state = Backend.start().state;
		// Saving runs in the background; polling ends when a row with this guest name exists.
		Backend.await(() -> state.find("invitations", "guest", "吴九") != null);
		JsonObject invitation = state.find("invitations", "guest", "吴九");
		state.table("invitations").remove(invitation);
		// The concierge flag is stored as the string "1", and the welcome text is kept in the
		// remark field.
		assertEquals("1", State.str(invitation, "concierge"));
		assertEquals("热烈欢迎王总莅临指导", State.str(invitation, "remark"));
	}
}
