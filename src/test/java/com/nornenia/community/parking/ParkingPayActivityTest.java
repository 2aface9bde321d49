/*
 * Tests the parking pay screen against the seeded backend, logged in as the first account with
 * project "p1" cached. The first test has the user pick a saved car, then checks the lot and
 * record the order screen receives. The second test checks two refusals: a plate with no province
 * prefix, and a project with no lot. Taps go through ParkingScreens.tap, and the test waits
 * wherever the screen reacts asynchronously.
 */
package com.nornenia.community.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetMyCar;
import com.nornenia.community.data.RetParkRecord;
import com.nornenia.community.data.RetParking;
import com.nornenia.community.personal.MyCarActivity;
import com.nornenia.community.project.ChangeProjectActivity;
import com.nornenia.community.utils.CacheUtils;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ParkingPayActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test so the screen's requests are made as this account.
		Backend.login("13800000001", "123456");
		// The activity reads the project from this cache on start, so "p1" picks the lot whose
		// name the first test asserts.
		CacheUtils.setProjectId("p1");
	}

	/**
	 * setup() drives the activity through create, start and resume. The screen is returned only
	 * once its container is visible, so assertions do not read the views before they are filled.
	 */
	private ParkingPayActivity open() throws Exception {
		final ParkingPayActivity activity = Robolectric.buildActivity(ParkingPayActivity.class).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.findViewById(R.id.id_container).getVisibility() == View.VISIBLE;
			}
		});
		return activity;
	}

	@Test
	public void picksASavedCarAndOpensItsOrder() throws Exception {
		// Record pr1 is set as entered 150 minutes ago and not yet paid, which gives the "15.00"
		// fee asserted at the end.
		ParkingScreens.times("pr1", 150, 0);
		ParkingPayActivity activity = open();
		assertEquals("金融中心地下停车场", ((TextView) activity.findViewById(R.id.tv_parking_project)).getText().toString());
		// With no plate given yet, submit starts disabled.
		assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());

		// 从我的车辆里选一辆
		ParkingScreens.tap(activity.findViewById(R.id.btn_car));
		// Picking a car starts MyCarActivity with key_pick_car set, which the next assertion
		// checks.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyCarActivity.class.getName(), pick.getComponent().getClassName());
		assertTrue(pick.getBooleanExtra("key_pick_car", false));
		// Round-trips the seeded car row through Gson into the app's CarInfo type, so the result
		// carries the object MyCarActivity would send back.
		String car = new Gson().toJson(Backend.start().state.find("cars", "id", "car1"));
		Intent picked = new Intent().putExtra("key_car_info", new Gson().fromJson(car, RetMyCar.CarInfo.class));
		// Delivers the pick as a RESULT_OK result; the screen then shows the province prefix and
		// enables submit.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
		assertEquals("沪", ((TextView) activity.findViewById(R.id.tv_car_code)).getText().toString());
		assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());

		ParkingScreens.tap(activity.findViewById(R.id.btn_submit));
		// The order screen starts only after the record query answers, so the test waits for the
		// started Intent instead of reading it at once.
		Intent order = ParkingScreens.awaitStarted(activity);
		assertEquals(ParkingOrderActivity.class.getName(), order.getComponent().getClassName());
		RetParking.ParkInfo lot = (RetParking.ParkInfo) order.getSerializableExtra("key_parking_info");
		RetParkRecord.ParkRecordInfo record = (RetParkRecord.ParkRecordInfo) order.getSerializableExtra("key_parking_record");
		// The extras link the record of car1's plate to lot pk1, carrying the fee computed from
		// the entry time set above.
		assertEquals("pk1", lot.getParkingId());
		assertEquals("沪A12345", record.getPlate());
		assertEquals("15.00", record.getFee());
	}

	@Test
	public void aPlateWithoutProvinceOrAProjectWithoutLotIsRefused() throws Exception {
		ParkingPayActivity activity = open();
		// 车牌号填了, 省份简称没有
		((EditText) activity.findViewById(R.id.et_car_no)).setText("A12345");
		// Any text in the number field enables submit. The missing province is caught only on tap,
		// with the toast checked next.
		assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
		ParkingScreens.tap(activity.findViewById(R.id.btn_submit));
		assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());

		// 切换到没有停车场的项目
		ParkingScreens.tap(activity.findViewById(R.id.btn_change_project));
		Intent change = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChangeProjectActivity.class.getName(), change.getComponent().getClassName());
		// Returns "p2" as the chosen project; the screen then reloads for that project.
		shadowOf(activity).receiveResult(change, Activity.RESULT_OK, new Intent().putExtra("key_project_id", "p2"));
		// The empty-lot toast comes after that reload finishes, so the test waits for it.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "还没有停车场信息".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The earlier lot name is cleared and submit is disabled again, so no order can start
		// without a lot.
		assertEquals("", ((TextView) activity.findViewById(R.id.tv_parking_project)).getText().toString());
		assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
	}
}
