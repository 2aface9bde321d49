/*
 * Drives the first-launch guide screen under Robolectric. Each test clears Startup's tap record,
 * builds GuideActivity1 fresh, clicks one button and reads the intent Robolectric recorded as the
 * next started activity. The login path also checks that the guide finishes itself and that
 * Utils.getFirstIn then reads false. The register path checks the flag extra that puts the
 * register screen in register mode.
 */
package com.nornenia.community.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nornenia.community.Startup;
import com.nornenia.community.login.LoginActivityNew;
import com.nornenia.community.login.RegisterActivityNew;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide pages, then login (or register). */
@RunWith(RobolectricTestRunner.class)
public class GuideActivity1Test {
	private GuideActivity1 activity;

	@Before
	public void setUp() throws Exception {
		// Runs before the activity is built, so tap state Startup keeps from earlier tests is
		// cleared before any click here.
		Startup.forgetTaps();
		// as the start screen opens it when no account is saved
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity1.class);
		activity = Robolectric.buildActivity(GuideActivity1.class, intent).setup().get();
		// Runs the tasks already queued on the main looper, so work posted during setup is done
		// before the assertions read the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsThePagesThenOpensLogin() {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_activity_guide1);
		// Only the first page's title is checked; the other two pages are counted but not read.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("园区服务", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_title_guide_page)).getText().toString());
		// Index 2 is the last of the three pages, where the user is when tapping login.
		pager.setCurrentItem(2);

		activity.findViewById(R.id.btn_login_activity_guide1).performClick();
		// Each call returns and consumes one recorded start; here it is the single start the click
		// caused.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// Once the user leaves through login, the first-launch flag must read false.
		assertFalse(Utils.getFirstIn(activity));
	}

	@Test
	public void registerOpensTheRegisterScreen() {
		activity.findViewById(R.id.btn_regist_activity_guide1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RegisterActivityNew.class.getName(), next.getComponent().getClassName());
		// The default false means that a missing extra fails the test as well.
		assertTrue(next.getBooleanExtra("key_is_register", false));
	}
}
