/*
 * Shows the outcome of a failed certification with an optional reason, which can be set before or
 * after show(). showInfo chooses between a fixed message and a formatted one that holds the
 * reason. onCreate looks up the views, shows the info and wires the two buttons.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;

/**
 * 认证未通过的提示: 显示审核意见, 可重新认证 (确定) 或取消. The listener gets true for confirm and
 * false for cancel, and the dialog closes either way.
 */
public class PromptDialogFailed extends Dialog {
    private TextView tv_info, tv_cancel, tv_ok;
    private String mInfo;

    private OnPromptClickListener mListener;

    public void setOnPromptClickListener(OnPromptClickListener listener) {
        this.mListener = listener;
    }

    public PromptDialogFailed(Context context) {
        // The window's look comes from the inputDialogStyle theme; onCreate sets no window size or
        // feature.
        super(context, R.style.inputDialogStyle);
    }

    /**
     * 审核意见; 为空时显示默认提示
     */
    public void setInfo(String info) {
        mInfo = info;
        // Before onCreate tv_info is null, so the reason is only stored and onCreate shows it.
        if (tv_info != null) {
            showInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_certificate_failed);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_cancel = (TextView) findViewById(R.id.tv_confirm_cancel);
        tv_ok = (TextView) findViewById(R.id.tv_confirm_ok);
        showInfo();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing during the
                // callback.
                if (mListener != null) {
                    mListener.onPromptClick(false);
                }
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPromptClick(true);
                }
                dismiss();
            }
        });
    }

    private void showInfo() {
        // Null and empty are treated alike and both show the plain message; otherwise the reason
        // fills the placeholder of the format string.
        if (TextUtils.isEmpty(mInfo)) {
            tv_info.setText(R.string.home_prompt_certificate_failed);
        } else {
            tv_info.setText(getContext().getString(R.string.home_prompt_certificate_failed_reason, mInfo));
        }
    }

    public interface OnPromptClickListener {
        //标志，确定或者取消
        public void onPromptClick(boolean flag);
    }
}
