/*
 * Files suggestions through SuggestAddActivity for project p1 and checks the stored rows, found by
 * their content. The first test hands the screen a camera result and saves. It then checks that
 * the row names the project and an uploaded image, waits for the screen to finish with a success
 * result, and expects SuggestActivity to list the new suggestion first. The second test shows that
 * blank text is refused with a toast and stores nothing.
 */
package com.nornenia.community.mifc2.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SuggestAddActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
	}

	/**
	 * Returns every stored suggestion whose content equals the text. It is called afresh on each
	 * check, so it sees rows added in the meantime.
	 */
	private static List<JsonObject> stored(String content) throws Exception {
		return Backend.start().state.rows("suggestions", "content", content);
	}

	@Test
	public void filesASuggestionWithAPhotoAndListsIt() throws Exception {
		final SuggestAddActivity activity = Robolectric.buildActivity(SuggestAddActivity.class).setup().get();
		// 拍照返回一张图片
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		// onActivityResult is called directly with REQUEST_TAKE_PHOTO and a 40 by 40 bitmap in the
		// "data" extra, the shape of a camera thumbnail result, so no camera screen is run.
		activity.onActivityResult(TakePhotoUtils.REQUEST_TAKE_PHOTO, Activity.RESULT_OK, photo);
		((EditText) activity.findViewById(R.id.et_complain_desc)).setText("建议前台提供雨伞借用");
		activity.findViewById(R.id.tv_save_action_bar_top).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return !stored("建议前台提供雨伞借用").isEmpty();
			}
		});
		JsonObject row = stored("建议前台提供雨伞借用").get(0);
		// The stored project id is the one set with CacheUtils.setProjectId in setUp.
		assertEquals("p1", row.get("projectId").getAsString());
		// The image field holds the address of a file uploaded to the loopback test server, not
		// the bitmap itself.
		assertTrue(row.get("image").getAsString().startsWith("http://127.0.0.1/files/"));
		// the server's answer comes back on the main looper, and the screen closes a moment later
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each check moves the main looper's clock on by 100 ms, so a finish that is
				// posted with a delay gets to run.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return activity.isFinishing();
			}
		});
		// getBooleanExtra returns false when the extra is missing, so this assertion also fails if
		// the flag was never set.
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("result_release_success", false));

		// 建议列表的第一条就是它
		SuggestActivity list = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		// A fresh SuggestActivity for p1 must show the new suggestion at child 0, since the list
		// puts the newest first.
		final RecyclerView recycler = ((PullToRefreshRecyclerView) list.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter is tested for null because the condition can run before the list has
				// been given one.
				return recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0;
			}
		});
		recycler.measure(0, 0);
		recycler.layout(0, 0, 1080, 1920);
		assertEquals("建议前台提供雨伞借用", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
	}

	@Test
	public void anEmptySuggestionIsRefused() throws Exception {
		SuggestAddActivity activity = Robolectric.buildActivity(SuggestAddActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_complain_desc)).setText("   ");
		// Only spaces are typed, so the screen must treat blank text as empty. The row count taken
		// here is compared with the count after the tap.
		int before = Backend.start().state.table("suggestions").size();
		activity.findViewById(R.id.tv_save_action_bar_top).performClick();
		// Running the queued main-looper tasks lets the refusal toast appear before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入建议内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Backend.start().state.table("suggestions").size());
	}
}
