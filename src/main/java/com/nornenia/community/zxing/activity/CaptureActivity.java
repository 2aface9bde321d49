/*
 * Runs a QR scan loop with CameraManager: onResume opens the camera and asks for a frame, each
 * delivered frame is decoded with zxing's QRCodeReader, and an empty or failed decode requests the
 * next frame. The first decoded text is returned with RESULT_OK and the activity finishes; onPause
 * closes the camera, which drops any waiting request.
 */
package com.nornenia.community.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.zxing.camera.CameraManager;
import com.nornenia.community.zxing.decoding.RGBLuminanceSource;
import com.mifc.o.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: 从摄像头取预览帧解二维码, 解出的文字以 "result" 交回调用者(RESULT_OK)并关闭;
 * 解不出时继续取下一帧. 调用者给的 "key_code_give_type" 原样带回.
 */
public class CaptureActivity extends BaseSwipBackAppCompatActivity implements CameraManager.PreviewCallback {
	private static final String TAG = "CaptureActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		Button btnBack = (Button) findViewById(R.id.btn_back);
		tvTitle.setText(R.string.pass2_scan_title);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		CameraManager.get().openDriver();
		// Each request yields at most one frame, so scanning continues only through the re-request
		// in onPreviewFrame.
		CameraManager.get().requestPreviewFrame(this);
	}

	@Override
	protected void onPause() {
		CameraManager.get().closeDriver();
		super.onPause();
	}

	@Override
	public void onPreviewFrame(Bitmap frame) {
		// A frame posted before finish can still arrive; it is dropped, so no further request or
		// result follows.
		if (isFinishing()) {
			return;
		}
		String text = decode(frame);
		if (TextUtils.isEmpty(text)) {
			// 没有识别到二维码, 继续扫描
			CameraManager.get().requestPreviewFrame(this);
			return;
		}
		handleDecode(text);
	}

	private String decode(Bitmap frame) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Decodes text as UTF-8; any zxing exception, such as not finding a code in the frame,
		// becomes null and so another scan.
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(frame))), hints);
			return result.getText();
		} catch (Exception e) {
			LogUtils.d(TAG, "decode failed:" + e);
			return null;
		}
	}

	private void handleDecode(String text) {
		LogUtils.i(TAG, "scan result:" + text);
		Utils.callVibrate(this);
		Intent intent = new Intent();
		intent.putExtra("result", text);
		// The caller's extra is echoed only when present, so the result never gains a null entry
		// for it.
		if (getIntent().hasExtra("key_code_give_type")) {
			intent.putExtra("key_code_give_type", getIntent().getStringExtra("key_code_give_type"));
		}
		setResult(RESULT_OK, intent);
		finish();
	}
}
