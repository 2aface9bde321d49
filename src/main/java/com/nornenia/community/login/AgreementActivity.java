/*
 * Shows a static text page with a title and a back button; showText fills both views from string
 * resources, and PrivacyActivity reuses it with other strings. It clears the inherited checkToken
 * flag, as the other pre-login screens here do.
 */
package com.nornenia.community.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nornenia.community.BaseNormalAppCompatActivity;
import com.mifc.o.R;

/**
 * 服务条款: 启动时隐私弹窗里点《服务条款》打开. 同意之前就能看, 不检查登录.
 */
public class AgreementActivity extends BaseNormalAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        checkToken = false;
        showText(R.string.start_title_agreement, R.string.start_agreement_content);
    }

    /**
     * Has to run after setContentView, because it looks up the title, content and back views in
     * the current layout.
     */
    protected void showText(int titleId, int contentId) {
        ((TextView) findViewById(R.id.tv_title)).setText(titleId);
        ((TextView) findViewById(R.id.tv_content_activity_agreement)).setText(contentId);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
