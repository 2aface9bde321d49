/*
 * Drives the invoice-title screens against the local backend, logged in as the account the
 * assertions call u1. One test opens the list and waits until its adapter holds rows before
 * reading the first row's title. The other fills the add form, submits it and searches the
 * server's invoices table for the new row. Both rely on setUp having logged in first.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {

	@Before
	public void setUp() throws Exception {
		// Both tests need this account, since the listed titles and the stored row's accountId
		// both come from it.
		Backend.login("13800000001", "123456");
	}

	@Test
	public void listsTheAccountsInvoiceTitles() throws Exception {
		// PersonalDetailActivity opens the list with a plain Intent.
		final InvoiceActivity activity = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_invoice)).getRefreshableView();
		// The list fills after setup has returned, so the adapter count is polled here rather than
		// read at once.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getItemCount() > 0;
			}
		});
		assertEquals(View.VISIBLE, activity.findViewById(R.id.id_container).getVisibility());
		// Measuring and laying out at 1080x1920 makes the RecyclerView create its child views, so
		// getChildAt(0) has a row to return.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		assertEquals("上海金融中心科技有限公司",
				((TextView) list.getChildAt(0).findViewById(R.id.tv_invoice_desc)).getText().toString());
	}

	@Test
	public void addsATitleAndRefusesABlankOne() throws Exception {
		Intent intent = new Intent().putExtra("key_add_invoice", true);
		intent.setClassName("com.mifc.o", InvoiceAddActivity.class.getName());
		final InvoiceAddActivity activity = Robolectric.buildActivity(InvoiceAddActivity.class, intent).setup().get();
		EditText name = (EditText) activity.findViewById(R.id.tv_name);
		Button ok = (Button) activity.findViewById(R.id.btn_ok);
		// Spaces alone count as a blank name, so OK stays disabled.
		name.setText("   ");
		assertFalse(ok.isEnabled());

		activity.findViewById(R.id.id_type).performClick(); // 个人 -> 公司
		name.setText("测试发票科技有限公司");
		assertTrue(ok.isEnabled());
		ok.performClick();
		// The activity finishes once the submit has gone through, so finishing is the signal to
		// look for the stored row.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		JsonObject stored = null;
		// Scans the whole invoices table and keeps the last row whose invoiceDesc equals the
		// entered name.
		for (JsonElement row : Backend.start().state.table("invoices")) {
			if ("测试发票科技有限公司".equals(row.getAsJsonObject().get("invoiceDesc").getAsString())) {
				stored = row.getAsJsonObject();
			}
		}
		assertEquals("u1", stored.get("accountId").getAsString());
		// After the type toggle above has been clicked, the stored invoiceType is "2".
		assertEquals("2", stored.get("invoiceType").getAsString());
	}
}
