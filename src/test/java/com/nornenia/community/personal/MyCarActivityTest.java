/*
 * Exercises the my-cars screen against the local backend. It covers listing the account's cars,
 * choosing a province on a separate picker screen and feeding its result back, adding and deleting
 * a car, pick mode that returns a car to the caller, and the refusal of bad input. Helpers read
 * the server's cars rows for u1 and the adapter's items as joined plate strings, so screen and
 * server can be compared entry by entry. awaitCount waits until both the count and the list's
 * visibility agree with the expected number.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetMyCar;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class MyCarActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	@Test
	public void addsAListsAndRemovesACar() throws Exception {
		// 个人资料页打开我的车辆: new Intent(this, MyCarActivity.class)
		final MyCarActivity activity = Robolectric.buildActivity(MyCarActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		// The count comes from the server before the screen has loaded, and every later wait is
		// relative to it, so the test works with whatever cars the seed data holds.
		final int before = cars().size();
		awaitCount(list, before);
		assertTrue(plates(list).contains("沪A12345"));

		// 省份简称从选择页选
		activity.findViewById(R.id.tv_car_code).performClick();
		// The province tap starts the picker. The test reads that intent, builds the picker from
		// it and hands the picker's result back through receiveResult, because nothing else links
		// the two activities here.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyCarProvinceCodeActivity.class.getName(), pick.getComponent().getClassName());
		MyCarProvinceCodeActivity provinces = Robolectric.buildActivity(MyCarProvinceCodeActivity.class, pick).setup().get();
		GridView grid = (GridView) provinces.findViewById(R.id.gridview);
		// The position of 浙 is looked up in the parking_provinces array rather than hard-coded, so
		// it follows that array's order.
		int zhe = Arrays.asList(provinces.getResources().getStringArray(R.array.parking_provinces)).indexOf("浙");
		grid.performItemClick(null, zhe, zhe);
		assertEquals(Activity.RESULT_OK, shadowOf(provinces).getResultCode());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
		assertEquals("浙", ((TextView) activity.findViewById(R.id.tv_car_code)).getText().toString());

		((EditText) activity.findViewById(R.id.et_car_no)).setText("k3a7c9");
		activity.findViewById(R.id.btn_add).performClick();
		awaitCount(list, before + 1);
		// The lower-case entry k3a7c9 is listed and stored as K3A7C9, with the chosen province
		// code in front.
		assertTrue(plates(list).contains("浙K3A7C9"));
		assertTrue(serverPlates().contains("浙K3A7C9"));

		// 删除: 确认后服务器不再有这辆车
		int index = plates(list).indexOf("浙K3A7C9");
		// The row view is built straight from the adapter's getView, which is enough to reach its
		// delete button without a layout pass.
		list.getAdapter().getView(index, null, list).findViewById(R.id.btn_delete).performClick();
		// Deleting asks for confirmation first, and the car goes only once the dialog's OK is
		// pressed.
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_confirm_ok).performClick();
		awaitCount(list, before);
		assertFalse(plates(list).contains("浙K3A7C9"));
		assertFalse(serverPlates().contains("浙K3A7C9"));
	}

	@Test
	public void pickModeHandsTheCarBack() throws Exception {
		// 停车缴费页以 key_pick_car 打开, 点一辆车即交回
		Intent intent = new Intent().putExtra("key_pick_car", true);
		final MyCarActivity activity = Robolectric.buildActivity(MyCarActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		awaitCount(list, cars().size());
		int index = plates(list).indexOf("沪A12345");
		// In pick mode the rows hide their delete button.
		assertEquals(View.GONE, list.getAdapter().getView(index, null, list).findViewById(R.id.btn_delete).getVisibility());
		// Tapping a row finishes the screen at once, with the chosen car serialized under
		// key_car_info in the result.
		list.performItemClick(null, index, index);
		assertTrue(activity.isFinishing());
		RetMyCar.CarInfo car = (RetMyCar.CarInfo) shadowOf(activity).getResultIntent().getSerializableExtra("key_car_info");
		assertEquals("沪", car.getCarCode());
		assertEquals("A12345", car.getCarNo());
	}

	@Test
	public void anEmptyOrMalformedOrRepeatedNumberIsRefused() throws Exception {
		final MyCarActivity activity = Robolectric.buildActivity(MyCarActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		final int before = cars().size();
		awaitCount(list, before);
		TextView code = (TextView) activity.findViewById(R.id.tv_car_code);
		EditText number = (EditText) activity.findViewById(R.id.et_car_no);

		// 没选省份、没填车牌号: 不发请求
		number.setText("A54321");
		// The province check comes before the number check: with no code chosen, the province
		// message shows even though a number was typed.
		activity.findViewById(R.id.btn_add).performClick();
		assertEquals("请选择省份简称", ShadowToast.getTextOfLatestToast());
		code.setText("沪");
		// A number of only spaces counts as empty.
		number.setText("  ");
		activity.findViewById(R.id.btn_add).performClick();
		assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());

		// 格式不对、已添加过: 服务器拒绝, 显示它的说明
		number.setText("12345");
		activity.findViewById(R.id.btn_add).performClick();
		// These two are refused by the server, so the toast arrives later and is awaited rather
		// than read at once. 沪 with A12345 repeats the car already listed as 沪A12345.
		awaitToast("车牌号格式不正确");
		number.setText("A12345");
		activity.findViewById(R.id.btn_add).performClick();
		awaitToast("该车辆已添加");
		// Neither refused request added a row on the server.
		assertEquals(before, cars().size());
	}

	private static List<JsonObject> cars() throws Exception {
		return Backend.start().state.rows("cars", "accountId", "u1");
	}

	private static List<String> serverPlates() throws Exception {
		List<String> plates = new java.util.ArrayList<String>();
		for (JsonObject car : cars()) {
			// Server rows keep the province and the number in separate fields; joining them gives
			// the same form that plates() builds from the adapter.
			plates.add(State.str(car, "carCode") + State.str(car, "carNo"));
		}
		return plates;
	}

	private static List<String> plates(ListView list) {
		List<String> plates = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			RetMyCar.CarInfo car = (RetMyCar.CarInfo) list.getAdapter().getItem(i);
			plates.add(car.getCarCode() + car.getCarNo());
		}
		return plates;
	}

	private static void awaitCount(final ListView list, final int count) throws Exception {
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Visibility is part of the condition: an empty list must be GONE and a non-empty
				// one VISIBLE, so a count of zero is reached only once the list is hidden.
				return list.getAdapter().getCount() == count && list.getVisibility() == (count == 0 ? View.GONE : View.VISIBLE);
			}
		});
	}

	private static void awaitToast(final String text) throws Exception {
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Compares against the latest toast only, polling until the server's reply has
				// produced it.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
