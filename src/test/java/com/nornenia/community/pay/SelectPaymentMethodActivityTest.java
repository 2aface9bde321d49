package com.nornenia.community.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mifc.o.R;
import com.mifc.o.wxapi.WXPayEntryActivity;
import com.nornenia.community.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SelectPaymentMethodActivityTest {
	private SelectPaymentMethodActivity screen;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// A caller hands over the order as the parking and repair screens do.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		SelectPaymentMethodActivity.selectPaymentMethod(caller, "停车缴费", "客户：13800000001", "12.00", "pay1", "order1", 6);
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
		screen = Robolectric.buildActivity(SelectPaymentMethodActivity.class, started).setup().get();
		SystemClock.sleep(1000); // a tap, not a double tap
	}

	@After
	public void tearDown() {
		PayTask.answer = "6001";
	}

	@Test
	public void alipayAnswersCancelledAndTheScreenSaysSo() throws Exception {
		assertEquals("¥12.00", ((TextView) screen.findViewById(R.id.tv_pay_price)).getText().toString());
		((RadioButton) screen.findViewById(R.id.rb_pay_alipay)).setChecked(true);
		screen.findViewById(R.id.btn_pay_confirm).performClick();
		awaitResultShown();
		assertTrue(((TextView) screen.findViewById(R.id.tv_pay_result)).getText().toString().startsWith("支付未完成"));
		assertFalse(screen.isFinishing());
		assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("result_pay_complete", true));
	}

	@Test
	public void wechatAnswersCancelledThroughItsEntryActivity() throws Exception {
		screen.findViewById(R.id.btn_pay_confirm).performClick();
		Intent answer = shadowOf(screen).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		awaitResultShown();
		assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("result_pay_complete", true));
	}

	@Test
	public void aPaidAnswerClosesTheScreenWithTheResult() throws Exception {
		PayTask.answer = "9000";
		((RadioButton) screen.findViewById(R.id.rb_pay_alipay)).setChecked(true);
		screen.findViewById(R.id.btn_pay_confirm).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("result_pay_complete", false));
	}

	private void awaitResultShown() throws Exception {
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.findViewById(R.id.tv_pay_result).getVisibility() == View.VISIBLE;
			}
		});
	}
}
