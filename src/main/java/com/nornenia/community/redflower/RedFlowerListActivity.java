/*
 * Hosts two tabs, the top ten list and the newest gifts, in one fragment container. Each tab tap
 * creates a new fragment, marks only that tab as selected and replaces the container's content.
 * The first tab is shown only on a fresh start.
 */
package com.nornenia.community.redflower;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;

/**
 * 小红花: 红花榜 (TopTenRedFlowerListFragment) 与最新送出的小红花 (NewRedFlowerListFragment) 两页
 */
public class RedFlowerListActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "RedFlowerListActivity";
    private TextView tvTopTen;
    private TextView tvNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_flower_list);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_red_flower);
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTopTen = (TextView) findViewById(R.id.tv_tab_red_flower_top_ten);
        tvNew = (TextView) findViewById(R.id.tv_tab_red_flower_new);
        tvTopTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a tab that is already selected still builds and shows a new fragment
                // instance.
                show(new TopTenRedFlowerListFragment(), tvTopTen);
            }
        });
        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new NewRedFlowerListFragment(), tvNew);
            }
        });
        // On recreation the fragment manager restores the previous fragment, and skipping this
        // keeps it from being replaced by a new top ten list.
        if (savedInstanceState == null) {
            show(new TopTenRedFlowerListFragment(), tvTopTen);
        }
    }

    private void show(Fragment fragment, TextView tab) {
        tvTopTen.setSelected(tab == tvTopTen);
        tvNew.setSelected(tab == tvNew);
        // replace removes whatever fragment the container holds, so only one list is attached at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
