/*
 * Runs one scenario step by step against project p1. It opens the red-flower list from the
 * messages screen and checks the ranking order, opens one person's detail, and gives a flower,
 * after which the shown count and the stored rows both go up by one. A second gift on the same day
 * is refused by the server, and the newest tab then lists the new gift first. Each step relies on
 * the server state left by the one before, so the steps cannot be reordered; awaitText is the
 * shared wait on a TextView's text.
 */
package com.nornenia.community.redflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenia.community.Backend;
import com.nornenia.community.data.RedFlowerTopTenListBean;
import com.nornenia.community.personal.MessageActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** 小红花: 红花榜按收到的花数排名, 点开一个人送花后他的数目加一, 同一天不能再送; 最新页列出送花记录。 */
@RunWith(RobolectricTestRunner.class)
public class RedFlowerListActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		// Setting the project id to p1 scopes the lists and the ranking to that project's staff.
		CacheUtils.setProjectId("p1");
	}

	@Test
	public void ranksGivesAFlowerAndListsTheNewest() throws Exception {
		// 我的消息里的小红花消息打开它 (MessageActivity → JumpUtils.jumpReward)
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		final RecyclerView rows = (RecyclerView) messages.findViewById(R.id.recycler_view);
		// The adapter is set only once the messages have loaded, so the test waits for it before
		// laying out rows.
		Backend.await(() -> rows.getAdapter() != null);
		rows.measure(0, 0);
		// The layout is 5000 pixels tall so that every message row gets a view for the loop below
		// to search.
		rows.layout(0, 0, 1080, 5000);
		// Every row whose name reads 小红花 is clicked; if none matched, no activity would be started
		// and the next assertion would fail.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if ("小红花".equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
				rows.getChildAt(i).performClick();
			}
		}
		Intent fromMessage = shadowOf(messages).getNextStartedActivity();
		assertEquals(RedFlowerListActivity.class.getName(), fromMessage.getComponent().getClassName());
		final RedFlowerListActivity activity = Robolectric.buildActivity(RedFlowerListActivity.class, fromMessage).setup().get();
		final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
			}
		});
		// 5 staff of p1, most flowers first, then the end-of-list row
		assertEquals(6, list.getAdapter().getItemCount());
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		View first = list.getChildAt(0);
		assertEquals("赵强", ((TextView) first.findViewById(R.id.tv_red_flower_name)).getText().toString());
		assertEquals("5", ((TextView) first.findViewById(R.id.tv_red_flower_count)).getText().toString());
		// The top row shows the highest count, 5, with rank 1.
		assertEquals("1", ((TextView) first.findViewById(R.id.tv_red_flower_rank)).getText().toString());

		// 第三名刘洋 (2 朵): 点开详情
		View third = list.getChildAt(2);
		// Each row's tag holds its RedFlowerTopTenListBean; the third row belongs to the person
		// with two flowers.
		assertEquals("刘洋", ((RedFlowerTopTenListBean) third.getTag()).getUserName());
		SystemClock.sleep(1000);
		third.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(RedFlowerPersonalDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The detail screen gets that person's id rf4 under user_id.
		assertEquals("rf4", opened.getStringExtra("user_id"));
		RedFlowerPersonalDetailActivity detail = Robolectric.buildActivity(RedFlowerPersonalDetailActivity.class, opened).setup().get();
		final TextView count = (TextView) detail.findViewById(R.id.tv_count_red_flower_detail);
		// The detail loads its count asynchronously, so the test waits for "2" before giving a
		// flower.
		awaitText(count, "2");
		assertEquals("刘洋", ((TextView) detail.findViewById(R.id.tv_name_red_flower_detail)).getText().toString());

		SystemClock.sleep(1000);
		detail.findViewById(R.id.btn_give_red_flower).performClick();
		// One gift moves the count from 2 to 3, and the backend stores a third redFlowers row for
		// rf4.
		awaitText(count, "3");
		assertEquals(3, Backend.start().state.rows("redFlowers", "staffId", "rf4").size());

		// 同一天再送: 服务器拒绝, 数目不变
		SystemClock.sleep(1000);
		// A second gift on the same day is refused: the refusal toast appears and the row count
		// stays at 3.
		detail.findViewById(R.id.btn_give_red_flower).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "今天已经送过TA小红花了".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(3, Backend.start().state.rows("redFlowers", "staffId", "rf4").size());

		// 最新: 刚送的这朵在最前
		activity.findViewById(R.id.tv_tab_red_flower_new).performClick();
		// Idling the looper runs the work posted by the tab switch before the newest list is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		final ListView newest = (ListView) activity.findViewById(R.id.lv_red_flower_new);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return newest.getAdapter() != null && newest.getAdapter().getCount() > 0;
			}
		});
		// Items in the newest list are plain strings, and the first one must describe the gift
		// just given.
		String top = (String) newest.getAdapter().getItem(0);
		assertTrue(top, top.startsWith("zhangsan 送给 刘洋 一朵小红花"));
	}

	/**
	 * Waits until the view's text equals the expected string exactly; each poll reads the text
	 * again.
	 */
	private static void awaitText(final TextView view, final String text) throws Exception {
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		});
	}
}
