/*
 * Checks that EWork2Activity shows the cached project's data and banner once it has loaded, and
 * that one of its entries opens the station screen. Each test sets the project id before building
 * the activity, then waits for the UI container to turn visible before it reads any field.
 */
package com.nornenia.community.ework2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.ework2.station.StationActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.slider.SliderLayout;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EWork2ActivityTest {

	@Before
	public void setUp() throws Exception {
		// Logged in, while each test sets its own project.
		Backend.login("13800000001", "123456");
	}

	@Test
	public void showsTheProjectItsBannerAndOpensAnEntry() throws Exception {
		CacheUtils.setProjectId("p1");
		// Built with no intent, after the project id has been set.
		final EWork2Activity activity = Robolectric.buildActivity(EWork2Activity.class).setup().get();
		final View container = activity.findViewById(R.id.layout_ui_container);
		Backend.await(() -> container.getVisibility() == View.VISIBLE);

		assertEquals("金融中心园区", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("上海市浦东新区世纪大道100号", ((TextView) activity.findViewById(R.id.tv_addr)).getText().toString());
		// p1 has a PM value, and it is shown as plain text.
		assertEquals("35", ((TextView) activity.findViewById(R.id.tv_pm)).getText().toString());
		// The project's two ADP006 ads, and the service phone makes the call button show.
		assertEquals(2, ((SliderLayout) activity.findViewById(R.id.slider_ework)).getSliderCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_change_project).getVisibility());

		// Lets a second pass on the system clock before the tap.
		SystemClock.sleep(1000);
		// The order-table entry opens StationActivity here.
		activity.findViewById(R.id.id_order_table).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(StationActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void aProjectWithoutPmHidesIt() throws Exception {
		CacheUtils.setProjectId("p2");
		final EWork2Activity activity = Robolectric.buildActivity(EWork2Activity.class).setup().get();
		final View container = activity.findViewById(R.id.layout_ui_container);
		Backend.await(() -> container.getVisibility() == View.VISIBLE);

		assertEquals("科技园二期", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
		// p2 has no PM value, so the whole PM row is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.id_pm).getVisibility());
		// p2 has a single banner slide.
		assertTrue(((SliderLayout) activity.findViewById(R.id.slider_ework)).getSliderCount() == 1);
	}
}
