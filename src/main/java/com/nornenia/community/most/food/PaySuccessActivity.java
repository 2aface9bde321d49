/*
 * Shows the payment summary passed in the intent. The title and the address label switch to
 * parking wording when key_type_pay_success is type_parking_pay_success. Price, contact and
 * address each fill one line through show, which hides any line whose value is empty. The back
 * button and the finish button both just close the page.
 */
package com.nornenia.community.most.food;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.utils.ViewUtil;

/**
 * 支付成功页: 显示金额、联系人和地址(或停车场), 由支付的类型(key_type_pay_success)决定标题
 */
public class PaySuccessActivity extends BaseSwipBackAppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		this.setStatPageName("支付成功");
		String type = getIntent().getStringExtra("key_type_pay_success");
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		if ("type_parking_pay_success".equals(type)) {
			tvTitle.setText("缴费成功");
		} else {
			tvTitle.setText(R.string.food_pay_success_title);
		}
		View.OnClickListener finish = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		findViewById(R.id.btn_back).setOnClickListener(finish);
		findViewById(R.id.btn_pay_success_finish).setOnClickListener(finish);

		show(R.id.tv_pay_success_price, "支付金额: " + getString(R.string.money_unit_rmb),
				getIntent().getStringExtra("PRODUCTPRICE"));
		String contact = getIntent().getStringExtra("CONTACT");
		String phone = getIntent().getStringExtra("PHONE");
		if (!TextUtils.isEmpty(phone)) {
			// The phone is appended after a space, e.g. contact "A" and phone "123" give "A 123".
			// With no contact only the phone shows, and with no phone the contact stands alone.
			contact = (contact == null ? "" : contact + " ") + phone;
		}
		show(R.id.tv_pay_success_contact, "联系人: ", contact);
		show(R.id.tv_pay_success_addr, "type_parking_pay_success".equals(type) ? "停车场: " : "地址: ",
				getIntent().getStringExtra("ADDR"));
	}

	/** 没有内容的一行不显示 */
	private void show(int id, String label, String value) {
		TextView tv = (TextView) findViewById(id);
		if (TextUtils.isEmpty(value)) {
			ViewUtil.gone(tv);
		} else {
			tv.setText(label + value);
		}
	}
}
