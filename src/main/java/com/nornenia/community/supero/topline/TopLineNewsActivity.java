/*
 * Hosts the headline list. It sets the title, makes the back button finish the activity, and on
 * first creation adds a TopLineNewsFragment to the container with an empty title_code argument.
 */
package com.nornenia.community.supero.topline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;

/**
 * 园区头条: 头条列表 (TopLineNewsFragment)
 */
public class TopLineNewsActivity extends BaseSwipBackAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fragment_container);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_top_line);
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment that already exists, so
        // adding one only on a fresh start prevents a second, stacked copy.
        if (savedInstanceState == null) {
            TopLineNewsFragment fragment = TopLineNewsFragment.newInstance();
            Bundle args = new Bundle();
            args.putString("title_code", "");
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
