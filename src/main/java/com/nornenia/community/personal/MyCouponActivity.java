/*
 * Hosts GiftCouponFragment in layout_my_coupon_container under a title bar whose back button
 * finishes the screen.
 */
package com.nornenia.community.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;

/**
 * 我的优惠券: 显示我的礼券列表(GiftCouponFragment)
 */
public class MyCouponActivity extends BaseSwipBackAppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		this.setStatPageName("我的优惠券");
		((TextView) findViewById(R.id.tv_title)).setText(R.string.food_my_coupon_title);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs only on a fresh start: after recreation the fragment manager restores the earlier
		// fragment, and adding another would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.layout_my_coupon_container, new GiftCouponFragment()).commit();
		}
	}
}
