/*
 * Checks the order screen for a car that has already paid. open reaches it through the pay
 * screen's plate query, just as a user does. Inside the 15 minutes allowed to leave, the screen
 * counts down and offers nothing to pay. After that time it shows the overtime and its fee, and
 * submit carries that fee to the payment screen.
 */
package com.nornenia.community.parking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.utils.CacheUtils;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ParkingOrderOverTimeActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	/** Queries a plate on the pay screen as a user does and opens the order screen it leads to. */
	private ParkingOrderOverTimeActivity open(String plateAfterProvince) throws Exception {
		// Reaching the screen through the real query means the order intent carries the server's
		// record.
		final ParkPayActivity pay = Robolectric.buildActivity(ParkPayActivity.class).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pay.findViewById(R.id.id_container).getVisibility() == View.VISIBLE;
			}
		});
		ParkingScreens.type(pay, 1, plateAfterProvince);
		ParkingScreens.submit(pay).performClick();
		Intent order = ParkingScreens.awaitStarted(pay);
		// A paid record leads to this screen rather than to ParkingOrderActivity.
		assertEquals(ParkingOrderOverTimeActivity.class.getName(), order.getComponent().getClassName());
		return Robolectric.buildActivity(ParkingOrderOverTimeActivity.class, order).setup().get();
	}

	private static String text(ParkingOrderOverTimeActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aPaidCarCountsDownItsLeaveTime() throws Exception {
		// 5 分钟前缴了 20 元, 离场时间 15 分钟: 还剩 10 分钟, 不用再缴
		ParkingScreens.times("pr3", 200, 5);
		// Paid 5 minutes ago with 15 minutes to leave: 15 − 5 = 10, shown as 00:10.
		ParkingOrderOverTimeActivity activity = open("C66666");
		assertEquals("超时倒计时", text(activity, R.id.tv_title));
		assertEquals("00:10", text(activity, R.id.tv_over_time));
		assertEquals("20.00", text(activity, R.id.tv_order_price));
		// With nothing to pay, submit is INVISIBLE and so keeps its space, while the overtime and
		// total rows are GONE.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_submit).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.id_over_time_pay).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.id_parking_total).getVisibility());
	}

	@Test
	public void aCarStillInsideAfterItsLeaveTimePaysTheOvertime() throws Exception {
		// 40 分钟前缴费, 离场时间已过 25 分钟: 缴费后的 40 分钟按 1 小时收 5 元
		ParkingScreens.times("pr4", 300, 40);
		ParkingOrderOverTimeActivity activity = open("D77777");
		assertEquals("超时", text(activity, R.id.tv_title));
		// 40 minutes since payment less the 15 to leave gives 25 over. The fee covers all 40
		// minutes, rounded up to one hour at 5.
		assertEquals("00:25", text(activity, R.id.tv_over_time));
		assertEquals("5.00", text(activity, R.id.tv_order_price));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.id_over_time_pay).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_submit).getVisibility());

		ParkingScreens.settle();
		ParkingScreens.tap(activity.findViewById(R.id.btn_submit));
		Intent pay = ParkingScreens.awaitStarted(activity);
		assertEquals(SelectPaymentMethodActivity.class.getName(), pay.getComponent().getClassName());
		// The overtime fee reaches the payment screen as its price.
		assertEquals("5.00", pay.getStringExtra(SelectPaymentMethodActivity.KEY_PRICE));
	}
}
