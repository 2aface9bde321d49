/*
 * Starts CaptureActivity with key_code_give_type 2 and feeds frames to the CameraManager preview.
 * A blank white frame decodes to nothing, and the activity keeps scanning. A QR code made by
 * EncodingHandler from a url finishes the activity with RESULT_OK and a result Intent holding the
 * decoded text and the give type passed in.
 */
package com.nornenia.community.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.nornenia.community.Backend;
import com.nornenia.community.zxing.camera.CameraManager;
import com.nornenia.qrcode.EncodingHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 扫一扫: 镜头(设备替身)前的二维码被解出, 文字交回调用者; 没有二维码的画面继续扫描.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Test
	public void scannedTextReachesTheCaller() throws Exception {
		Backend.login("13800000001", "123456");
		// 个人服务页: intent.putExtra("key_code_give_type", "2")
		android.content.Intent start = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), CaptureActivity.class);
		start.putExtra("key_code_give_type", "2");
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, start).setup().get();

		// 空白画面: 解不出, 继续扫描
		Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.WHITE);
		CameraManager.get().setPreviewFrame(blank);
		// Draining the main looper lets the decode result reach the activity before isFinishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(capture.isFinishing());

		CameraManager.get().setPreviewFrame(EncodingHandler.createQRCode("https://127.0.0.1/sign?activityId=a1", 300));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("https://127.0.0.1/sign?activityId=a1", shadowOf(capture).getResultIntent().getStringExtra("result"));
		// The give type from the start Intent is echoed in the result.
		assertEquals("2", shadowOf(capture).getResultIntent().getStringExtra("key_code_give_type"));
	}
}
