/*
 * Declares a support-library Fragment with Butter Knife view fields: a load-state view, a
 * RelativeLayout container, a RecyclerView and a title TextView, plus a public reload hook.
 */
package com.nornenia.community.home;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * 个人页 (旧版): 只有第一次提交的 PersonalFragment_ViewBinding 提到它, 没有页面显示它;
 * 这里只留绑定用到的控件和方法.
 */
public class PersonalFragment extends Fragment {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout uiContainer;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * The field is named tvPhone but is bound to R.id.tv_title.
     */
    @BindView(R.id.tv_title)
    TextView tvPhone;

    public void reload() {
    }
}
