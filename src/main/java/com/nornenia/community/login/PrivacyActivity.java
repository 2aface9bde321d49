/*
 * Shows the privacy policy by running the terms screen's setup and then replacing its title and
 * content through showText.
 */
package com.nornenia.community.login;

import android.os.Bundle;

import com.mifc.o.R;

/**
 * 隐私政策: 启动时隐私弹窗里点《隐私政策》打开, 与服务条款同样的页面.
 */
public class PrivacyActivity extends AgreementActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(R.string.start_title_privacy, R.string.start_privacy_content);
    }
}
