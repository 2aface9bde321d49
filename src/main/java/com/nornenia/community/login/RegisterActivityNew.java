/*
 * Hosts the sign-up or reset flow in a ViewPager whose pages come from
 * RegisterFragmentPagerAdapter, which is built with the same isRegister mode. The activity only
 * turns pages: a step posts an ACTIVITY_EVENT_TYPE RegisterEvent with a scrollTo index, and this
 * activity moves the pager to that index with animation.
 */
package com.nornenia.community.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.RegisterFragmentPagerAdapter;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

/**
 * 注册 / 找回密码 (key_is_register 区分, 默认注册): 输入手机号、验证码、密码三步, 各步完成后由 RegisterEvent 翻页.
 */
public class RegisterActivityNew extends BaseSwipBackAppCompatActivity {
    private boolean isRegister = true;
    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        checkToken = false;
        // A missing extra means sign-up. The same flag picks the title and is passed to the pager
        // adapter.
        isRegister = getIntent().getBooleanExtra("key_is_register", true);

        Button btnBack = (Button) findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(isRegister ? R.string.start_title_register : R.string.start_title_reset_password);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewpager = (ViewPager) findViewById(R.id.viewpager_activity_register_new);
        viewpager.setAdapter(new RegisterFragmentPagerAdapter(getSupportFragmentManager(), isRegister));

        // Registered after the pager exists, because the handler uses it; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(RegisterEvent event) {
        // Events with takePicture set are ignored here. scrollTo is used directly as the page
        // index, for example 2 once the code has been verified.
        if (event.getEventType() == RegisterEvent.ACTIVITY_EVENT_TYPE && !event.isTakePicture()) {
            viewpager.setCurrentItem(event.getScrollTo(), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
