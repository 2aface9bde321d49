/*
 * Logs in as the second seeded account and opens the add-address screen on its house page. The
 * first test picks a region through three list dialogs, fills the detail and saves. It then finds
 * the stored row in the server state by its short address. The second test checks that a detail
 * alone leaves save disabled.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItemAdapter;
import com.mifc.o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import server.State;

/** 新增收货地址的"家庭地址"页: 选所在地区、填详细地址后保存到服务器; 没选地区不能保存。 */
@RunWith(RobolectricTestRunner.class)
public class AddHouseAddressFragmentTest {

	/** The add screen as ShippingAddressActivity's add button opens it, turned to its second tab. */
	private static View openHousePage() throws Exception {
		// The add flag puts the screen in add mode, not edit.
		Intent intent = new Intent().putExtra("key_add_address", true);
		final ShippingAddressAddActivity activity = Robolectric.buildActivity(ShippingAddressAddActivity.class, intent).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// The pager's adapter is set after setup returns, and setCurrentItem needs an adapter, so
		// the test waits for it first.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pager.getAdapter() != null;
			}
		});
		pager.setCurrentItem(1);
		// The second page's fragment and its view are created only after the pager turns, so the
		// test waits until both exist before using them.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1) instanceof AddHouseAddressFragment
						&& ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1).getView() != null;
			}
		});
		return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1).getView();
	}

	/** Picks the given item in the picker's list dialog now showing. */
	private static void pick(final int position) throws Exception {
		// The region picker opens each level as its own list dialog; each pick waits until the
		// latest dialog is showing.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Clicks by position with no row view, passing the position as the item id too.
		dialog.getListView().performItemClick(null, position, position);
	}

	@Test
	public void aHouseAddressIsSavedWithItsRegion() throws Exception {
		Backend.login("13800000002", "654321");
		final View page = openHousePage();
		// 收货人与电话取自登录信息
		assertEquals("13800000002", ((EditText) page.findViewById(R.id.et_guest_phone)).getText().toString());
		// 所在地区: 江苏省 / 苏州市 / 吴中区
		page.findViewById(R.id.id_address).performClick();
		// Positions 2, 1 and 1 are chosen at province, city and district level, in that order; the
		// district code "320506" asserted below follows from that chain.
		pick(2);
		pick(1);
		pick(1);
		assertEquals("江苏省苏州市吴中区", ((TextView) page.findViewById(R.id.tv_address)).getText().toString());
		((EditText) page.findViewById(R.id.et_address_detail)).setText("石湖路8号2幢");
		page.findViewById(R.id.btn_ok).performClick();
		// Saving is a server call, so the test waits until the row appears in the server state.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return saved("石湖路8号2幢") != null;
			}
		});
		JsonObject row = saved("石湖路8号2幢");
		// The house page stores addrType "2". The user name comes from the account, and addr is
		// the region text followed by the detail.
		assertEquals("2", State.str(row, "addrType"));
		assertEquals("李四", State.str(row, "userName"));
		assertEquals("320506", State.str(row, "districtCode"));
		assertEquals("江苏省苏州市吴中区石湖路8号2幢", State.str(row, "addr"));
	}

	@Test
	public void withoutARegionItCannotBeSaved() throws Exception {
		Backend.login("13800000002", "654321");
		View page = openHousePage();
		((EditText) page.findViewById(R.id.et_address_detail)).setText("石湖路9号");
		// Without a region, the button stays disabled even with a detail filled.
		assertFalse(page.findViewById(R.id.btn_ok).isEnabled());
	}

	/**
	 * Scans u2's shipping addresses and returns the first whose shortAddr matches, or null if
	 * none. The wait above relies on that null to mean not saved yet.
	 */
	private static JsonObject saved(String shortAddr) throws Exception {
		for (JsonObject row : Backend.start().state.rows("shippingAddresses", "accountId", "u2")) {
			if (shortAddr.equals(State.str(row, "shortAddr"))) {
				return row;
			}
		}
		return null;
	}
}
