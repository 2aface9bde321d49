/*
 * Shows a pager of introductory pages under a login button and a register button. Each page is a
 * title and a description taken from a static table of string resources. The static adapter
 * inflates one page per table row, and GuideActivityTF reuses it. Both buttons return early when
 * Utils.isFastDoubleClick is true; otherwise they clear the first-in flag and open their screen.
 * Only the login path closes this activity.
 */
package com.nornenia.community.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenia.community.BaseNormalAppCompatActivity;
import com.nornenia.community.login.LoginActivityNew;
import com.nornenia.community.login.RegisterActivityNew;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

/**
 * 向导页: 几页介绍, 下方是登录和注册按钮. 没有保存的账号时由启动页打开, 退出登录后也回到这里.
 */
public class GuideActivity1 extends BaseNormalAppCompatActivity {

    /**
     * 向导各页的标题和说明
     */
    static final int[][] GUIDE_PAGES = {
            {R.string.start_guide_title1, R.string.start_guide_info1},
            {R.string.start_guide_title2, R.string.start_guide_info2},
            {R.string.start_guide_title3, R.string.start_guide_info3}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide1);
        checkToken = false;
        setStatPageName("向导页");

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_activity_guide1);
        viewPager.setAdapter(new GuidePagerAdapter());

        findViewById(R.id.btn_login_activity_guide1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap for which isFastDoubleClick reports true is dropped before any state
                // changes, so the login screen is not opened twice.
                if (Utils.isFastDoubleClick())
                    return;
                // The first-in flag is cleared before leaving, whichever button is used.
                Utils.setFirstIn(GuideActivity1.this, false);
                startActivity(new Intent(GuideActivity1.this, LoginActivityNew.class));
                // finish removes the guide from the back stack, so Back from the login screen does
                // not return here.
                finish();
            }
        });
        findViewById(R.id.btn_regist_activity_guide1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick())
                    return;
                Utils.setFirstIn(GuideActivity1.this, false);
                Intent intent = new Intent(GuideActivity1.this, RegisterActivityNew.class);
                intent.putExtra("key_is_register", true);
                // Register does not call finish, so Back from the register screen returns to this
                // guide; the extra key_is_register is set to true.
                startActivity(intent);
            }
        });
    }

    /**
     * 向导页的适配器, 每页一个标题和说明
     */
    static class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count is the table's row count, so adding a row to GUIDE_PAGES adds a page;
            // with three rows, positions run from 0 to 2.
            return GUIDE_PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with attachToRoot false and added to the container by hand
            // below; instantiateItem is expected to add its view to the container.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_guide_page, container, false);
            ((TextView) page.findViewById(R.id.tv_title_guide_page)).setText(GUIDE_PAGES[position][0]);
            ((TextView) page.findViewById(R.id.tv_info_guide_page)).setText(GUIDE_PAGES[position][1]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view, so it can be cast back and removed directly.
            container.removeView((View) object);
        }
    }
}
