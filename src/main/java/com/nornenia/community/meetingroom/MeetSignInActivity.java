/*
 * Shows three tabs of SginInRecordFragment for the meeting whose id arrives in the "meet_id"
 * extra. Each tab is given the same meeting id plus one type code from TYPES. The refresh button
 * does not reload anything itself; it only posts an AnswerEvnet carrying the meeting id on the
 * default EventBus.
 */
package com.nornenia.community.meetingroom;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

/**
 * 会议签到: "meet_id" 这次会议参会人的回复和签到情况, 分"已回复/未回复/已签到"三页;
 * 右上角"刷新"让各页重新加载。
 */
public class MeetSignInActivity extends BaseSwipBackAppCompatActivity {

    /**
     * Type codes, one per page, passed to each fragment under "key_type_meet_answer". Their count
     * sets the page count, and index i pairs with TITLES[i].
     */
    private static final String[] TYPES = {"1", "2", "3"};
    /**
     * Must match TYPES in length and order, because getPageTitle indexes it with the same
     * position.
     */
    private static final int[] TITLES = {R.string.meeting_tab_answered, R.string.meeting_tab_no_answer, R.string.meeting_tab_signed_in};

    private String mMeetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_sign_in);
        // Stays null if the extra is missing, and is passed on to the fragments and the event
        // unchanged.
        mMeetId = getIntent().getStringExtra("meet_id");
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back_action_bar_top);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_action_bar_top);
        TextView tvRefresh = (TextView) findViewById(R.id.tv_save_action_bar_top);
        ViewUtil.visiable(imgBack);
        ViewUtil.visiable(tvRefresh);
        tvTitle.setText(R.string.title_sign_in);
        tvRefresh.setText(R.string.meeting_refresh);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The meeting id lets receivers know which meeting's lists to reload.
                EventBus.getDefault().post(new AnswerEvnet(mMeetId));
            }
        });
    }

    private void initView() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_meet_sign_in);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_meet_sign_in);
        // With 3 pages and a limit of 3, every page is within reach of the current one, so all
        // fragments stay alive and can react to a refresh.
        viewPager.setOffscreenPageLimit(TYPES.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when it has no fragment yet for the
                // position. The arguments bundle also survives fragment recreation.
                SginInRecordFragment fragment = new SginInRecordFragment();
                Bundle args = new Bundle();
                args.putString("key_type_meet_answer", TYPES[position]);
                args.putString("meet_id", mMeetId);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        // Tab labels come from getPageTitle, so they follow TITLES.
        tabLayout.setupWithViewPager(viewPager);
    }
}
