/*
 * Builds the settings page: a title, the app version inserted into a formatted string, a back
 * button, a push checkbox and a logout button. The checkbox starts from the stored push switch.
 * Each change both stores 1 or 0 and turns the push SDK on or off at once. The logout button only
 * opens QuitNoticeDialog.
 */
package com.nornenia.community.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.dialog.QuitNoticeDialog;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.Utils;

/**
 * 设置: 当前版本, 推送开关 (启动时 MainActivity 按它开关推送) 与退出登录 (确认后回到登录)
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
        CheckBox cbPush = (CheckBox) findViewById(R.id.cb_push);
        // 没有设置过 (-1) 时推送是开着的
        cbPush.setChecked(Utils.getPushSwitch(this) != 0);
        // The listener is attached after setChecked, so setting the initial state neither writes
        // the switch back nor toggles push.
        cbPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as 1 for on and 0 for off, so after the first change the value is never
                // -1 again.
                Utils.setPushSwitch(SettingActivity.this, isChecked ? 1 : 0);
                if (isChecked) {
                    PushManager.getInstance().turnOnPush(getApplicationContext());
                } else {
                    PushManager.getInstance().turnOffPush(getApplicationContext());
                }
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
