/*
 * Covers the suggestion list and detail screens, logged in as the first test account. loaded()
 * waits for a screen's pull-to-refresh list to hold more than one row and lays it out, so tests
 * can read rows by position. The main test opens sg1 from project p1's list, posts a comment,
 * waits for the page to reload and likes the suggestion, checking each step in
 * Backend.start().state and on screen. The other two tests check an empty project and an unknown
 * id, where the load-state view shows the outcome.
 */
package com.nornenia.community.mifc2.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	/**
	 * Serves both SuggestActivity and SuggestDetailActivity, since both keep their list in
	 * listview_pull_to_refresh. More than one row is required: on the detail page for sg1, the
	 * detail row and the staff comment make two. The adapter is tested for null because the first
	 * checks can run before it is set.
	 */
	private static RecyclerView loaded(android.app.Activity activity) throws Exception {
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
			}
		});
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		return list;
	}

	@Test
	public void opensASuggestionCommentsAndLikesIt() throws Exception {
		CacheUtils.setProjectId("p1");
		SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		RecyclerView list = loaded(activity);
		// 最新的在前: "建议地下车库增加照明", 然后 "建议园区增设共享单车停放点", "建议食堂增加素食窗口"
		int last = -1;
		// The scan covers only the children laid out in the 1920-pixel frame. If the row is not
		// among them, last stays -1 and the assertion fails.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView desc = (TextView) list.getChildAt(i).findViewById(R.id.tv_desc);
			if (desc != null && "建议食堂增加素食窗口".equals(desc.getText().toString())) {
				last = i;
			}
		}
		assertTrue(last >= 0);
		SystemClock.sleep(1000);
		// Here the whole row is clicked, not an id_item view inside it.
		list.getChildAt(last).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(SuggestDetailActivity.class.getName(), opened.getComponent().getClassName());
		// key_incidentinfo_repair carries the suggestion id to the detail screen. The complaint
		// screens use the same extra.
		assertEquals("sg1", opened.getStringExtra("key_incidentinfo_repair"));

		final SuggestDetailActivity detail = Robolectric.buildActivity(SuggestDetailActivity.class, opened).setup().get();
		RecyclerView items = loaded(detail);
		// 详情在前, 物业的评论随后
		assertEquals("建议食堂增加素食窗口", ((TextView) items.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
		assertEquals("感谢建议，已转交餐饮部门", ((TextView) items.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString());

		((EditText) detail.findViewById(R.id.et_send)).setText("支持这个建议");
		SystemClock.sleep(1000);
		detail.findViewById(R.id.btn_send).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return !Backend.start().state.rows("suggestComments", "content", "支持这个建议").isEmpty();
			}
		});
		// objectId ties the comment to sg1, the suggestion it was posted on.
		assertEquals("sg1", State.str(Backend.start().state.rows("suggestComments", "content", "支持这个建议").get(0), "objectId"));

		// 评论成功后整页重新加载: 详情、物业的评论、我的评论、底部
		final RecyclerView reloaded = items;
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Four rows make up the reloaded page: the detail, the staff comment, the new
				// comment and the footer. The container check makes sure the reload has finished
				// showing.
				return reloaded.getAdapter().getItemCount() == 4
						&& detail.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE;
			}
		});
		reloaded.measure(0, 0);
		reloaded.layout(0, 0, 1080, 1920);
		assertEquals("支持这个建议", ((TextView) reloaded.getChildAt(2).findViewById(R.id.tv_desc)).getText().toString());
		// Before the like, sg1's count reads "0".
		assertEquals("0", ((TextView) reloaded.getChildAt(0).findViewById(R.id.tv_like_num)).getText().toString());

		SystemClock.sleep(1000);
		// The like control is the id_like view inside the detail row at position 0.
		reloaded.getChildAt(0).findViewById(R.id.id_like).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Layout is run again on every check, because the new count can only be read once
				// the row has been bound again.
				reloaded.measure(0, 0);
				reloaded.layout(0, 0, 1080, 1920);
				// The single stored like for sg1 and the shown count of 1 must agree.
				return Backend.start().state.rows("suggestLikes", "objectId", "sg1").size() == 1
						&& "1".equals(((TextView) reloaded.getChildAt(0).findViewById(R.id.tv_like_num)).getText().toString());
			}
		});
	}

	@Test
	public void aProjectWithoutSuggestionsShowsTheEmptyState() throws Exception {
		// Project p2 has no suggestions.
		CacheUtils.setProjectId("p2");
		SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		final LoadStateView state = (LoadStateView) activity.findViewById(R.id.layout_loading_status);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waiting on isLoading rather than on the container ends the wait whatever the
				// outcome. The two asserts after it then tell an empty result from a loaded one.
				return !state.isLoading();
			}
		});
		assertEquals(View.VISIBLE, state.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_ui_container).getVisibility());
	}

	@Test
	public void aMissingSuggestionShowsTheServersMessage() throws Exception {
		// No suggestion has this id, so the detail request fails.
		Intent intent = new Intent().putExtra("key_incidentinfo_repair", "no-such-id");
		SuggestDetailActivity detail = Robolectric.buildActivity(SuggestDetailActivity.class, intent).setup().get();
		final LoadStateView state = (LoadStateView) detail.findViewById(R.id.layout_loading_status);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !state.isLoading();
			}
		});
		// The message 建议不存在 comes back from the server and is shown in the load-state view's
		// tv_load_state.
		assertEquals("建议不存在", ((TextView) state.findViewById(R.id.tv_load_state)).getText().toString());
	}
}
