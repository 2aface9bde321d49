/*
 * Fills and submits the service order form for a free cleaning product and checks the order row
 * the server stores. The product is parsed from JSON into the bean the screen expects. It is
 * passed with a module code in the intent. The contact fields come pre-filled from the logged-in
 * account. Submitting with an empty address is refused. After the address and a note are typed,
 * the commit opens the subscription detail for the newly stored order.
 */
package com.nornenia.community.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.EpProductDetailBean;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.State;

/**
 * The service order form: a free service (sp1, 保洁服务) is ordered with the logged-in user's name
 * and phone and a typed address; the server stores the order and the detail screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceMerchantActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// The project id is set before the screen is built, since the form is filled for the
		// current project.
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void aFreeServiceIsOrderedAndItsDetailOpens() throws Exception {
		// A total price of "0" makes this a free service, so committing places the order without a
		// payment step.
		EpProductDetailBean product = new Gson().fromJson(
				"{\"id\":\"ord-test\",\"serviceName\":\"保洁服务\",\"productClassify\":\"clean\","
						+ "\"vendors\":{\"productId\":\"sp1\",\"totalPrice\":\"0\"}}", EpProductDetailBean.class);
		Intent intent = new Intent();
		intent.putExtra("key_payment_pay_money", product);
		intent.putExtra("key_moduel_code", "M0301");
		final ServiceMerchantActivity activity = Robolectric.buildActivity(ServiceMerchantActivity.class, intent).setup().get();
		// Idling the main looper lets the account data reach the contact fields before they are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals("张三", ((EditText) activity.findViewById(R.id.et_linkman)).getText().toString());
		assertEquals("13800000001", ((EditText) activity.findViewById(R.id.et_link_kind)).getText().toString());
		// u1 has no company identity, so the address is not filled and commit stays off
		assertFalse(activity.findViewById(R.id.btn_commit).isEnabled());
		activity.findViewById(R.id.btn_commit).performClick();
		assertEquals("请输入公司地址", ShadowToast.getTextOfLatestToast());

		final State state = Backend.start().state;
		// The row count before the commit marks where the new order lands. The table is appended
		// to, so the new row sits at index before.
		final int before = state.table("subscriptions").size();
		((EditText) activity.findViewById(R.id.et_address)).setText("金融中心A座1001");
		((EditText) activity.findViewById(R.id.et_write_ask)).setText("周五下午打扫");
		// Filling the address is what enables the commit button. A note alone does not.
		assertTrue(activity.findViewById(R.id.btn_commit).isEnabled());
		activity.findViewById(R.id.btn_commit).performClick();

		final Intent[] opened = new Intent[1];
		// Each poll advances the looper by 100 ms so the server answer is delivered.
		// getNextStartedActivity removes the intent it returns, so it is kept in an array the
		// callable can write to.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				opened[0] = shadowOf(activity).getNextStartedActivity();
				return opened[0] != null;
			}
		});
		assertEquals(SubscribeDetailsNewActivity.class.getName(), opened[0].getComponent().getClassName());
		assertEquals(before + 1, state.table("subscriptions").size());
		JsonObject order = state.table("subscriptions").get(before).getAsJsonObject();
		assertEquals(order.get("id").getAsString(), opened[0].getStringExtra("key_id_subscribe_detail"));
		assertEquals("u1", order.get("accountId").getAsString());
		// The subject is not a form field; the server fills it for product sp1.
		assertEquals("办公室日常保洁", order.get("subject").getAsString());
		assertEquals("张三", order.get("contactName").getAsString());
		assertEquals("周五下午打扫", order.get("desc").getAsString());
		// The typed address is stored as the order's companyName.
		assertEquals("金融中心A座1001", order.get("companyName").getAsString());
	}
}
