/*
 * Tests the pass identity form and the choosers it opens against the in-process server shared by
 * all tests: a new owner application through the city, stage, building and unit choosers, renewals
 * of an existing pass with fresh photos, and the name prefilled from the profile. Each child
 * activity is built by hand from the intent its parent started, and its result is passed back with
 * receiveResult from the innermost screen outwards, since built activities do not deliver results
 * to one another. Taps are preceded by a 600 ms SystemClock sleep so Utils.isFastDoubleClick does
 * not drop them. After each test removeApplication deletes the rows this class adds and restores
 * u2's customer list.
 */
package com.nornenia.community.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.data.PassAuthenticationModle;
import com.nornenia.community.utils.CacheUtils;
import com.mifc.o.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;
import java.util.concurrent.Callable;

import server.State;

/**
 * 身份认证: 业主选物业(城市 -> 期区 -> 楼栋 -> 单元)后提交, 申请等待审核; 没选物业时不提交.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeActivityTest {

	/**
	 * Returns the first row of the account for that cid whose aStatus is 2, the status a
	 * just-submitted application has in these tests; null when there is none.
	 */
	private static JsonObject pending(String accountId, String cid) throws Exception {
		for (JsonObject auth : Backend.start().state.rows("passAuths", "accountId", accountId)) {
			if (cid.equals(State.str(auth, "cid")) && auth.get("aStatus").getAsInt() == 2) {
				return auth;
			}
		}
		return null;
	}

	private static void tap(RecyclerView list, int position) {
		// measure(0, 0) is UNSPECIFIED both ways; the fixed 1080 x 1920 layout then gives the list
		// bounds, so it creates child views and getChildAt works.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		SystemClock.sleep(600); // Utils.isFastDoubleClick
		// position indexes the laid-out children, not the adapter, so index 3 needs at least four
		// rows on screen.
		list.getChildAt(position).performClick();
	}

	@After
	public void removeApplication() throws Exception {
		// 服务器在各测试间共用: 撤掉本测试提交的申请
		State state = Backend.start().state;
		// An explicit Iterator is needed so rows can be removed while walking the table.
		Iterator<JsonElement> rows = state.table("passAuths").iterator();
		while (rows.hasNext()) {
			JsonObject auth = rows.next().getAsJsonObject();
			// Both cids are cleared: r2001 is the owner's unit, c1 the company the renewal passes
			// are created for.
			if ("u2".equals(State.str(auth, "accountId"))
					&& ("r2001".equals(State.str(auth, "cid")) || "c1".equals(State.str(auth, "cid")))) {
				rows.remove();
			}
		}
		// UIT001 entries on u2 are dropped and UIT003 entries set back to auditStatus "3", so the
		// account looks the same to the next test.
		Iterator<JsonElement> custs = state.find("accounts", "id", "u2").getAsJsonArray("custList").iterator();
		while (custs.hasNext()) {
			JsonObject cust = custs.next().getAsJsonObject();
			if ("UIT001".equals(State.str(cust, "custIdentity"))) {
				custs.remove();
			} else if ("UIT003".equals(State.str(cust, "custIdentity"))) {
				cust.addProperty("auditStatus", "3");
			}
		}
	}

	@Test
	public void theNameFromTheProfileIsFilledIn() throws Exception {
		Backend.login("13800000002", "654321");
		final CodeActivity form = Robolectric.buildActivity(CodeActivity.class).setup().get();
		final EditText name = (EditText) form.findViewById(R.id.et_name);
		// Backend.await polls the condition while looper time passes; the name arrives after the
		// profile request returns.
		Backend.await(() -> "李四".equals(name.getText().toString()));
	}

	/** u2's pass as "其他 公司" at 华信科技 (c1), with the earlier review data unless review is false. */
	private static JsonObject pass(String id, int aStatus, boolean review) throws Exception {
		JsonObject auth = new JsonObject();
		auth.addProperty("id", id);
		auth.addProperty("accountId", "u2");
		auth.addProperty("identity", "UIT003");
		auth.addProperty("custIdentity", "UIT003");
		auth.addProperty("cid", "c1");
		auth.addProperty("cname", "华信科技有限公司");
		auth.addProperty("aStatus", aStatus);
		if (review) {
			JsonObject cusReview = new JsonObject();
			cusReview.addProperty("objectId", id);
			cusReview.addProperty("custName", "李四");
			cusReview.addProperty("custPhone", "13800000002");
			cusReview.addProperty("credentialsVal", "310101199001011234");
			// The earlier review stores two images joined by "@#", workcard first; the renewal
			// tests check which of them a submission replaces.
			cusReview.addProperty("image", "old_workcard.jpg@#old_identity.jpg");
			auth.add("cusReview", cusReview);
		}
		// Written straight into the shared table; removeApplication deletes it later because its
		// cid is c1.
		Backend.start().state.table("passAuths").add(auth);
		return auth;
	}

	/** The form for renewing a pass, with the extras the pass area list sends for a renewal. */
	private static CodeActivity renew(JsonObject auth) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class);
		// The row is turned into PassAuthenticationModle by Gson, the type the renewal extra
		// carries.
		intent.putExtra("key_renewal_identifition", new Gson().fromJson(auth, PassAuthenticationModle.class));
		intent.putExtra("key_is_from_my_area_identy", true);
		final CodeActivity form = Robolectric.buildActivity(CodeActivity.class, intent).setup().get();
		// The identity label reading "其他" shows the renewal data has been applied to the form.
		Backend.await(() -> "其他".equals(((TextView) form.findViewById(R.id.tv_identity)).getText().toString()));
		return form;
	}

	/** Takes a photo for an image of the form: tap, "拍照", the camera's answer. */
	private static void photo(Activity form, int image) {
		form.findViewById(image).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_item)).performItemClick(null, 0, 0);
		Intent shot = new Intent();
		shot.putExtra("data", Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888));
		// Passing back the intent the form started lets receiveResult match its request code; the
		// 64 x 40 bitmap under "data" is the form of a camera thumbnail result.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, shot);
	}

	/** The address of the n-th last picture uploaded to the server (0 the last). */
	private static String uploaded(int n) throws Exception {
		JsonArray files = Backend.start().state.table("uploadedFiles");
		// Counts back from the end of uploadedFiles, e.g. 0 is the last row and 1 the one before;
		// the table needs at least n + 1 rows.
		return State.str(files.get(files.size() - 1 - n).getAsJsonObject(), "url");
	}

	@Test
	public void aRenewalWithOnlyANewWorkcardIsSubmitted() throws Exception {
		Backend.login("13800000002", "654321");
		// An existing pass with status 3 and earlier review data; only the workcard photo is
		// retaken.
		final CodeActivity form = renew(pass("pa_renew_workcard", 3, true));
		photo(form, R.id.iv_upload_workcard);
		form.findViewById(R.id.btn_commit).performClick();
		Backend.await(form::isFinishing);
		JsonObject auth = Backend.start().state.find("passAuths", "id", "pa_renew_workcard");
		assertEquals(2, auth.get("aStatus").getAsInt());
		// The image field holds only the new workcard URL, with no "@#" part from the earlier
		// review.
		assertEquals(uploaded(0), State.str(auth.getAsJsonObject("cusReview"), "image"));
	}

	@Test
	public void aRetriedRenewalSendsOnlyTheImagesOfTheRetry() throws Exception {
		Backend.login("13800000002", "654321");
		// A second pass of the same account and company still at status 2, so the first commit of
		// the retry is refused.
		JsonObject waiting = pass("pa_renew_waiting", 2, true);
		final CodeActivity form = renew(pass("pa_renew_retry", 3, true));
		photo(form, R.id.iv_upload_workcard);
		photo(form, R.id.iv_upload_identity);
		form.findViewById(R.id.btn_commit).performClick();
		Backend.await(() -> "您已经提交过认证资料了".equals(ShadowToast.getTextOfLatestToast()));

		// 先前的申请审核完了, 再提交一次
		waiting.addProperty("aStatus", 3);
		// The photos of the first attempt are still on the form; no new ones are taken.
		form.findViewById(R.id.btn_commit).performClick();
		Backend.await(form::isFinishing);
		JsonObject auth = Backend.start().state.find("passAuths", "id", "pa_renew_retry");
		// Both photos of the retry, joined by a comma in upload order: the workcard, then the
		// identity card.
		assertEquals(uploaded(1) + "," + uploaded(0), State.str(auth.getAsJsonObject("cusReview"), "image"));
	}

	@Test
	public void aRenewalWithoutReviewDataIsSentAndAnswered() throws Exception {
		Backend.login("13800000002", "654321");
		// The company chooser is opened for this project.
		CacheUtils.setProjectId("p1");
		CodeActivity form = renew(pass("pa_renew_plain", 3, false));
		((EditText) form.findViewById(R.id.et_name)).setText("李四");
		((EditText) form.findViewById(R.id.et_pid)).setText("310101199001011234");
		SystemClock.sleep(600);
		form.findViewById(R.id.id_company).performClick();
		Intent toCompany = shadowOf(form).getNextStartedActivity();
		ChooseCompanyActivity companies = Robolectric.buildActivity(ChooseCompanyActivity.class, toCompany).setup().get();
		final ListView list = (ListView) companies.findViewById(R.id.list_company);
		// Companies load from the server, so the item click waits until the adapter has a row.
		Backend.await(() -> list.getAdapter().getCount() > 0);
		SystemClock.sleep(600);
		list.performItemClick(null, 0, 0);
		// The chooser's result code and intent are handed back to the form as the system would.
		shadowOf(form).receiveResult(toCompany, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
		photo(form, R.id.iv_upload_workcard);
		photo(form, R.id.iv_upload_identity);

		// 没有上次的审核资料: 照样提交, 显示服务器的回答
		form.findViewById(R.id.btn_commit).performClick();
		// The form stays open and shows the server's message as a toast.
		Backend.await(() -> "续证的认证不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void ownerChoosesPropertyAndApplicationWaitsForAudit() throws Exception {
		Backend.login("13800000002", "654321");
		final CodeActivity form = Robolectric.buildActivity(CodeActivity.class).setup().get();
		final TextView identity = (TextView) form.findViewById(R.id.tv_identity);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The identity defaults to "业主" once the form has loaded its data.
				return "业主".equals(identity.getText().toString());
			}
		});
		((EditText) form.findViewById(R.id.et_name)).setText("李四");

		// 没有选择物业: 不提交
		form.findViewById(R.id.btn_commit).performClick();
		// The missing property is caught before any request, so the toast is there without
		// waiting.
		assertEquals("请选择您的物业信息!", ShadowToast.getTextOfLatestToast());
		// Nothing reached the server for this unit.
		assertNull(pending("u2", "r2001"));

		// 物业: 城市下的项目和期区
		SystemClock.sleep(600);
		form.findViewById(R.id.id_property).performClick();
		Intent toBuilding = shadowOf(form).getNextStartedActivity();
		assertEquals(ChooseBuildingActivity.class.getName(), toBuilding.getComponent().getClassName());
		ChooseBuildingActivity building = Robolectric.buildActivity(ChooseBuildingActivity.class, toBuilding).setup().get();
		final RecyclerView stages = (RecyclerView) building.findViewById(R.id.recycyle_activity_choose_building);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The chosen city has four stage rows in the server's data.
				return stages.getAdapter().getItemCount() == 4;
			}
		});
		assertEquals("上海市", ((TextView) building.findViewById(R.id.tv_title_home_activity_home1)).getText().toString());
		// Index 3 picks the fourth laid-out row, the stage whose title the detail screen shows
		// next.
		tap(stages, 3);

		// 期区下的楼栋
		Intent toDetail = shadowOf(building).getNextStartedActivity();
		assertEquals(ChooseBuildingDetailActivity.class.getName(), toDetail.getComponent().getClassName());
		ChooseBuildingDetailActivity detail = Robolectric.buildActivity(ChooseBuildingDetailActivity.class, toDetail).setup().get();
		assertEquals("科技园二期K区", ((TextView) detail.findViewById(R.id.tv_title_action_bar_top)).getText().toString());
		RecyclerView buildings = (RecyclerView) detail.findViewById(R.id.recycyle_activity_choose_building_detail);
		tap(buildings, 0);

		// 楼栋下的单元
		Intent toProperty = shadowOf(detail).getNextStartedActivity();
		assertEquals(ChoosePropertyActivity.class.getName(), toProperty.getComponent().getClassName());
		ChoosePropertyActivity property = Robolectric.buildActivity(ChoosePropertyActivity.class, toProperty).setup().get();
		ListView units = (ListView) property.findViewById(R.id.list_property);
		// The chosen building holds a single unit.
		assertEquals(1, units.getAdapter().getCount());
		units.performItemClick(null, 0, 0);

		// 选中的物业一级级交回
		shadowOf(detail).receiveResult(toProperty, shadowOf(property).getResultCode(), shadowOf(property).getResultIntent());
		shadowOf(building).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		shadowOf(form).receiveResult(toBuilding, shadowOf(building).getResultCode(), shadowOf(building).getResultIntent());
		// The form shows the stage, building and unit joined into one label.
		assertEquals("科技园二期K1栋201", ((TextView) form.findViewById(R.id.tv_property)).getText().toString());

		SystemClock.sleep(600);
		form.findViewById(R.id.btn_commit).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return form.isFinishing();
			}
		});
		// The form reports success to its caller through this extra.
		assertEquals(true, shadowOf(form).getResultIntent().getBooleanExtra("result_get_certificate_success", false));
		JsonObject auth = pending("u2", "r2001");
		assertNotNull(auth);
		// An owner application is stored under identity UIT001.
		assertEquals("UIT001", State.str(auth, "identity"));
		assertEquals("李四", State.str(auth.getAsJsonObject("cusReview"), "custName"));
	}
}
