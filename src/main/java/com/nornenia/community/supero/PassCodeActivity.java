/*
 * A swipe-back activity whose annotated fields Butter Knife fills with the views of the given
 * layout IDs when the activity is bound; close() only finishes it.
 */
package com.nornenia.community.supero;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.mifc.o.R;

/**
 * 通行码 (旧版): 只有第一次提交的 PassCodeActivity_ViewBinding 提到它, 没有页面打开它;
 * 这里只留绑定用到的控件和方法.
 */
public class PassCodeActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.fl_ui_container)
    FrameLayout uiContainer;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.id_notice)
    View vNotice;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrCode;
    @BindView(R.id.iv_pass_code_out_date)
    ImageView ivPassCodeOutDate;
    @BindView(R.id.id_count_down)
    View vCountDown;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    public void close() {
        finish();
    }

    public void refresh() {
    }

    public void clickCodeRefresh() {
    }
}
