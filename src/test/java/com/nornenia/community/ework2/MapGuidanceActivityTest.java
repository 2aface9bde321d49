/*
 * Follows the path from a site's detail screen to MapGuidanceActivity and checks what the map
 * screen shows. That means the shortened address as the title, one marker at the site's
 * coordinates with the map centred on it, and a message when no map app can take the route. The
 * detail screen is opened with a site id and laid out so its address can be tapped. The intent it
 * starts is then built into the map activity.
 */
package com.nornenia.community.ework2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.nornenia.community.Backend;
import com.nornenia.community.ework2.site.SiteDetailActivity;
import com.nornenia.community.utils.CacheUtils;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapGuidanceActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void guidesToTheSiteAddress() throws Exception {
		// Opened from a site's detail, by tapping its address.
		Intent detailIntent = new Intent().putExtra("key_house_id", "si1");
		// key_house_id selects site si1.
		final SiteDetailActivity detail = Robolectric.buildActivity(SiteDetailActivity.class, detailIntent).setup().get();
		final RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerview);
		Backend.await(() -> detail.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
		list.measure(0, 0);
		// A full-width, tall layout makes the RecyclerView create its rows before the address is
		// tapped.
		list.layout(0, 0, 1080, 5000);
		// Lets a second pass on the clock before the tap.
		SystemClock.sleep(1000);
		detail.findViewById(R.id.tv_ework2_house_addr).performClick();
		Intent opened = shadowOf(detail).getNextStartedActivity();
		assertEquals(MapGuidanceActivity.class.getName(), opened.getComponent().getClassName());

		MapGuidanceActivity activity = Robolectric.buildActivity(MapGuidanceActivity.class, opened).setup().get();
		// A 13-character address keeps its first 10 characters.
		assertEquals("金融中心园区A座1层..", ((TextView) activity.findViewById(R.id.tv_title_action_bar_top)).getText().toString());
		BaiduMap map = ((MapView) activity.findViewById(R.id.mapview)).getMap();
		// Only the site's marker is on the map.
		assertEquals(1, map.getOverlays().size());
		MarkerOptions marker = (MarkerOptions) map.getOverlays().get(0);
		// Marker position and map centre are compared within 1e-6 degrees.
		assertEquals(31.24, marker.getPosition().latitude, 1e-6);
		assertEquals(121.51, marker.getPosition().longitude, 1e-6);
		// The map is centred on the marker's latitude.
		assertEquals(31.24, map.getMapStatus().target.latitude, 1e-6);

		// No Baidu or Gaode map app is installed: the user is told so.
		SystemClock.sleep(1000);
		// The action bar's save view starts the hand-off to a map app.
		activity.findViewById(R.id.tv_save_action_bar_top).performClick();
		assertEquals(activity.getString(R.string.toast_not_find_map_app), ShadowToast.getTextOfLatestToast());
	}
}
