/*
 * Lets the user enter or view the welcome text for the LED screen in the single-input layout it
 * shares with ParkingActivity. When LOCK is not set, the save button is the only way to hand a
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
 * 输入电子大屏幕欢迎语: 传入 "WELCOMES" 与 "LOCK"(只读), 确定后以 "WELCOMES" 和结果码 1 返回
 */
public class LEDScreenActivity extends BaseSwipBackAppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_input);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.pass_invite_led_title);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final EditText etInput = (EditText) findViewById(R.id.et_input);
		etInput.setHint(R.string.pass_invite_led_hint);
		String value = getIntent().getStringExtra("WELCOMES");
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
					intent.putExtra("WELCOMES", etInput.getText().toString().trim());
					// Result code 1 is the value the caller has to check for; any other way out
					// leaves the result unset.
					setResult(1, intent);
					finish();
				}
			});
		}
	}
}
