/*
 * Drives the launcher activity through its start path under Robolectric against the in-process
 * server, one scenario per test. setUp starts the backend, clears the cached status and calls
 * Startup.forgetTaps, which lets a second pass and resets the tap guards that static state carries
 * over from earlier tests. Tests that preset the agreement, a saved account or granted permissions
 * do so before launch(), because setup() runs the whole create-start-resume sequence at once.
 * Routing tests then use awaitNextScreen, which steps the main looper clock in 100 ms slices,
 * answering each new permission request and draining started intents until one names a component.
 */
package com.nornenia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nornenia.community.dialog.AgreementPrivacyDialog;
import com.nornenia.community.guide.GuideActivity1;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.login.AgreementActivity;
import com.nornenia.community.login.LoginActivityNew;
import com.nornenia.community.login.PrivacyActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The launch: privacy terms, permissions, update check, and the route to guide, home or login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The runtime permissions granted up front in the tests that start with the terms already
	 * agreed.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA};
	private Context context;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		context = RuntimeEnvironment.getApplication();
		// Static caches outlive each Robolectric test, so the status a previous test left behind
		// is cleared here.
		CacheUtils.setStatus("");
		Startup.forgetTaps();
	}

	@After
	public void tearDown() throws Exception {
		// The server state lives on between tests; dropping every row after the first removes
		// versions a test appended, so later tests see only the first row.
		JsonArray versions = Backend.start().state.table("appVersions");
		while (versions.size() > 1) {
			versions.remove(versions.size() - 1);
		}
	}

	/** Starts the launcher activity as the system does. */
	private MainActivity launch() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early if the manifest's launcher entry stops being MainActivity, since every test
		// here assumes it.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs onCreate through onResume and makes the window visible, so anything the
		// activity shows or requests at start has already happened on return.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private Intent awaitNextScreen(final Activity activity) throws Exception {
		// A one-element array lets the anonymous Callable hand the intent out, as captured locals
		// must be effectively final.
		final Intent[] next = new Intent[1];
		Startup.runUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Answered on every step, not once, because a request can come later, after a
				// launch timer fires; a request already answered is ignored by Startup.
				Startup.allowRequestedPermissions(activity);
				next[0] = Startup.nextScreen(activity);
				return next[0] != null;
			}
		});
		// runUntil throws an AssertionError after 200 steps of about 20 s looper time, so a
		// returned value is never null.
		return next[0];
	}

	@Test
	public void firstRunAsksForThePrivacyTermsAndDeclineCloses() {
		MainActivity activity = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AgreementPrivacyDialog);
		assertTrue(dialog.isShowing());

		// the two links of the text open the terms and the privacy policy
		TextView info = (TextView) dialog.findViewById(R.id.tv_confirm_info);
		// The test relies on the span order: the first span opens the terms screen, the second the
		// privacy policy.
		ClickableSpan[] links = ((Spanned) info.getText()).getSpans(0, info.getText().length(), ClickableSpan.class);
		assertEquals(2, links.length);
		links[0].onClick(info);
		// getNextStartedActivity removes the intent it returns, so the next check sees only the
		// intent the second link starts.
		assertEquals(AgreementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		links[1].onClick(info);
		assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		dialog.findViewById(R.id.tv_confirm_cancel).performClick();
		assertTrue(activity.isFinishing());
		// Declining stores nothing, so the next launch asks again.
		assertFalse(Utils.getAgreementPrivacy(context));
	}

	@Test
	public void agreeingAsksPermissionsAndWithoutAccountOpensTheGuide() throws Exception {
		MainActivity activity = launch();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
		assertTrue(Utils.getAgreementPrivacy(context));
		// The permission request follows the tap straight away, before any looper time passes.
		assertNotNull(shadowOf(activity).getLastRequestedPermission());

		Intent next = awaitNextScreen(activity);
		assertEquals(GuideActivity1.class.getName(), next.getComponent().getClassName());
		// The launcher finishes itself once it hands over to the next screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aSavedAccountLogsInAndOpensHome() throws Exception {
		Utils.setAgreementPrivacy(context, true);
		Utils.saveAccountInfo(context, "13800000001", "123456");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		MainActivity activity = launch();

		Intent next = awaitNextScreen(activity);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// The automatic login fills CacheUtils with the account and a non-empty token before home
		// opens.
		assertEquals("13800000001", CacheUtils.getLoginInfo().getAccount());
		assertFalse(CacheUtils.getToken().isEmpty());
	}

	@Test
	public void aLoginErrorLeadsToTheLoginScreen() throws Exception {
		Utils.setAgreementPrivacy(context, true);
		// A password the server rejects; the route then goes to the login screen rather than home.
		Utils.saveAccountInfo(context, "13800000001", "wrong-password");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		MainActivity activity = launch();

		Intent next = awaitNextScreen(activity);
		assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
		// The login screen receives key_login_fail_from_main set to true on this route.
		assertTrue(next.getBooleanExtra("key_login_fail_from_main", false));
	}

	@Test
	public void aNewerVersionIsSavedAndForcedWhenItsCodeSaysSo() throws Exception {
		JsonObject version = new JsonObject();
		version.addProperty("versionNumber", "1.2");
		version.addProperty("code", "001");
		version.addProperty("url", "http://127.0.0.1/app/community-1.2.apk");
		version.add("updateList", new JsonArray());
		// Appended after the first row, which tearDown keeps; the test expects 1.2 to count as
		// newer than the installed version.
		Backend.start().state.table("appVersions").add(version);
		Utils.setAgreementPrivacy(context, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		launch();

		// the answer comes before the launch timer moves on (the clock stands still meanwhile)
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// This flag is read as the sign that the answer has been stored, so the values
				// checked next are final.
				return PreferencesUtils.getCheckUpdateCompleted(context);
			}
		});
		assertTrue(PreferencesUtils.getIsNeedUpdate(context));
		assertEquals("001", PreferencesUtils.getLatestUpdateCode(context));
		assertEquals("1.2", PreferencesUtils.getLatestVersionnumber(context));
		// The stored update info includes the download URL set on the row above.
		assertTrue(PreferencesUtils.getLatestUpdateInfo(context).contains("community-1.2.apk"));
	}

	@Test
	public void theInstalledVersionNeedsNoUpdate() throws Exception {
		Utils.setAgreementPrivacy(context, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		launch();

		// the answer comes before the launch timer moves on (the clock stands still meanwhile)
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PreferencesUtils.getCheckUpdateCompleted(context);
			}
		});
		// With only the first version row on the server, no update is recorded.
		assertFalse(PreferencesUtils.getIsNeedUpdate(context));
	}
}
