package com.nornenia.community.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.mifc.o.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;
import java.util.concurrent.Callable;

import server.State;

/**
 * 身份认证: 业主选物业(城市 -> 期区 -> 楼栋 -> 单元)后提交, 申请等待审核; 没选物业时不提交.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeActivityTest {

	private static JsonObject pending(String accountId, String cid) throws Exception {
		for (JsonObject auth : Backend.start().state.rows("passAuths", "accountId", accountId)) {
			if (cid.equals(State.str(auth, "cid")) && auth.get("aStatus").getAsInt() == 2) {
				return auth;
			}
		}
		return null;
	}

	private static void tap(RecyclerView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		SystemClock.sleep(600); // Utils.isFastDoubleClick
		list.getChildAt(position).performClick();
	}

	@After
	public void removeApplication() throws Exception {
		// 服务器在各测试间共用: 撤掉本测试提交的申请
		State state = Backend.start().state;
		Iterator<JsonElement> rows = state.table("passAuths").iterator();
		while (rows.hasNext()) {
			JsonObject auth = rows.next().getAsJsonObject();
			if ("u2".equals(State.str(auth, "accountId")) && "r2001".equals(State.str(auth, "cid"))) {
				rows.remove();
			}
		}
		Iterator<JsonElement> custs = state.find("accounts", "id", "u2").getAsJsonArray("custList").iterator();
		while (custs.hasNext()) {
			if ("UIT001".equals(State.str(custs.next().getAsJsonObject(), "custIdentity"))) {
				custs.remove();
			}
		}
	}

	@Test
	public void ownerChoosesPropertyAndApplicationWaitsForAudit() throws Exception {
		Backend.login("13800000002", "654321");
		final CodeActivity form = Robolectric.buildActivity(CodeActivity.class).setup().get();
		final TextView identity = (TextView) form.findViewById(R.id.tv_identity);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "业主".equals(identity.getText().toString());
			}
		});
		((EditText) form.findViewById(R.id.et_name)).setText("李四");

		// 没有选择物业: 不提交
		form.findViewById(R.id.btn_commit).performClick();
		assertEquals("请选择您的物业信息!", ShadowToast.getTextOfLatestToast());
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
				return stages.getAdapter().getItemCount() == 4;
			}
		});
		assertEquals("上海市", ((TextView) building.findViewById(R.id.tv_title_home_activity_home1)).getText().toString());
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
		assertEquals(1, units.getAdapter().getCount());
		units.performItemClick(null, 0, 0);

		// 选中的物业一级级交回
		shadowOf(detail).receiveResult(toProperty, shadowOf(property).getResultCode(), shadowOf(property).getResultIntent());
		shadowOf(building).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		shadowOf(form).receiveResult(toBuilding, shadowOf(building).getResultCode(), shadowOf(building).getResultIntent());
		assertEquals("科技园二期K1栋201", ((TextView) form.findViewById(R.id.tv_property)).getText().toString());

		SystemClock.sleep(600);
		form.findViewById(R.id.btn_commit).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return form.isFinishing();
			}
		});
		assertEquals(true, shadowOf(form).getResultIntent().getBooleanExtra("result_get_certificate_success", false));
		JsonObject auth = pending("u2", "r2001");
		assertNotNull(auth);
		assertEquals("UIT001", State.str(auth, "identity"));
		assertEquals("李四", State.str(auth.getAsJsonObject("cusReview"), "custName"));
	}
}
