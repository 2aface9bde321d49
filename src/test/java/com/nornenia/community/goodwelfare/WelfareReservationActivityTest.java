/*
 * Checks that two welfare web screens load their pages for the project cached in setUp: the
 * reservation page, and the hotel-and-ticket page, whose title comes from the WelfareBean's name.
 */
package com.nornenia.community.goodwelfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.WelfareBean;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelfareReservationActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// Both URLs end in projectId=p1, taken from this cached value.
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void opensTheProjectsReservationPage() {
		WelfareReservationActivity activity = Robolectric.buildActivity(WelfareReservationActivity.class).setup().get();
		// getLastLoadedUrl reads what loadUrl was given during setup; no page is fetched.
		String url = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
		// endsWith leaves the host out, so only the path and query are checked.
		assertTrue(url, url.endsWith("/html/welfare/reservation?projectId=p1"));
	}

	@Test
	public void hotelAndTicketsShowTheModuleName() {
		WelfareBean welfare = new WelfareBean();
		welfare.setName("酒店票务");
		HotelAndTicketWebActivity activity = Robolectric.buildActivity(HotelAndTicketWebActivity.class,
				new Intent().putExtra("key_model_parameters_detail", welfare)).setup().get();
		assertEquals("酒店票务", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/html/welfare/hotelTicket?projectId=p1"));
	}
}
