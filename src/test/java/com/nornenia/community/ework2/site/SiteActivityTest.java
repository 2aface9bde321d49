/*
 * Drives the site screens end to end under Robolectric. A site picked from the list opens its
 * detail, the detail opens a web page, and the detail also opens the booking form. A second
 * booking on the same site that overlaps the first is refused. Each test waits with Backend.await
 * for the screens' loads, then measures and lays out lists by hand so that rows exist to click.
 * pause puts a second of looper time before each tap. fill and pickTime open the date dialog
 * first, then the time dialog, then the use dialog.
 */
package com.nornenia.community.ework2.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SiteActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test starts logged in with project p1 cached, whatever
		// an earlier test left behind.
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	/** A second passes before the next tap, with the main looper running (as between a user's taps). */
	private static void pause() {
		// Advancing the main looper's clock by a full second also runs any delayed work that falls
		// due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void listsSitesShowsDetailAndWebDetail() throws Exception {
		SiteActivity activity = Robolectric.buildActivity(SiteActivity.class).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// The list fills after the load returns, so the count is polled rather than read at once.
		Backend.await(() -> list.getAdapter().getItemCount() > 0);
		// Two sites and the end-of-list row.
		assertEquals(3, list.getAdapter().getItemCount());
		// Robolectric does not lay views out by itself; without measure and layout the list has no
		// child views and getChildAt(0) returns null.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// The first row is site si1, as the started intent's extra shows.
		list.getChildAt(0).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("si1", opened.getStringExtra("key_house_id"));

		final SiteDetailActivity detail = Robolectric.buildActivity(SiteDetailActivity.class, opened).setup().get();
		// The container turns visible only once the detail has loaded, so it serves as the ready
		// signal.
		Backend.await(() -> detail.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
		RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recyclerview);
		rows.measure(0, 0);
		// The tall layout leaves room for every detail row.
		rows.layout(0, 0, 1080, 5000);
		assertEquals("多功能厅", ((TextView) detail.findViewById(R.id.tv_ework2_house_name)).getText().toString());
		assertEquals("¥500.00元/小时", ((TextView) detail.findViewById(R.id.tv_ework2_house_price)).getText().toString());

		pause();
		detail.findViewById(R.id.tv_ework2_web_detail).performClick();
		Intent web = shadowOf(detail).getNextStartedActivity();
		SiteWebDetailActivity webDetail = Robolectric.buildActivity(SiteWebDetailActivity.class, web).setup().get();
		WebView page = (WebView) ((FrameLayout) webDetail.findViewById(R.id.fl_webView_container)).getChildAt(0);
		// The page URL carries the site id as pid.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("pid=si1"));
		assertEquals("13900000001", ((TextView) webDetail.findViewById(R.id.tv_contact_service)).getText().toString());
	}

	@Test
	public void booksASiteAndRefusesAnOverlappingTime() throws Exception {
		Intent detail = new Intent().putExtra("key_house_id", "si2");
		final SiteDetailActivity screen = Robolectric.buildActivity(SiteDetailActivity.class, detail).setup().get();
		Backend.await(() -> screen.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
		screen.findViewById(R.id.tv_apply_check_in).performClick();
		Intent book = shadowOf(screen).getNextStartedActivity();

		// Next year's date keeps both bookings in the future whatever day the test runs.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		SiteBookActivity first = fill(book, year, 10, 12);
		pause();
		first.findViewById(R.id.btn_submit).performClick();
		// The form finishes only when the server accepts the booking.
		Backend.await(first::isFinishing);

		// The same site from 11:00 overlaps the booking just made: the server refuses it.
		final SiteBookActivity second = fill(book, year, 11, 13);
		pause();
		second.findViewById(R.id.btn_submit).performClick();
		Backend.await(() -> "该时段已被预约".equals(ShadowToast.getTextOfLatestToast()));
		// A refused booking leaves the form open.
		assertFalse(second.isFinishing());
	}

	/** Opens the booking form and picks 2 January of year, from hour "from" to hour "to", for a meeting. */
	private SiteBookActivity fill(Intent book, int year, int from, int to) {
		SiteBookActivity form = Robolectric.buildActivity(SiteBookActivity.class, book).setup().get();
		assertEquals("屋顶花园", ((TextView) form.findViewById(R.id.tv_site_name)).getText().toString());
		// Submit stays disabled until both times and the use are chosen; the assertion after the
		// use dialog checks that it is then enabled.
		assertFalse(form.findViewById(R.id.btn_submit).isEnabled());
		pickTime(form, R.id.id_start_time, year, from);
		pickTime(form, R.id.id_end_time, year, to);
		pause();
		form.findViewById(R.id.id_site_use).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
		return form;
	}

	private void pickTime(SiteBookActivity form, int row, int year, int hour) {
		pause();
		form.findViewById(row).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.JANUARY is month 0, as the dialog expects.
		date.updateDate(year, Calendar.JANUARY, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The time dialog opens only after the confirm is handled on the looper, so
		// getLatestDialog returns it after this idle.
		ShadowLooper.idleMainLooper();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Minute 0: for example, from = 10 gives 10:00.
		time.updateTime(hour, 0);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
