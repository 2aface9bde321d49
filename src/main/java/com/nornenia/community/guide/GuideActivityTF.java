/*
 * Shows the same guide pages as GuideActivity1 in a pager and reveals an enter button only while
 * the last page is selected. Tapping the button, unless it is a rapid repeat, clears the first-in
 * flag, opens LoginActivityTF and finishes this activity, so Back from login does not return here.
 */
package com.nornenia.community.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nornenia.community.BaseNormalAppCompatActivity;
import com.nornenia.community.login.LoginActivityTF;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * ASAP 版本的向导页: 只在第一次进入时显示, 翻到最后一页点"立即体验"进入登录页, 以后启动直接去登录.
 */
public class GuideActivityTF extends BaseNormalAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_tf);
        checkToken = false;
        setStatPageName("向导页");

        final View btnEnter = findViewById(R.id.btn_enter_activity_guide_tf);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_activity_guide_tf);
        viewPager.setAdapter(new GuideActivity1.GuidePagerAdapter());
        // Hidden up front because onPageSelected is not called for the initial page 0.
        ViewUtil.gone(btnEnter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 最后一页才显示进入按钮
                if (position == viewPager.getAdapter().getCount() - 1) {
                    // With three pages, the count minus one is 2, so only position 2 shows the
                    // button; swiping back to an earlier page hides it again.
                    ViewUtil.visiable(btnEnter);
                } else {
                    ViewUtil.gone(btnEnter);
                }
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick())
                    return;
                Utils.setFirstIn(GuideActivityTF.this, false);
                startActivity(new Intent(GuideActivityTF.this, LoginActivityTF.class));
                finish();
            }
        });
    }
}
