/*
 * Hosts NoticeListFragment on a screen with a title bar and owns the NoticeComponet that its
 * fragments fetch through HasComponent. onCreate builds the component before anything else, then
 * binds views and adds the fragment. getComponet hands out that same instance for as long as the
 * activity exists.
 */
package com.nornenia.community.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.di.HasComponent;
import com.nornenia.community.di.components.DaggerNoticeComponet;
import com.nornenia.community.di.components.NoticeComponet;
import com.mifc.o.R;

public class NoticeActivity1 extends BaseSwipBackAppCompatActivity implements HasComponent<NoticeComponet> {


    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_change_project)
    Button btnSave;

    private NoticeComponet noticeComponet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built first: a fragment restored by super.onCreate asks for the component in its onCreate.
        initializeInjector();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice1);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.title_notice));
        addFragment(R.id.fragmentContainer, new NoticeListFragment());
    }

    @OnClick({R.id.btn_back, R.id.btn_change_project})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_change_project:

                break;
        }
    }

    private void initializeInjector() {
        // Builds the component from the application component and an activity module, both
        // supplied by the base activity, using Dagger's builder for NoticeComponet.
        noticeComponet = DaggerNoticeComponet.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build();
    }

    @Override
    public NoticeComponet getComponet() {
        return noticeComponet;
    }
}
