/*
 * Opens the personal detail screen the way the mine tab does, with a PersonalInfo carrying only a
 * nickname, and checks that the phone number shown comes from elsewhere. The head-picture test
 * drives the camera path: it clicks the head row, picks the first dialog item and answers the
 * camera request with a 300x300 bitmap. It then waits until save is disabled and checks that the
 * server holds an uploaded file at the account's new headPhoto url. tearDown removes headPhoto
 * from the account row afterwards, so later tests see the account without it.
 */
package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetPersonalInfo;
import com.mifc.o.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.State;

/** 我的 -> 个人信息: 显示服务器上的个人信息; 拍照换头像, 上传后服务器记下新头像地址, 页面显示新头像。 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {

	@After
	public void tearDown() throws Exception {
		// The upload writes headPhoto into the server state that other tests share; removing it
		// puts the account back for them.
		account().remove("headPhoto");
	}

	private static JsonObject account() throws Exception {
		// Looked up afresh on each call, from the state returned by Backend.start().
		return Backend.start().state.find("accounts", "id", "u1");
	}

	/** As MineFragment's personal row opens it, with the info it loaded. */
	private static PersonalDetailActivity open() throws Exception {
		// Only the nickname is set here, so the phone number asserted later does not come from
		// this intent.
		RetPersonalInfo.PersonalInfo info = new RetPersonalInfo.PersonalInfo();
		info.setNickName("zhangsan");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class);
		intent.putExtra("key_personal_info", info);
		final PersonalDetailActivity activity = Robolectric.buildActivity(PersonalDetailActivity.class, intent).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The container turns visible once the screen has finished loading, which open
				// waits for before handing the activity back.
				return activity.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE;
			}
		});
		return activity;
	}

	@Test
	public void aNewHeadPictureIsUploadedAndKeptByTheServer() throws Exception {
		Backend.login("13800000001", "123456");
		final PersonalDetailActivity activity = open();
		assertEquals("zhangsan", ((TextView) activity.findViewById(R.id.tv_user_name_activity_personal_detail)).getText().toString());
		assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_phone_activity_personal_detail)).getText().toString());

		// 头像 -> 拍照, 相机交回一张照片
		activity.findViewById(R.id.rl_headpic_activity_personal_detail).performClick();
		// The head row opens a dialog with a list, and item 0 starts the camera.
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_item);
		items.performItemClick(null, 0, 0);
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The photo comes back as a Bitmap under the "data" extra of the camera result.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, photo);

		// 上传后服务器记下新头像: 上传所得文件的地址 (保存成功后保存按钮不再可点)
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !activity.findViewById(R.id.tv_save_action_bar_top).isEnabled();
			}
		});
		// The account's new headPhoto must be the url of a file the server recorded as uploaded,
		// which ties the account change to the upload.
		assertNotNull(Backend.start().state.find("uploadedFiles", "url", State.str(account(), "headPhoto")));
		// 头像处显示这张照片 (缩到页面要的 100x100), 返回时交给"我的"页显示
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_headpic_activity_personal_detail)).getDrawable()).getBitmap();
		// The 300-pixel photo is shown scaled down to 100 wide.
		assertEquals(100, shown.getWidth());
		activity.findViewById(R.id.img_back_action_bar_top).performClick();
		// assertSame demands the very Bitmap object shown in the view, not an equal one, in the
		// result under result_saved_head_pic.
		assertSame(shown, shadowOf(activity).getResultIntent().getParcelableExtra("result_saved_head_pic"));
	}
}
