/*
 * Property-services menu screen with a back button and tappable rows: one opens the notice list,
 * one opens the repair screen, and one shows a toast instead of a screen. The notice, repair and
 * complaint handlers each first ask Utils.isFastDoubleClick and return early when it reports true,
 * so a rapid second tap does not act again.
 */
package com.nornenia.community.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenia.community.BaseNormalAppCompatActivity;
import com.nornenia.community.notice.NoticeActivity;
import com.nornenia.community.repair.RepairActivity;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

public class PropertyActivity extends BaseNormalAppCompatActivity {

    private RelativeLayout rtly_notice;
    private RelativeLayout rtly_repair;
    private RelativeLayout rtly_complain;
    private RelativeLayout rtly_carport;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property);
        initTitleBar();

        init();
    }

    private void initTitleBar() {
        TextView tv_title = findViewById(R.id.tv_title);
        Button btn_back = findViewById(R.id.btn_back);

        tv_title.setText(getResources().getString(R.string.title_property));
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Row views are looked up here, after setContentView in onCreate, so findViewById can find
     * them in the inflated layout.
     */
    private void init() {
        rtly_notice = findViewById(R.id.id_notice);
        rtly_repair = findViewById(R.id.id_repair);
        rtly_complain = findViewById(R.id.id_complain);
        rtly_carport = findViewById(R.id.id_carport);

        rtly_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the previous tap counts as too recent by Utils' measure, nothing is
                // started.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // Each accepted tap starts NoticeActivity with no extras.
                Intent it_start = new Intent(PropertyActivity.this, NoticeActivity.class);
                startActivity(it_start);
            }
        });

        rtly_repair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // Opened without extras, the same as the notice row.
                Intent it_start = new Intent(PropertyActivity.this, RepairActivity.class);
                startActivity(it_start);

            }
        });

        rtly_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // Shown at the bottom of the screen in place of a complaint screen; the text says
                // the feature is coming soon.
                ToastUtil.shwoBottomToast(PropertyActivity.this, "该功能即将开放...");
            }
        });

        rtly_carport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
