/*
 * Opens the line chart page once per satisfaction type and reads the action bar title it shows.
 */
package com.nornenia.community.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The property page's satisfaction balls open the line chart page with the item's type (as
 * PropetyFragment.goHomePageDetail builds it); its title names the item, and back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageDetailLineChartActivityTest {

	/**
	 * Builds a new activity through setup each time; the type goes in key_type_home_page_detail
	 * and may be null.
	 */
	private HomePageDetailLineChartActivity open(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageDetailLineChartActivity.class);
		intent.putExtra("key_type_home_page_detail", type);
		return Robolectric.buildActivity(HomePageDetailLineChartActivity.class, intent).setup().get();
	}

	private static String title(HomePageDetailLineChartActivity activity) {
		return ((TextView) activity.findViewById(R.id.tv_title_action_bar_top)).getText().toString();
	}

	@Test
	public void eachSatisfactionItemOpensItsChartPage() {
		// Types "1" to "4" map in order to 安全, 保洁, 设备 and 服务.
		assertEquals("安全", title(open("1")));
		assertEquals("保洁", title(open("2")));
		assertEquals("设备", title(open("3")));
		HomePageDetailLineChartActivity service = open("4");
		assertEquals("服务", title(service));
		// The visibility check is made only on the 服务 page.
		assertEquals(View.VISIBLE, service.findViewById(R.id.layout_ui_container).getVisibility());

		service.findViewById(R.id.img_back_action_bar_top).performClick();
		assertTrue(service.isFinishing());
	}

	@Test
	public void anUnknownTypeFallsBackToSafety() {
		// A null extra gets the same title as type "1".
		assertEquals("安全", title(open(null)));
	}
}
