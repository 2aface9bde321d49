/*
 * Covers paying a parking fee from plate entry to the pay result, against the Backend server. open
 * waits for the pay screen's first load, and query types a plate, submits it, and returns the
 * screen that was started. The order screen shows the server's fee. Its submit goes to
 * SelectPaymentMethodActivity, or straight to PayResultActivity when nothing is owed.
 * PayTask.answer chooses whether the payment reports paid, and the paid case also tells the server
 * through Parking.notifyPaid. Each test logs in and selects project p1 first.
 */
package com.nornenia.community.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetParkRecord;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.carnumber.CarNumberView;
import com.mifc.o.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.Parking;
import server.State;

@RunWith(RobolectricTestRunner.class)
public class ParkPayActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	@After
	public void tearDown() {
		// Puts PayTask.answer back after each test, because the paid case changes this static
		// field and the unpaid case relies on its starting value.
		PayTask.answer = "6001";
	}

	/** JumpUtils and the pass code page open it with new Intent(context, ParkPayActivity.class). */
	private ParkPayActivity open() throws Exception {
		final ParkPayActivity activity = Robolectric.buildActivity(ParkPayActivity.class).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The container turns visible once the screen's first load has finished.
				return activity.findViewById(R.id.id_container).getVisibility() == View.VISIBLE;
			}
		});
		return activity;
	}

	/** Types the plate from slot from on and submits; returns the screen it opens. */
	private Intent query(ParkPayActivity activity, int from, String chars) throws Exception {
		// from is the first plate slot typed: from 2 keeps the 沪A head, and from 1 keeps only 沪.
		ParkingScreens.type(activity, from, chars);
		// A complete plate must enable the submit key.
		assertTrue(ParkingScreens.submit(activity).isEnabled());
		ParkingScreens.submit(activity).performClick();
		return ParkingScreens.awaitStarted(activity);
	}

	@Test
	public void paysTheFeeTheServerComputesAndTheUnpaidAnswerLeavesItOwed() throws Exception {
		// Record pr1 is set 150 minutes after entry. Less the 15 free minutes that is 135, which
		// rounds up to 3 hours at 5 each, the 15.00 checked below.
		ParkingScreens.times("pr1", 150, 0);
		ParkPayActivity activity = open();
		// 第一次进入: 提示层; 车牌头为项目所在城市; 历史车牌来自服务器
		assertEquals(View.VISIBLE, activity.findViewById(R.id.id_tips).getVisibility());
		ParkingScreens.tap(activity.findViewById(R.id.btn_tips_close));
		assertEquals(View.GONE, activity.findViewById(R.id.id_tips).getVisibility());
		assertEquals("沪A", ((CarNumberView) activity.findViewById(R.id.id_car_num_view)).getText());
		GridView history = (GridView) activity.findViewById(R.id.gridview);
		// The history plates come from the server, so the grid has items only after the load.
		assertTrue(history.getAdapter().getCount() > 0);

		Intent order = query(activity, 2, "12345");
		assertEquals(ParkingOrderActivity.class.getName(), order.getComponent().getClassName());
		RetParkRecord.ParkRecordInfo record = (RetParkRecord.ParkRecordInfo) order.getSerializableExtra("key_parking_record");
		// The slot-2 query joined the 沪A head to the typed 12345.
		assertEquals("沪A12345", record.getPlate());

		// 入场 150 分钟: 首 15 分钟免费, 之后每小时 5 元, 不足 3 小时按 3 小时, 15 元
		ParkingOrderActivity orderScreen = Robolectric.buildActivity(ParkingOrderActivity.class, order).setup().get();
		assertEquals("15.00", ((TextView) orderScreen.findViewById(R.id.tv_order_price)).getText().toString());
		assertEquals("缴停车费（沪A12345）", ((TextView) orderScreen.findViewById(R.id.tv_order_name)).getText().toString());
		assertEquals("金融中心地下停车场", ((TextView) orderScreen.findViewById(R.id.tv_parking_name)).getText().toString());

		ParkingScreens.settle();
		ParkingScreens.tap(orderScreen.findViewById(R.id.btn_submit));
		Intent pay = ParkingScreens.awaitStarted(orderScreen);
		assertEquals(SelectPaymentMethodActivity.class.getName(), pay.getComponent().getClassName());
		// The price reaches the payment screen as text, the same 15.00.
		assertEquals("15.00", pay.getStringExtra(SelectPaymentMethodActivity.KEY_PRICE));

		// 支付宝替身答未支付: 付款页显示未完成, 订单页收到未完成, 服务器上仍未支付
		final SelectPaymentMethodActivity method = Robolectric.buildActivity(SelectPaymentMethodActivity.class, pay).setup().get();
		((RadioButton) method.findViewById(R.id.rb_pay_alipay)).setChecked(true);
		ParkingScreens.settle();
		method.findViewById(R.id.btn_pay_confirm).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return method.findViewById(R.id.tv_pay_result).getVisibility() == View.VISIBLE;
			}
		});
		assertTrue(((TextView) method.findViewById(R.id.tv_pay_result)).getText().toString().startsWith("支付未完成"));
		Intent unpaid = shadowOf(method).getResultIntent();
		// The default passed is true, so the check fails if the extra is missing as well as if it
		// is true.
		assertFalse(unpaid.getBooleanExtra("result_pay_complete", true));
		shadowOf(orderScreen).receiveResult(pay, Activity.RESULT_OK, unpaid);
		// On an unpaid result the order screen stays open and starts nothing.
		assertFalse(orderScreen.isFinishing());
		assertNull(shadowOf(orderScreen).getNextStartedActivity());
		State state = Backend.start().state;
		// The payment row, found by the pay id given to the payment screen, is still unpaid on the
		// server.
		assertEquals("unpaid", State.str(state.find("parkPayments", "payId", pay.getStringExtra(SelectPaymentMethodActivity.KEY_PAY_ID)), "status"));
	}

	@Test
	public void aPaidFeeReachesThePayResult() throws Exception {
		// pr6 at 90 minutes: less the 15 free minutes that is 75, which rounds up to 2 hours at 5
		// each, the 10.00 checked on the result.
		ParkingScreens.times("pr6", 90, 0);
		ParkPayActivity activity = open();
		Intent order = query(activity, 1, "F23456");
		ParkingOrderActivity orderScreen = Robolectric.buildActivity(ParkingOrderActivity.class, order).setup().get();
		ParkingScreens.settle();
		ParkingScreens.tap(orderScreen.findViewById(R.id.btn_submit));
		Intent pay = ParkingScreens.awaitStarted(orderScreen);

		// 只有测试让支付宝替身答已支付, 并替支付宝通知服务器
		PayTask.answer = "9000";
		final SelectPaymentMethodActivity method = Robolectric.buildActivity(SelectPaymentMethodActivity.class, pay).setup().get();
		((RadioButton) method.findViewById(R.id.rb_pay_alipay)).setChecked(true);
		ParkingScreens.settle();
		method.findViewById(R.id.btn_pay_confirm).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return method.isFinishing();
			}
		});
		// The server learns of the payment only through this call, made after the payment screen
		// has finished.
		Parking.notifyPaid(Backend.start(), pay.getStringExtra(SelectPaymentMethodActivity.KEY_PAY_ID));
		shadowOf(orderScreen).receiveResult(pay, Activity.RESULT_OK, shadowOf(method).getResultIntent());

		Intent result = ParkingScreens.awaitStarted(orderScreen);
		assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
		// The order screen both starts the result screen and sets RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(orderScreen).getResultCode());
		PayResultActivity resultScreen = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
		assertEquals("支付成功", ((TextView) resultScreen.findViewById(R.id.tv_failed)).getText().toString());
		assertEquals("10.00", ((TextView) resultScreen.findViewById(R.id.tv_price)).getText().toString());
	}

	@Test
	public void nothingToPaySettlesAtOnce() throws Exception {
		// 入场 10 分钟, 在首 15 分钟免费时间内: 不经支付直接到支付结果
		ParkingScreens.times("pr2", 10, 0);
		ParkPayActivity activity = open();
		Intent order = query(activity, 1, "B88888");
		ParkingOrderActivity orderScreen = Robolectric.buildActivity(ParkingOrderActivity.class, order).setup().get();
		// Within the free period the fee is 0.00, and the submit skips the payment screen and goes
		// straight to a successful result.
		assertEquals("0.00", ((TextView) orderScreen.findViewById(R.id.tv_order_price)).getText().toString());
		ParkingScreens.settle();
		ParkingScreens.tap(orderScreen.findViewById(R.id.btn_submit));
		Intent result = ParkingScreens.awaitStarted(orderScreen);
		assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(result.getBooleanExtra("key_type_pay_success", false));
	}

	@Test
	public void anIncompleteOrMalformedPlateIsRefused() throws Exception {
		ParkPayActivity activity = open();
		ParkingScreens.tap(activity.findViewById(R.id.btn_tips_close));
		// 没输完: 查询键不可用
		ParkingScreens.type(activity, 2, "123");
		// Three characters fill only part of the plate, so the key stays disabled.
		assertFalse(ParkingScreens.submit(activity).isEnabled());

		// 第二位是数字: 服务器拒绝, 显示它的说明
		ParkingScreens.type(activity, 1, "123456");
		// Typing from slot 1 puts a digit where the letter belongs. The screen still submits it,
		// and the server's refusal shows as a toast.
		assertEquals("沪123456", ((CarNumberView) activity.findViewById(R.id.id_car_num_view)).getText());
		ParkingScreens.submit(activity).performClick();
		awaitToast("车牌号格式不正确");

		// 格式对但没有停车记录
		ParkingScreens.type(activity, 1, "A99999");
		ParkingScreens.submit(activity).performClick();
		awaitToast("没有查到停车订单");
		// Neither refusal starts another screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static void awaitToast(final String text) throws Exception {
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the latest toast is compared, so each wait must follow the submit that
				// produces its toast.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
