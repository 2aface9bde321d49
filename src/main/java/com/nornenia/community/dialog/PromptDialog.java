/*
 * A two-choice prompt whose cancel and OK text buttons report false or true to an optional
 * OnPromptClickListener and then dismiss. There is no setter for text here, so what the prompt
 * says comes from its layout.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;

public class PromptDialog extends Dialog {
    private TextView tv_cancel, tv_ok;

    private OnPromptClickListener mListener;

    public void setOnPromptClickListener(OnPromptClickListener listener){
        this.mListener = listener;
    }

    public PromptDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    private PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_certificate);
        tv_cancel = (TextView) findViewById(R.id.tv_confirm_cancel);
        tv_ok = (TextView) findViewById(R.id.tv_confirm_ok);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing, before dismiss is called;
                // the OK button follows the same order.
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

    public interface OnPromptClickListener {
        //标志，确定或者取消
        public void onPromptClick(boolean flag);
    }
}
