/*
 * Activity that inflates the bar-chart detail layout, binds its back icon, title, container,
 * load-state view and pull-to-refresh list through ButterKnife, and then runs its data, view and
 * event setup steps in that order.
 */
package com.nornenia.community.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipeBackFragmentActivity;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

@Deprecated
public class HomePageDetailBarChartActivity extends BaseSwipeBackFragmentActivity {

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind, because binding searches the
        // activity's content for the annotated ids.
        setContentView(R.layout.activity_bar_chat_home_page_detail);

        // With the activity itself as the target, the views come from its window content; after
        // this call the five @BindView fields are set.
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();

    }

    private void initData() {

    }

    private void initView() {
    }

    private void initEvent() {

    }

}
