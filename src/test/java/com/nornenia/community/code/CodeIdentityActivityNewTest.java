/*
 * Tests the identity list screen and the submit form it opens, logged in as u1 with project p1
 * against the in-process server shared by all tests. A staff applicant (UIT003) chooses a company
 * and takes workcard and identity card photos; an owner chooses a room under the current project.
 * The form shows btn_next only once the required inputs are there, with btn_next_enable_false in
 * its place before that. Child activities are built from the intents their parents started and
 * results are handed back by hand; removeApplication afterwards deletes u1's rows for r1002 and c1
 * and resets auditStatus on u1's UIT003 entries.
 */
package com.nornenia.community.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Iterator;

import server.State;

/**
 * 身份认证(新): 选身份, 在当前项目下选房间后提交, 服务器存下待审核的申请; 没选房间时不能提交.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeIdentityActivityNewTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts logged in; p1 is the project whose stages and rooms the owner's chooser
		// lists.
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	@After
	public void removeApplication() throws Exception {
		// 服务器在各测试间共用: 撤掉本测试提交的申请
		Iterator<JsonElement> rows = Backend.start().state.table("passAuths").iterator();
		while (rows.hasNext()) {
			JsonObject auth = rows.next().getAsJsonObject();
			if ("u1".equals(State.str(auth, "accountId"))
					&& ("r1002".equals(State.str(auth, "cid")) || "c1".equals(State.str(auth, "cid")))) {
				rows.remove();
			}
		}
		// Only fields change here, so a plain for-each is enough, unlike the removal loop above.
		for (JsonElement cust : Backend.start().state.find("accounts", "id", "u1").getAsJsonArray("custList")) {
			if ("UIT003".equals(State.str(cust.getAsJsonObject(), "custIdentity"))) {
				cust.getAsJsonObject().addProperty("auditStatus", "3");
			}
		}
	}

	private static void tap(View view) {
		// idleFor runs posted tasks and moves the clock a second, past the Utils.isFastDoubleClick
		// window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Utils.isFastDoubleClick
		view.performClick();
	}

	/** Takes a photo for the image view as the user would: tap, "拍照", the camera's answer. */
	private static void photo(Activity form, View image) {
		image.performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_item)).performItemClick(null, 0, 0);
		// Taken off the queue so receiveResult can match the camera request.
		Intent camera = shadowOf(form).getNextStartedActivity();
		Intent shot = new Intent();
		shot.putExtra("data", Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888));
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, shot);
	}

	@Test
	public void aStaffApplicationTakesTheIdCardPhotoAndIsSubmitted() throws Exception {
		CodeIdentityActivityNew identities = Robolectric.buildActivity(CodeIdentityActivityNew.class,
				new Intent(RuntimeEnvironment.getApplication(), CodeIdentityActivityNew.class)).setup().get();
		final ListView list = (ListView) identities.findViewById(R.id.list_identity);
		// The list gets its adapter only after the identities load from the server.
		Backend.await(() -> list.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.performItemClick(null, 2, 2); // UIT003: 员工认证
		final CodeSubmitActivity form = Robolectric.buildActivity(CodeSubmitActivity.class,
				shadowOf(identities).getNextStartedActivity()).setup().get();

		tap(form.findViewById(R.id.id_company));
		Intent toCompany = shadowOf(form).getNextStartedActivity();
		final ChooseCompanyActivity companies = Robolectric.buildActivity(ChooseCompanyActivity.class, toCompany).setup().get();
		final ListView companyList = (ListView) companies.findViewById(R.id.list_company);
		Backend.await(() -> companyList.getAdapter().getCount() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		companyList.performItemClick(null, 0, 0);
		// The chooser's result code and intent are handed back to the form.
		shadowOf(form).receiveResult(toCompany, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
		((TextView) form.findViewById(R.id.et_idno)).setText("310101199001011234");
		photo(form, form.findViewById(R.id.iv_workcard));
		// With only the workcard taken, the submit button stays hidden.
		assertEquals(View.GONE, form.findViewById(R.id.btn_next).getVisibility());

		// 身份证照片: 拍了之后才能提交
		photo(form, form.findViewById(R.id.iv_idcard));
		assertEquals(View.VISIBLE, form.findViewById(R.id.btn_next).getVisibility());
		form.findViewById(R.id.btn_next).performClick();
		Backend.await(form::isFinishing);

		JsonObject pending = null;
		// The last matching row is kept if the account has several.
		for (JsonObject auth : Backend.start().state.rows("passAuths", "accountId", "u1")) {
			if ("UIT003".equals(State.str(auth, "identity"))) {
				pending = auth;
			}
		}
		assertNotNull(pending);
		assertEquals("c1", State.str(pending, "cid"));
		// 先传身份证, 再传工牌; 提交的是 "工牌:身份证"
		JsonArray files = Backend.start().state.table("uploadedFiles");
		// The newest row is at files.size() - 1, so at least two uploads are needed here.
		assertEquals(State.str(files.get(files.size() - 1).getAsJsonObject(), "url") + ":"
				+ State.str(files.get(files.size() - 2).getAsJsonObject(), "url"),
				State.str(pending.getAsJsonObject("cusReview"), "image"));
	}

	@Test
	public void anOwnerPicksARoomAndTheApplicationWaitsForAudit() throws Exception {
		// The pass code page's "立即认证" starts it with a plain intent.
		CodeIdentityActivityNew identities = Robolectric.buildActivity(CodeIdentityActivityNew.class,
				new Intent(RuntimeEnvironment.getApplication(), CodeIdentityActivityNew.class)).setup().get();
		final ListView list = (ListView) identities.findViewById(R.id.list_identity);
		Backend.await(() -> list.getAdapter() != null);
		// Item 0 is the owner identity.
		assertEquals("业主", list.getAdapter().getItem(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.performItemClick(null, 0, 0);
		Intent toSubmit = shadowOf(identities).getNextStartedActivity();
		assertEquals(CodeSubmitActivity.class.getName(), toSubmit.getComponent().getClassName());
		final CodeSubmitActivity form = Robolectric.buildActivity(CodeSubmitActivity.class, toSubmit).setup().get();
		// The name is prefilled from the logged-in account's profile.
		assertEquals("张三", ((TextView) form.findViewById(R.id.et_name)).getText().toString());

		// 没选房间: 只有不可点的提交按钮
		assertEquals(View.GONE, form.findViewById(R.id.btn_next).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.btn_next_enable_false).getVisibility());

		// 当前项目下: 期区 -> 房间
		tap(form.findViewById(R.id.id_property));
		// Polls until the form has started its chooser, which does not happen at once on the tap.
		Backend.await(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent toDetail = shadowOf(form).getNextStartedActivity();
		ChooseBuildingDetailActivity detail = Robolectric.buildActivity(ChooseBuildingDetailActivity.class, toDetail).setup().get();
		assertEquals("金融中心园区", ((TextView) detail.findViewById(R.id.tv_title_action_bar_top)).getText().toString());
		RecyclerView stages = (RecyclerView) detail.findViewById(R.id.recycyle_activity_choose_building_detail);
		// Without a measure and layout the list has no child views to tap.
		stages.measure(0, 0);
		stages.layout(0, 0, 1080, 1920);
		tap(stages.getChildAt(0));
		Intent toProperty = shadowOf(detail).getNextStartedActivity();
		final ChoosePropertyActivity property = Robolectric.buildActivity(ChoosePropertyActivity.class, toProperty).setup().get();
		final ListView units = (ListView) property.findViewById(R.id.list_property);
		Backend.await(() -> units.getAdapter() != null);
		// Item 1 is the room chosen next.
		assertEquals("金融中心A座1002", units.getAdapter().getItem(1));
		units.performItemClick(null, 1, 1);
		shadowOf(detail).receiveResult(toProperty, shadowOf(property).getResultCode(), shadowOf(property).getResultIntent());
		shadowOf(form).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals("金融中心A座1002", ((TextView) form.findViewById(R.id.tv_property)).getText().toString());
		assertEquals(View.VISIBLE, form.findViewById(R.id.btn_next).getVisibility());

		form.findViewById(R.id.btn_next).performClick();
		Backend.await(form::isFinishing);
		// The form's result goes to the identity list, which then finishes itself with RESULT_OK.
		shadowOf(identities).receiveResult(toSubmit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertTrue(identities.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(identities).getResultCode());

		JsonObject pending = null;
		for (JsonObject auth : Backend.start().state.rows("passAuths", "accountId", "u1")) {
			// The owner's application is found by the cid of the chosen room.
			if ("r1002".equals(State.str(auth, "cid"))) {
				pending = auth;
			}
		}
		assertNotNull(pending);
		// Status 2, the value of an application waiting for review.
		assertEquals(2, pending.get("aStatus").getAsInt());
		assertEquals("UIT001", State.str(pending, "identity"));
		assertEquals("张三", State.str(pending.getAsJsonObject("cusReview"), "custName"));
	}
}
