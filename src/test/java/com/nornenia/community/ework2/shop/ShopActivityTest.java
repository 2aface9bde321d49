/*
 * Runs the ework2 shop flow under Robolectric: the shop list, one shop's details and the booking
 * form, then checks the row stored in the backend's houseBookings table. Each screen is built from
 * the intent the screen before it started. The second test builds the form alone to check that
 * submit depends on every field holding text.
 */
package com.nornenia.community.ework2.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// Logged in on project p1, which the list assertions expect to have one shop.
		CacheUtils.setProjectId("p1");
	}

	/** A second passes before the next tap, with the main looper running (as between a user's taps). */
	private static void pause() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void listsShopsShowsOneAndBooksIt() throws Exception {
		ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// Waits for the first rows, then checks that there are exactly two.
		Backend.await(() -> list.getAdapter().getItemCount() > 0);
		// The project's one shop and the end-of-list row.
		assertEquals(2, list.getAdapter().getItemCount());
		// Measure and layout create the child views that getChildAt reads.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		assertEquals("A座底商1号铺", ((TextView) list.getChildAt(0).findViewById(R.id.tv_ework2_house_name)).getText().toString());

		list.getChildAt(0).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		// The tapped shop's id reaches the detail screen as key_house_id.
		assertEquals("sh1", opened.getStringExtra("key_house_id"));
		final ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, opened).setup().get();
		Backend.await(() -> detail.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
		// The shop's service phone number as shown on the detail screen.
		assertEquals("13900000003", ((TextView) detail.findViewById(R.id.tv_contact_service)).getText().toString());

		pause();
		detail.findViewById(R.id.tv_apply_check_in).performClick();
		Intent book = shadowOf(detail).getNextStartedActivity();
		final ShopBookActivity form = Robolectric.buildActivity(ShopBookActivity.class, book).setup().get();
		assertEquals("A座底商1号铺", ((TextView) form.findViewById(R.id.tv_site_name)).getText().toString());
		// Name and phone come from the login; the tenancy and use are still missing.
		assertFalse(form.findViewById(R.id.btn_submit).isEnabled());

		pause();
		form.findViewById(R.id.id_tenancy).performClick();
		// The tenancy picker is the latest dialog shown. performItemClick with a null view picks
		// the row at position 1.
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		picker.getListView().performItemClick(null, 1, 1);
		((EditText) form.findViewById(R.id.et_use)).setText("餐饮");
		assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
		// The picked tenancy text is read back, so the stored value can be compared without
		// knowing the list's contents.
		String tenancy = ((TextView) form.findViewById(R.id.tv_tenancy)).getText().toString();

		pause();
		form.findViewById(R.id.btn_submit).performClick();
		// The form finishing marks the submit as done.
		Backend.await(form::isFinishing);
		JsonObject booking = null;
		// Scans every booking and keeps the last one for sh1.
		for (JsonElement row : Backend.start().state.table("houseBookings")) {
			if ("sh1".equals(row.getAsJsonObject().get("houseId").getAsString())) {
				booking = row.getAsJsonObject();
			}
		}
		assertEquals("餐饮", booking.get("purpose").getAsString());
		assertEquals(tenancy, booking.get("tenancy").getAsString());
		assertEquals("张三", booking.get("contactName").getAsString());
	}

	@Test
	public void aBookingWithAMissingFieldIsRefused() throws Exception {
		// Built with no extras, so no shop is passed in, yet the field checks still run.
		ShopBookActivity form = Robolectric.buildActivity(ShopBookActivity.class).setup().get();
		form.findViewById(R.id.id_tenancy).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		((EditText) form.findViewById(R.id.et_use)).setText("零售");
		// Tenancy and use are set and the contact comes from the login, so submit turns on.
		assertTrue(form.findViewById(R.id.btn_submit).isEnabled());

		// Blank (only spaces) contact name: submit is off again.
		((EditText) form.findViewById(R.id.et_contact_name)).setText("  ");
		assertFalse(form.findViewById(R.id.btn_submit).isEnabled());
	}
}
