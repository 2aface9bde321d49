package com.nornenia.community.mifc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.passphrase.Gate;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/**
 * 首页的"通行"页: 能开门的二维码, 可通行的区域和有效期; 点二维码换码.
 */
@RunWith(RobolectricTestRunner.class)
public class PassageFragmentTest {

	@Before
	public void setUp() throws Exception {
		Backend.loginAlone("13800000001", "123456");
		CacheUtils.setProjectId("p1");
		FunctionModel.getInstance().destroy();
	}

	@Test
	public void thePassTabShowsACodeThatOpensTheGateAndHearsTheGateOpen() throws Exception {
		// MainActivity routes a logged-in user to HomeActivity, which opens on the pass tab.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
		final HomeActivity home = controller.get();
		final PassageFragment[] tab = new PassageFragment[1];
		Backend.await(() -> {
			for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
				if (fragment instanceof PassageFragment && fragment.getView() != null) {
					tab[0] = (PassageFragment) fragment;
				}
			}
			return tab[0] != null && ((ImageView) tab[0].getView().findViewById(R.id.iv_qrcode)).getDrawable() != null
					&& "2030-12-31".equals(((TextView) tab[0].getView().findViewById(R.id.tv_valid_date)).getText().toString());
		});
		// project p1's lot has more than three in ten spaces free: the parking entry shows it so
		ImageView parking = (ImageView) tab[0].getView().findViewById(R.id.iv_parking_sign);
		Backend.await(() -> parking.getDrawable() != null);
		assertEquals(R.drawable.pic_pcy, shadowOf(parking.getDrawable()).getCreatedFromResId());
		final ImageView qr = (ImageView) tab[0].getView().findViewById(R.id.iv_qrcode);
		String first = Gate.scan(qr);
		TextSwitcher area = (TextSwitcher) tab[0].getView().findViewById(R.id.ts_pass_area);
		assertEquals("金融中心园区金融中心A座1001", ((TextView) area.getCurrentView()).getText().toString());

		// a tap takes a new code; the old one no longer opens
		tab[0].getView().findViewById(R.id.id_qrcode).performClick();
		final String[] second = new String[1];
		Backend.await(() -> {
			second[0] = Gate.scan(qr);
			return !second[0].equals(first) && "刷新成功".equals(ShadowToast.getTextOfLatestToast()) && Gate.isCurrent(second[0]);
		});
		assertFalse(Gate.opens(first));

		// the gate opens for the code shown, and its answer is pushed to the phone: the page greets
		// the user and the app goes back to the home tab
		assertTrue(Gate.opens(second[0]));
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_activity_home1);
		Backend.await(() -> Backend.texts(tab[0].getView()).contains("zhangsan，欢迎光临") && pager.getCurrentItem() == 0);

		// Close the screen, so that it and its tabs take no part in later tests. HomeActivity's
		// onDestroy ends by unregistering NetworkUtils's receiver, which belongs to the application
		// of whichever test opened HomeActivity first.
		try {
			controller.pause().stop().destroy();
		} catch (IllegalArgumentException notRegisteredHere) {
			LoginModel.getInstance().clearLoginStatusChangedListener();
		}
	}
}
