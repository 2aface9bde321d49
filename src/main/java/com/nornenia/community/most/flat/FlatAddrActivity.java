/*
 * Screen for entering a listing address. Confirm trims the text, rejects an empty entry with a
 * bottom toast, and otherwise returns the text under key_flat_room_addr with RESULT_OK. Back only
 * finishes, which leaves the activity's default canceled result.
 */
package com.nornenia.community.most.flat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.utils.ToastUtil;
import com.mifc.o.R;

/**
 * 发布房源: 填写房源地址, 以 key_flat_room_addr 返回 (没有定位时不返回坐标)
 */
public class FlatAddrActivity extends BaseSwipBackAppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flat_addr);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.welfare_flat_addr_title);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final EditText etAddr = (EditText) findViewById(R.id.et_addr);
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming first means input made only of spaces counts as empty.
				String addr = etAddr.getText().toString().trim();
				if (TextUtils.isEmpty(addr)) {
					ToastUtil.shwoBottomToast(FlatAddrActivity.this, R.string.welfare_flat_addr_hint);
					return;
				}
				Intent data = new Intent();
				data.putExtra("key_flat_room_addr", addr);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
