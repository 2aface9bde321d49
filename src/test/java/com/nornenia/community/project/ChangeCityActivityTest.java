/*
 * Holds two Robolectric tests of city switching. The first starts in the building chooser, opens
 * ChangeCityActivity from its title, narrows the cities by search text and picks one, and hands
 * that result back to the chooser; it then turns on multi-select, checks one row and saves. The
 * second shadows Geocoder so that it answers with a fixed city and records the thread it ran on,
 * then checks that the located city is shown and was not looked up on the main thread. The
 * shadow's static field is the only state that links the shadowed lookup to the assertions.
 */
package com.nornenia.community.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.code.ChooseBuildingActivity;
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.data.RetArea;
import com.mifc.o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * 切换城市: 选楼盘页点标题换城市, 列表换成该城市的项目; 访客可多选期区作为通行区域.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeCityActivityTest {

	@Test
	public void switchesCityAndChoosesAreas() throws Exception {
		// The chooser loads its buildings from the backend, so it needs a logged-in session.
		Backend.login("13800000001", "123456");
		// CodeSubmitActivity: 访客选择通行区域
		Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChooseBuildingActivity.class);
		// The staff-type extra set to UIT004 puts the chooser into the mode this test walks
		// through.
		start.putExtra("key_type_staff_choose_building", "UIT004");
		final ChooseBuildingActivity building = Robolectric.buildActivity(ChooseBuildingActivity.class, start).setup().get();
		final RecyclerView list = (RecyclerView) building.findViewById(R.id.recycyle_activity_choose_building);
		// The building list loads asynchronously, so the test waits until four items are present;
		// the same list must hold two once the city changes.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getItemCount() == 4;
			}
		});

		// Tapping the title starts ChangeCityActivity; getNextStartedActivity takes that intent so
		// the test can build the activity from it.
		building.findViewById(R.id.tv_title_home_activity_home1).performClick();
		Intent toCity = shadowOf(building).getNextStartedActivity();
		assertEquals(ChangeCityActivity.class.getName(), toCity.getComponent().getClassName());
		ChangeCityActivity city = Robolectric.buildActivity(ChangeCityActivity.class, toCity).setup().get();
		ListView cities = (ListView) city.findViewById(R.id.list_city);
		// Three cities appear unfiltered; the search filter works synchronously, so the count is
		// checked straight after setText with no wait.
		assertEquals(3, cities.getAdapter().getCount());

		((EditText) city.findViewById(R.id.et_search)).setText("闵");
		assertEquals(1, cities.getAdapter().getCount());
		assertEquals("闵行区", ((RetArea.AreaInfo) cities.getAdapter().getItem(0)).getBuildName());
		// Clicking row 0 of the filtered list picks that district and sets RESULT_OK on the city
		// screen.
		cities.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());

		// Activities built one by one do not pass results to each other, so receiveResult feeds
		// the city screen's code and intent into the chooser's onActivityResult.
		shadowOf(building).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertEquals("闵行区", ((TextView) building.findViewById(R.id.tv_title_home_activity_home1)).getText().toString());
		// Both the new title and the reloaded count of two are asserted right away, with no wait.
		assertEquals(2, list.getAdapter().getItemCount());

		// 多选: 勾选期区后确定
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife 的防连点在下一轮主循环复位
		building.findViewById(R.id.btn_more_activity_home1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A RecyclerView creates no child views until it is measured and laid out, so a manual
		// 1080x1920 layout is what lets getChildAt reach the second row.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		((CheckBox) list.getChildAt(1).findViewById(R.id.cb_item_child_choose_building)).setChecked(true);
		// Saving finishes the chooser with result code 3 and puts the chosen AreaNode in the extra
		// "result_selected_building".
		building.findViewById(R.id.btn_save_activity_home1).performClick();
		assertEquals(3, shadowOf(building).getResultCode());
		AreaNode selected = (AreaNode) shadowOf(building).getResultIntent().getSerializableExtra("result_selected_building");
		// Only the checked row, id s2, ends up among the node's children.
		assertEquals(1, selected.getChildren().size());
		assertEquals("s2", selected.getChildren().get(0).getInfo().getId());
	}

	/** 地理编码: 记下查询所在的线程, 答"上海市". */
	@Implements(Geocoder.class)
	public static class RecordingGeocoder {
		/**
		 * The field is static because Robolectric creates the shadow instance; the test reads the
		 * recorded thread from here after the lookup.
		 */
		static Thread lookedUpOn;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			lookedUpOn = Thread.currentThread();
			Address address = new Address(Locale.CHINA);
			address.setLocality("上海市");
			return Collections.singletonList(address);
		}
	}

	@Test
	@Config(shadows = RecordingGeocoder.class)
	public void theLocatedCityIsLookedUpOffTheMainThread() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// With the permission granted, a network provider enabled and a last known location set,
		// the screen has a position to geocode without real hardware.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(31.2);
		here.setLongitude(121.5);
		here.setTime(1);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

		// An empty list under key_city_list starts the screen with no cities, so only the
		// located-city path is exercised.
		Intent start = new Intent(app, ChangeCityActivity.class).putExtra("key_city_list", new ArrayList<AreaNode>());
		ChangeCityActivity city = Robolectric.buildActivity(ChangeCityActivity.class, start).setup().get();
		final TextView located = (TextView) city.findViewById(R.id.tv_city);
		// The located city arrives asynchronously; the test waits until the label has any text at
		// all and then compares it.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return located.getText().length() > 0;
			}
		});
		assertEquals("上海市", located.getText().toString());
		// Comparing against the main looper's thread shows that the geocoder call ran on another
		// thread.
		assertNotEquals(Looper.getMainLooper().getThread(), RecordingGeocoder.lookedUpOn);
	}
}
