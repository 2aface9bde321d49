/*
 * Opens the pass-area list for the logged-in account, waits for more than one adapter item, then
 * lays the list out and gathers each row's project, area and expiry texts to find the seeded
 * entry. Rows without the area view are skipped, so other kinds of item stay out of the
 * comparison. It then presses the commit button and checks that it starts the audit screen with
 * the house id.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.mifc2.tenement.AuditActivity;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的通行区域: 服务器上的认证一条一行(项目, 房间, 有效期); 有审核通过的业主房间时可去审核家属/租客.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPassAreaListActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	@Test
	public void listsMyPassAreasAndLetsAnOwnerAudit() throws Exception {
		// 我的 -> 通行区域: a plain intent
		MyPassAreaListActivity activity = Robolectric.buildActivity(MyPassAreaListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyPassAreaListActivity.class)).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		// More than one item is awaited before the list is read.
		Backend.await(() -> list.getAdapter().getItemCount() > 1);
		assertEquals("我的通行区域", ((TextView) activity.findViewById(R.id.tv_title_action_bar_top)).getText().toString());
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		List<String> rows = new ArrayList<>();
		// Only children created by the layout are read, so the checked row must fit in the
		// 1920-pixel height.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView area = (TextView) list.getChildAt(i).findViewById(R.id.tv_description_item_pass_auth_adapter);
			// Items without the area TextView are a different row kind and are left out.
			if (area != null) {
				rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_project_item_pass_auth_adapter)).getText() + " "
						+ area.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_lost_time_item_pass_auth_adapter)).getText());
			}
		}
		// The gathered rows form the failure message, so a mismatch shows what was actually
		// listed.
		assertTrue(rows.toString(), rows.contains("金融中心园区 金融中心A座1001 有效期至2030-12-31"));

		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_commit).getVisibility());
		activity.findViewById(R.id.btn_commit).performClick();
		Intent audit = shadowOf(activity).getNextStartedActivity();
		assertEquals(AuditActivity.class.getName(), audit.getComponent().getClassName());
		// The audit screen receives the house id r1001, which belongs to the room in the listed
		// entry.
		assertEquals("r1001", audit.getStringExtra("key_house_id"));
	}
}
