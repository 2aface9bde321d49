/*
 * Lets the user enter or view a licence plate for a parking booking in the single-input layout it
 * shares with LEDScreenActivity. When LOCK is not set, the save button is the only way to hand a
 * value back; the back button and back press finish without one.
 */
package com.nornenia.community.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * 输入预约车位的车牌号: 传入 "CARNUM" 与 "LOCK"(只读), 确定后以 "CARNUM" 和结果码 1 返回
 */
public class ParkingActivity extends BaseSwipBackAppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_input);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.pass_invite_parking_title);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final EditText etInput = (EditText) findViewById(R.id.et_input);
		etInput.setHint(R.string.pass_invite_parking_hint);
		String value = getIntent().getStringExtra("CARNUM");
		// A missing extra becomes an empty field rather than null text.
		etInput.setText(value == null ? "" : value);
		View btnSave = findViewById(R.id.btn_menu);
		// When locked, the field is disabled and the save button hidden, so setResult is never
		// called and the caller receives Android's default canceled result.
		if (getIntent().getBooleanExtra("LOCK", false)) {
			etInput.setEnabled(false);
			ViewUtil.gone(btnSave);
		} else {
			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("CARNUM", etInput.getText().toString().trim());
					// Result code 1 is the value the caller has to check for; any other way out
					// leaves the result unset.
					setResult(1, intent);
					finish();
				}
			});
		}
	}
}
