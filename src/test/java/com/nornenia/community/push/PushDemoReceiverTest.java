/*
 * Sends broadcasts built the way Getui's are to the app and follows them through. The payload test
 * idles the main looper so the receiver runs, checks the single notification it posted, fires that
 * notification's content intent, and then passes the resulting HomeActivity intent to the home
 * screen that is already running through newIntent. That home screen must then start the notice
 * detail for the id carried in the payload. The client-id test initializes the push SDK,
 * broadcasts its client id, and waits until account u1 in the backend state holds that id.
 */
package com.nornenia.community.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.nornenia.community.Backend;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.mifc.notice.NoticeDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import server.State;

/**
 * What the Getui SDK broadcasts to the app's push receiver (the manifest's PushDemoReceiver): a
 * payload (action 10001) becomes a notification whose tap (NotificationReceiver) brings the home
 * screen the push, which opens the page it names; the client id (action 10002) is bound to the
 * logged-in account on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDemoReceiverTest {
	/**
	 * The action string is the SDK prefix joined to the app package; the broadcast reaches the
	 * receiver only if it is registered for exactly this action.
	 */
	private static final String GETUI_ACTION = "com.igexin.sdk.action.com.mifc.o";
	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void aPayloadPostsANotificationThatOpensTheNoticeItNames() throws Exception {
		// the app runs: its home screen is open
		ActivityController<HomeActivity> running = Robolectric.buildActivity(HomeActivity.class).setup();
		Intent push = new Intent(GETUI_ACTION);
		push.putExtra("action", 10001);
		// The payload goes as the UTF-8 bytes of a JSON object. Its page "notice" and proInterface
		// "n2" decide which screen opens and with which id, and the last assertions expect both
		// back.
		push.putExtra("payload", "{\"title\":\"物业公告\",\"context\":\"明日停水\",\"page\":\"notice\",\"proInterface\":\"n2\",\"sound\":\"0\"}".getBytes("UTF-8"));
		push.putExtra("taskid", "t1");
		push.putExtra("messageid", "m1");
		app.sendBroadcast(push);
		// sendBroadcast only queues delivery; idling the main looper is what runs the receiver.
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		// Exactly one notification must be posted, and its title and text come from the payload's
		// title and context fields.
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("物业公告", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertEquals("明日停水", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

		// Firing the content intent does what a tap does; after idling, the app's next started
		// activity must be HomeActivity.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

		// the launch mode hands the tap to the running home screen, which opens the push's screen
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
		running.newIntent(home);
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(running.get()).getNextStartedActivity();
		assertEquals(NoticeDetailsActivity.class.getName(), opened.getComponent().getClassName());
		// The notice id reaches the detail screen under key_id_notice_detail.
		assertEquals("n2", opened.getStringExtra("key_id_notice_detail"));
	}

	@Test
	public void theClientIdIsBoundToTheAccount() throws Exception {
		// The SDK has to be initialized before getClientid returns an id that can be broadcast.
		PushManager.getInstance().initialize(app, GetuiPushService.class);
		final String cid = PushManager.getInstance().getClientid(app);
		Intent push = new Intent(GETUI_ACTION);
		push.putExtra("action", 10002);
		push.putExtra("clientid", cid);
		app.sendBroadcast(push);
		// The account is looked up once; each poll rereads pushClientId from this same object
		// until it equals the broadcast id.
		final JsonObject account = Backend.start().state.find("accounts", "id", "u1");
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cid.equals(State.str(account, "pushClientId"));
			}
		});
	}
}
