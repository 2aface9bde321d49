/*
 * Tests the welfare flat screens from the list to a check-in. The list shows three flats and a
 * footer, and a rent option chosen in a popup narrows it. A flat's row opens
 * WelfareFlatDetailActivity, whose apply button opens WelfareFlatCheckInActivity for the flat's
 * first room. Checks cover the stored flatCheckIns row and the room's new status, a refused phone
 * number, and a flat with no rooms. The helper row lays its list out on every call, so rows read
 * after data changes are current.
 */
package com.nornenia.community.goodwelfare.flat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.WelfareFlatDetailBean;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelfareFlatActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/**
	 * Returns the RecyclerView wrapped by the pull-to-refresh view.
	 */
	private static RecyclerView listOf(WelfareFlatActivity activity) {
		return ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
	}

	/**
	 * Lays out at 1080x1920 before reading, since a RecyclerView has no children until laid out;
	 * index counts laid-out children, not adapter positions.
	 */
	private static View row(RecyclerView list, int index) {
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		return list.getChildAt(index);
	}

	@Test
	public void listsFlatsAndFiltersByRent() throws Exception {
		final WelfareFlatActivity activity = Robolectric.buildActivity(WelfareFlatActivity.class).setup().get();
		final RecyclerView list = listOf(activity);
		Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		// three flats and the "all shown" footer
		assertEquals(4, list.getAdapter().getItemCount());
		assertEquals("科技园人才公寓", ((TextView) row(list, 0).findViewById(R.id.tv_flat_name)).getText().toString());

		// rent popup: "1500元以下" leaves the flat whose cheapest room is 1200
		activity.findViewById(R.id.rl_rental_price).performClick();
		// The popup is held in the private field flatRentalPriceWindow, so reflection reads it
		// after the click has opened it.
		Field field = WelfareFlatActivity.class.getDeclaredField("flatRentalPriceWindow");
		field.setAccessible(true);
		PopupWindow popup = (PopupWindow) field.get(activity);
		RecyclerView prices = (RecyclerView) popup.getContentView().findViewById(R.id.recyclerview);
		// Row 0 of the price list is the first option, 1500元以下 by the check below.
		row(prices, 0).findViewById(R.id.tv_area).performClick();
		// One flat and the footer remain, 2 items.
		Backend.await(() -> list.getAdapter().getItemCount() == 2);
		assertEquals("科技园人才公寓", ((TextView) row(list, 0).findViewById(R.id.tv_flat_name)).getText().toString());
		assertEquals("1500元以下", ((TextView) activity.findViewById(R.id.tv_rental_price)).getText().toString());
	}

	@Test
	public void opensADetailAndAppliesForItsFirstRoom() throws Exception {
		final WelfareFlatActivity list = Robolectric.buildActivity(WelfareFlatActivity.class).setup().get();
		final RecyclerView rows = listOf(list);
		Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
		// Row 1 is the second flat, whose detail shows 福田青年公寓.
		row(rows, 1).performClick();
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(WelfareFlatDetailActivity.class.getName(), opened.getComponent().getClassName());

		final WelfareFlatDetailActivity detail = Robolectric.buildActivity(WelfareFlatDetailActivity.class, opened).setup().get();
		// The container turns visible once the detail has loaded.
		Backend.await(() -> detail.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
		RecyclerView rooms = (RecyclerView) detail.findViewById(R.id.recyclerview);
		// head, two rooms, location
		assertEquals(4, rooms.getAdapter().getItemCount());
		assertEquals("福田青年公寓", ((TextView) row(rooms, 0).findViewById(R.id.tv_flat_name)).getText().toString());

		detail.findViewById(R.id.tv_apply_check_in).performClick();
		Intent apply = shadowOf(detail).getNextStartedActivity();
		// The check-in receives the whole flat bean, id f2.
		WelfareFlatDetailBean bean = apply.getParcelableExtra("key_welfare_flat_check_in");
		assertEquals("f2", bean.getId());
		WelfareFlatCheckInActivity checkIn = Robolectric.buildActivity(WelfareFlatCheckInActivity.class, apply).setup().get();
		// The check-in shows the first room's name, B201.
		assertEquals("B201", ((TextView) checkIn.findViewById(R.id.tv_flat_name)).getText().toString());
		// name and phone come from the login, so submit is enabled
		assertTrue(checkIn.findViewById(R.id.tv_submit).isEnabled());
		checkIn.findViewById(R.id.tv_submit).performClick();
		Backend.await(() -> "入住登记成功".equals(ShadowToast.getTextOfLatestToast()));

		JsonObject stored = null;
		// Scans the whole table for room r21; if earlier runs stored more, the last match is kept.
		for (JsonElement row : Backend.start().state.table("flatCheckIns")) {
			if ("r21".equals(row.getAsJsonObject().get("roomId").getAsString())) {
				stored = row.getAsJsonObject();
			}
		}
		assertNotNull(stored);
		assertEquals("13800000001", stored.get("userPhone").getAsString());
		// the room is taken now
		assertEquals("1", Backend.start().state.find("flats", "id", "f2").getAsJsonArray("rooms").get(0).getAsJsonObject().get("roomStatus").getAsString());
	}

	@Test
	public void aWrongPhoneIsRefused() throws Exception {
		final WelfareFlatActivity list = Robolectric.buildActivity(WelfareFlatActivity.class).setup().get();
		final RecyclerView rows = listOf(list);
		Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
		// Row 2 is the third flat.
		row(rows, 2).performClick();
		Intent opened = shadowOf(list).getNextStartedActivity();
		final WelfareFlatDetailActivity detail = Robolectric.buildActivity(WelfareFlatDetailActivity.class, opened).setup().get();
		Backend.await(() -> detail.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.tv_apply_check_in).performClick();
		WelfareFlatCheckInActivity checkIn = Robolectric.buildActivity(WelfareFlatCheckInActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		((TextView) checkIn.findViewById(R.id.ed_user_phone)).setText("12345");
		// Five digits fail the phone check; the count is taken before submit to show nothing is
		// added.
		int before = Backend.start().state.table("flatCheckIns").size();
		checkIn.findViewById(R.id.tv_submit).performClick();
		Backend.await(() -> "手机号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, Backend.start().state.table("flatCheckIns").size());
		// The screen stays open after the refusal.
		assertFalse(checkIn.isFinishing());
	}

	@Test
	public void aFlatWithoutRoomsOpensItsApplicationWithSubmitOff() throws Exception {
		// Empties the rooms of flat f3 in the shared state; finally puts the old array back even
		// if an assert fails.
		JsonObject flat = Backend.start().state.find("flats", "id", "f3");
		JsonArray rooms = flat.getAsJsonArray("rooms");
		flat.add("rooms", new JsonArray());
		try {
			final WelfareFlatActivity list = Robolectric.buildActivity(WelfareFlatActivity.class).setup().get();
			final RecyclerView rows = listOf(list);
			Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
			// Row 2 opens f3, the flat emptied above.
			row(rows, 2).performClick();
			final WelfareFlatDetailActivity detail = Robolectric.buildActivity(WelfareFlatDetailActivity.class,
					shadowOf(list).getNextStartedActivity()).setup().get();
			Backend.await(() -> detail.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
			detail.findViewById(R.id.tv_apply_check_in).performClick();
			WelfareFlatCheckInActivity checkIn = Robolectric.buildActivity(WelfareFlatCheckInActivity.class,
					shadowOf(detail).getNextStartedActivity()).setup().get();
			// With no room to apply for, submit starts disabled.
			assertFalse(checkIn.findViewById(R.id.tv_submit).isEnabled());
		} finally {
			flat.add("rooms", rooms);
		}
	}
}
