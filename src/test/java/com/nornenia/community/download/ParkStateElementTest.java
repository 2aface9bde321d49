package com.nornenia.community.download;

import static org.junit.Assert.assertEquals;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.State;

/**
 * The parking state the pass code pages show (PassageFragment.getParkingState, and
 * home.ParkingStateResponseListener): the server counts the cars inside the project's lot.
 * The pages themselves come with the home screen (GUIDE section 8's cycle).
 */
@RunWith(RobolectricTestRunner.class)
public class ParkStateElementTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	private String parkFree(String projectId) throws Exception {
		final ParkStateElement element = new ParkStateElement();
		element.setParams(projectId);
		final String[] answer = new String[1];
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(element, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				element.parseResponseData(response);
				answer[0] = element.getRet().getParkFree();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				answer[0] = "error";
			}
		}));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answer[0] != null;
			}
		});
		return answer[0];
	}

	@Test
	public void followsTheCarsInsideTheLot() throws Exception {
		State state = Backend.start().state;
		int inside = 0;
		for (JsonObject record : state.rows("parkRecords", "parkingId", "pk1")) {
			if (record.get("exitTime").getAsLong() == 0) {
				inside++;
			}
		}
		int capacity = state.find("parkings", "id", "pk1").get("capacity").getAsInt();
		// 空位超过三成为充足
		assertEquals((capacity - inside) * 10 > capacity * 3 ? "1" : "2", parkFree("p1"));

		int added = 0;
		try {
			for (; inside + added < capacity; added++) {
				JsonObject car = new JsonObject();
				car.addProperty("id", "state-test-" + added);
				car.addProperty("parkingId", "pk1");
				car.addProperty("plate", "沪Z0000" + added);
				car.addProperty("enterTime", System.currentTimeMillis());
				car.addProperty("paidTime", 0);
				car.addProperty("exitTime", 0);
				synchronized (state) {
					state.table("parkRecords").add(car);
				}
				if (inside + added + 1 == capacity - 1) {
					assertEquals("2", parkFree("p1"));
				}
			}
			assertEquals("3", parkFree("p1"));
		} finally {
			synchronized (state) {
				for (int i = state.table("parkRecords").size() - 1; i >= 0; i--) {
					if (State.str(state.table("parkRecords").get(i).getAsJsonObject(), "id").startsWith("state-test-")) {
						state.table("parkRecords").remove(i);
					}
				}
			}
		}
		// 没有停车场的项目: 不显示车位状态
		assertEquals("-1", parkFree("p2"));
	}
}
