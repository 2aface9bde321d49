/*
 * Follows a flat's location row to its guidance map. The list's second flat opens its detail, the
 * location row starts WelfareFlatGuidanceActivity with the flat's bean, and the map shows one
 * marker at the flat's coordinates, centred there, under a shortened address title.
 */
package com.nornenia.community.goodwelfare.flat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.WelfareFlatDetailBean;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelfareFlatGuidanceActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	@Test
	public void guidesToTheFlatFromItsDetail() throws Exception {
		// The list's second flat opens its detail.
		final WelfareFlatActivity list = Robolectric.buildActivity(WelfareFlatActivity.class).setup().get();
		final RecyclerView flats = ((PullToRefreshRecyclerView) list.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(() -> flats.getAdapter() != null && flats.getAdapter().getItemCount() > 0);
		flats.measure(0, 0);
		flats.layout(0, 0, 1080, 1920);
		flats.getChildAt(1).performClick();
		final WelfareFlatDetailActivity detail = Robolectric.buildActivity(WelfareFlatDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		Backend.await(() -> detail.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
		RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recyclerview);
		rows.measure(0, 0);
		// A 5000-pixel height makes sure adapter position 3 is laid out, so
		// findViewHolderForAdapterPosition returns a holder rather than null.
		rows.layout(0, 0, 1080, 5000);
		// head, two rooms, then the location row
		View location = rows.findViewHolderForAdapterPosition(3).itemView;
		assertEquals("深圳市福田区深南大道1001号", ((TextView) location.findViewById(R.id.tv_flat_addr)).getText().toString());
		location.performClick();

		Intent opened = shadowOf(detail).getNextStartedActivity();
		assertEquals(WelfareFlatGuidanceActivity.class.getName(), opened.getComponent().getClassName());
		// The extra is the whole flat bean, carrying the house name as well as the coordinates.
		WelfareFlatDetailBean bean = opened.getParcelableExtra("key_welfare_flat_latlng");
		assertEquals("福田青年公寓", bean.getHouseName());

		WelfareFlatGuidanceActivity guide = Robolectric.buildActivity(WelfareFlatGuidanceActivity.class, opened).setup().get();
		// The 15-character address keeps its first 10 characters.
		assertEquals("深圳市福田区深南大道..", ((TextView) guide.findViewById(R.id.tv_title_action_bar_top)).getText().toString());
		BaiduMap map = ((MapView) guide.findViewById(R.id.mapview)).getMap();
		// Exactly one overlay: the flat's marker.
		assertEquals(1, map.getOverlays().size());
		MarkerOptions marker = (MarkerOptions) map.getOverlays().get(0);
		// Coordinates are doubles, so they are compared within 1e-6.
		assertEquals(22.5368, marker.getPosition().latitude, 1e-6);
		assertEquals(114.0577, marker.getPosition().longitude, 1e-6);
		// The map's centre target has the same latitude as the marker.
		assertEquals(22.5368, map.getMapStatus().target.latitude, 1e-6);
	}
}
