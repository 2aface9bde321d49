/*
 * Shows a satisfaction detail screen whose title is picked from the type string in the launching
 * intent, with a back image that finishes the activity. The pull-to-refresh list gets a vertical
 * layout manager but no adapter, so the list stays empty. The loading view is hidden and the
 * content is shown at once. The class is marked deprecated.
 */
package com.nornenia.community.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenia.community.BaseSwipeBackFragmentActivity;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

/**
 * 物业首页满意度的详情 (折线图页): key_type_home_page_detail 为 "1" 安全, "2" 保洁, "3" 设备, "4" 服务
 */
@Deprecated
public class HomePageDetailLineChartActivity extends BaseSwipeBackFragmentActivity {

    private ImageView imgBack;
    private TextView tvTitle;
    private RelativeLayout mUiContainer;
    private LoadStateView mLoadStateView;
    private PullToRefreshRecyclerView pullToRefresh;

    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_chat_home_page_detail);
        imgBack = (ImageView) findViewById(R.id.img_back_action_bar_top);
        tvTitle = (TextView) findViewById(R.id.tv_title_action_bar_top);
        mUiContainer = (RelativeLayout) findViewById(R.id.layout_ui_container);
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        pullToRefresh = (PullToRefreshRecyclerView) findViewById(R.id.listview_pull_to_refresh);

        // Null if the intent has no such extra; getTitleText then falls back to the safety title.
        mType = getIntent().getStringExtra("key_type_home_page_detail");
        initView();
    }

    private void initView() {
        ViewUtil.visiable(imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(getTitleText(mType));
        // The layout manager is set on the RecyclerView inside the pull-to-refresh wrapper, not on
        // the wrapper itself.
        RecyclerView recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ViewUtil.gone(mLoadStateView);
        ViewUtil.visiable(mUiContainer);
    }

    /**
     * The literal is the receiver of equals, so a null type causes no error. "2", "3" and "4"
     * select clean, device and service; anything else, including "1", null or "5", gives the
     * safety title.
     */
    private int getTitleText(String type) {
        if ("2".equals(type)) {
            return R.string.home2_chart_clean;
        } else if ("3".equals(type)) {
            return R.string.home2_chart_device;
        } else if ("4".equals(type)) {
            return R.string.home2_chart_service;
        }
        return R.string.home2_chart_safety;
    }
}
