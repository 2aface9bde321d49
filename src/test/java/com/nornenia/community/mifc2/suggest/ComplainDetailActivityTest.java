/*
 * Walks a complaint through the detail screens, logged in as the first test account.
 * ComplainDetailActivity for cp1 takes a comment. The action-bar button then confirms the
 * complaint as resolved and, once its label has changed, opens ComplainCommentActivity for an
 * evaluation. Each step is checked in Backend.start().state through complaint() or the comment
 * rows. The second test evaluates cp2 while it is unresolved, expects the server's refusal, and
 * then sets cp2's busStatus back to "1".
 */
package com.nornenia.community.mifc2.suggest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class ComplainDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/**
	 * Looks the complaint up again on every call, so the conditions checked in Backend.await see
	 * the latest stored fields.
	 */
	private static JsonObject complaint(String id) throws Exception {
		return Backend.start().state.find("complaints", "id", id);
	}

	@Test
	public void commentsConfirmsAndEvaluatesAComplaint() throws Exception {
		// 投诉列表打开详情时带的 id
		Intent intent = new Intent().putExtra("key_incidentinfo_repair", "cp1");
		final ComplainDetailActivity detail = Robolectric.buildActivity(ComplainDetailActivity.class, intent).setup().get();
		// This one TextView serves as the action button, and its label tells what a click will do:
		// 确认解决 before the confirm, 去评价 after it.
		final TextView menu = (TextView) detail.findViewById(R.id.tv_save_action_bar_top);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals("确认解决", menu.getText().toString());

		((EditText) detail.findViewById(R.id.et_send)).setText("请尽快处理");
		// SystemClock.sleep advances Robolectric's clock by a second, so this click is not taken
		// as a repeat of an earlier one.
		SystemClock.sleep(1000);
		detail.findViewById(R.id.btn_send).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return !Backend.start().state.rows("suggestComments", "content", "请尽快处理").isEmpty();
			}
		});
		// The comment is stored with type "2". The same suggestComments table also holds the
		// comments on suggestions.
		assertEquals("2", State.str(Backend.start().state.rows("suggestComments", "content", "请尽快处理").get(0), "type"));

		// 确认解决, 之后可以去评价
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The confirm click is sent only once the page is showing its content again.
				return detail.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE;
			}
		});
		SystemClock.sleep(1000);
		menu.performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// All four must hold at once, because the stored busStatus "1" alone can arrive
				// before the screen has reloaded and relabelled the button.
				return "1".equals(State.str(complaint("cp1"), "busStatus")) && "去评价".equals(menu.getText().toString())
						&& menu.getVisibility() == View.VISIBLE
						&& detail.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE;
			}
		});
		SystemClock.sleep(1000);
		menu.performClick();
		// The evaluation screen is started for a result, so its intent comes from
		// getNextStartedActivityForResult and not from getNextStartedActivity.
		Intent evaluate = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(ComplainCommentActivity.class.getName(), evaluate.getComponent().getClassName());

		ComplainCommentActivity comment = Robolectric.buildActivity(ComplainCommentActivity.class, evaluate).setup().get();
		((EditText) comment.findViewById(R.id.et_complain_desc)).setText("处理及时");
		SystemClock.sleep(1000);
		comment.findViewById(R.id.tv_save_action_bar_top).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return "评价成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The test chooses no rating, so "5" is the rating the screen sends when none is touched.
		assertEquals("5", State.str(complaint("cp1"), "evaluateType"));
		assertEquals("处理及时", State.str(complaint("cp1"), "evaluateContent"));
	}

	@Test
	public void evaluatingAnUnresolvedComplaintShowsTheServersMessage() throws Exception {
		// cp2 is set to unresolved ("0") so that the server refuses the evaluation.
		Backend.start().state.find("complaints", "id", "cp2").addProperty("busStatus", "0");
		Intent intent = new Intent().putExtra("key_incidentinfo_repair", "cp2");
		// The comment screen is built directly with only the complaint id extra, and the detail
		// screen is skipped.
		ComplainCommentActivity comment = Robolectric.buildActivity(ComplainCommentActivity.class, intent).setup().get();
		SystemClock.sleep(1000);
		comment.findViewById(R.id.tv_save_action_bar_top).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "投诉解决后才能评价".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// isEvaluate "0" shows that the refused evaluation stored nothing.
		assertEquals("0", State.str(complaint("cp2"), "isEvaluate"));
		// Restores cp2's busStatus to "1" for the tests that run after this one against the same
		// state.
		Backend.start().state.find("complaints", "id", "cp2").addProperty("busStatus", "1");
	}
}
