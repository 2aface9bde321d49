/*
 * Shows the wallet screen with a title and a back button. Tapping the coupon row opens
 * MyCouponActivity, unless Utils.isFastDoubleClick reports the tap as part of a double click.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.utils.Utils;

/**
 * 我的钱包: 进入我的优惠券
 */
public class WalletActivity extends BaseSwipBackAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        tvTitle.setText("我的钱包");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping a fast second tap keeps two quick taps from starting two coupon
                // screens.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(WalletActivity.this, MyCouponActivity.class));
            }
        });
    }
}
