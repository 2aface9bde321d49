package com.nornenia.community.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.dialog.QuitNoticeDialog;
import com.nornenia.community.utils.CacheUtils;

/**
 * 设置: 当前版本与退出登录 (确认后回到登录)
 */
public class SettingActivity extends BaseSwipBackAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_setting);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.home_setting_version, CacheUtils.getAppVersion()));
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QuitNoticeDialog(SettingActivity.this).show();
            }
        });
    }
}
