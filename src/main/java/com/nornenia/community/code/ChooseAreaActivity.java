/*
 * Declares three Butter Knife-bound views on the swipe-back base activity (a dropdown button, a
 * loading-state view and a UI container) and an empty reload() method; no lifecycle code is
 * declared here.
 */
package com.nornenia.community.code;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * 选择区域 (旧版): 只有第一次提交的 ChooseAreaActivity_ViewBinding 提到它, 没有页面打开它;
 * 这里只留绑定用到的控件和方法.
 */
public class ChooseAreaActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.btn_dropdown_activity_home1)
    Button btnDropDown;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    public void reload() {
    }
}
