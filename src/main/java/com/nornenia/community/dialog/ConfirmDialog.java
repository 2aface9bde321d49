/*
 * Adds nothing to BaseConfirmDialog except a nested listener type extending the base listener, so
 * either type can be passed to setOnConfirmClickListener.
 */
package com.nornenia.community.dialog;

import android.content.Context;

/**
 * 确认弹窗: 标题"提示"，提示内容，"取消"和"确定"两个按钮。
 * 点击任一按钮都会关闭弹窗并回调监听: 确定为true，取消为false。
 */
public class ConfirmDialog extends BaseConfirmDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public interface OnConfirmClickListener extends BaseConfirmDialog.OnConfirmClickListener {
    }
}
