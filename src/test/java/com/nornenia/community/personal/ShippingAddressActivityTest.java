/*
 * Covers choosing and adding shipping addresses against the local backend. In select mode the list
 * returns the tapped address and finishes. On the add screen, opened through openAdd, a company
 * address is saved for u2, and its stored addr is built from the current project's name plus the
 * entered detail. A phone number that fails the screen's check produces a toast and no new row.
 * Each test logs in for itself, because the select test uses u1 and the add tests use u2.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class ShippingAddressActivityTest {

	@Test
	public void myAddressesAreListedAndOneIsChosenForAnOrder() throws Exception {
		Backend.login("13800000001", "123456");
		// FoodOrderActivity opens it to choose an address.
		Intent intent = new Intent().putExtra(ShippingAddressActivity.KEY_SELECT_ADDRESS, true);
		final ShippingAddressActivity activity = Robolectric.buildActivity(ShippingAddressActivity.class, intent).setup().get();
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getItemCount() > 0;
			}
		});
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		assertEquals("张三", ((TextView) list.getChildAt(0).findViewById(R.id.tv_address_name)).getText().toString());
		// Clicking the first laid-out row in select mode finishes the screen with that address
		// under RESULT_SELECTED_ADDRESS.
		list.getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
		Object chosen = shadowOf(activity).getResultIntent().getSerializableExtra(ShippingAddressActivity.RESULT_SELECTED_ADDRESS);
		// The first listed address must be the one with id sa1.
		assertEquals("sa1", ((com.nornenia.community.data.RetShippingAddress.ShippingAddressInfo) chosen).getId());
	}

	/** The add screen as ShippingAddressActivity's add button opens it: the company address tab first. */
	private static ShippingAddressAddActivity openAdd() throws Exception {
		Intent intent = new Intent().putExtra("key_add_address", true);
		final ShippingAddressAddActivity activity = Robolectric.buildActivity(ShippingAddressAddActivity.class, intent).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// openAdd waits until the detail field can be found before handing the activity
				// back, so the form fields are present when the tests fill them in.
				return activity.findViewById(R.id.et_address_detail) != null;
			}
		});
		return activity;
	}

	@Test
	public void aCompanyAddressIsAddedInTheCurrentPark() throws Exception {
		Backend.login("13800000002", "654321");
		final ShippingAddressAddActivity activity = openAdd();
		((EditText) activity.findViewById(R.id.et_guest_name)).setText("李四");
		((EditText) activity.findViewById(R.id.et_guest_phone)).setText("13800000002");
		((EditText) activity.findViewById(R.id.et_address_detail)).setText("K1栋3层301");
		activity.findViewById(R.id.btn_ok).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		JsonObject saved = null;
		// Only u2's rows are searched, and the last one whose shortAddr matches the entered detail
		// is kept.
		for (JsonObject row : Backend.start().state.rows("shippingAddresses", "accountId", "u2")) {
			if ("K1栋3层301".equals(State.str(row, "shortAddr"))) {
				saved = row;
			}
		}
		// in the park the app is in: the address reads the park's name and the floor/room
		String projectId = com.nornenia.community.utils.CacheUtils.getProjectId();
		// The project id is read from the app cache when the assertion runs, so the test follows
		// whichever park is current rather than a fixed one.
		assertEquals(projectId, State.str(saved, "projectId"));
		// addr is the project's projectName followed directly by the detail, with no separator
		// between them.
		assertEquals(State.str(Backend.start().state.find("projects", "id", projectId), "projectName") + "K1栋3层301",
				State.str(saved, "addr"));
		// A company address is stored with addrType "1".
		assertEquals("1", State.str(saved, "addrType"));
	}

	@Test
	public void aWrongPhoneNumberIsNotSaved() throws Exception {
		Backend.login("13800000002", "654321");
		final ShippingAddressAddActivity activity = openAdd();
		// The row count is taken before submitting so the last assertion can show nothing was
		// added.
		int before = Backend.start().state.rows("shippingAddresses", "accountId", "u2").size();
		((EditText) activity.findViewById(R.id.et_guest_name)).setText("李四");
		((EditText) activity.findViewById(R.id.et_guest_phone)).setText("12345");
		((EditText) activity.findViewById(R.id.et_address_detail)).setText("K1栋3层302");
		activity.findViewById(R.id.btn_ok).performClick();
		// The main looper is run until idle so that the toast has been shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入正确手机号码!", ShadowToast.getTextOfLatestToast());
		// The rejected phone number left the row count unchanged.
		assertEquals(before, Backend.start().state.rows("shippingAddresses", "accountId", "u2").size());
	}
}
